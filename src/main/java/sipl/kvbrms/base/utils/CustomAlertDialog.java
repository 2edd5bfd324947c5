/*
 * A lazily created singleton with two helpers. One builds a configurable dialog that the caller
 * must show; the other shows an error message at once with a single OK button. Button callbacks
 * pass through a wrapper that ignores a null listener, so a button can be given text without a
 * callback.
 */
package sipl.kvbrms.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomAlertDialog {

    private static CustomAlertDialog instance;

    public interface CustomClickListener {
        void onCustomClick();
    }

    public static CustomAlertDialog getInstance() {
        if (instance == null) {
            instance = new CustomAlertDialog();
        }
        return instance;
    }

    /**
     * Returns the dialog built but not shown. A button appears only for a non-null text.
     */
    public AlertDialog customAlertDialog(Context context, String title, String message, boolean cancelable,
                                         String negativeText, CustomClickListener onNegative,
                                         String positiveText, CustomClickListener onPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, listener(onNegative));
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, listener(onPositive));
        }
        return builder.create();
    }

    /**
     * Wraps a callback that may be null; in either case the dialog closes after the click.
     */
    private DialogInterface.OnClickListener listener(final CustomClickListener customClickListener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (customClickListener != null) {
                    customClickListener.onCustomClick();
                }
            }
        };
    }

    /**
     * Shown immediately, unlike customAlertDialog; the null listener means OK only closes the
     * dialog.
     */
    public void customExceptionDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
