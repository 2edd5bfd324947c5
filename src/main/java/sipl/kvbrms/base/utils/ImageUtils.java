/*
 * Reads an image file twice: first for its dimensions only, then as a bitmap downsampled by a
 * power of two. The bitmap is returned as JPEG bytes at quality 80.
 */
package sipl.kvbrms.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    private static final int MAX_SIZE = 1280;

    /**
     * Decodes the photo scaled down to fit about MAX_SIZE pixels and returns it JPEG-compressed.
     */
    public static byte[] compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Integer division; for a 4000-pixel long side, 4000/2 = 2000 ≥ 1280 sets the sample size
        // to 2, then 4000/4 = 1000 stops the loop, so decoding yields 2000 pixels.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // decodeFile returns null for a missing or undecodable file, and compress is then called
        // on null, which throws a NullPointerException.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        return outputStream.toByteArray();
    }
}
