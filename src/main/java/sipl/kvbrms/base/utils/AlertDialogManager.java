/*
 * Wraps AlertDialog.Builder so a caller can show a titled message with an OK button and an
 * optional Cancel button. Callers pass plain ICustomClickListener callbacks instead of
 * DialogInterface listeners.
 */
package sipl.kvbrms.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {

    /**
     * Held for the builder; showDialog displays the dialog directly, so this must be a context
     * that can host a window.
     */
    private Context context;

    public AlertDialogManager(Context context) {
        this.context = context;
    }

    /**
     * Builds and shows the dialog. OK runs ok; a Cancel button is added only when cancel is given.
     */
    public void showDialog(String title, String message, boolean cancelable, final ICustomClickListener ok, final ICustomClickListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null ok still gives an OK button; clicking it only closes the dialog.
                        if (ok != null) {
                            ok.onClick();
                        }
                    }
                });
        if (cancel != null) {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Never null here, because the button is added only when cancel was given.
                    cancel.onClick();
                }
            });
        }
        builder.show();
    }
}
