/*
 * A lazily created singleton that builds a new progress dialog on each call, so each screen holds
 * and closes its own dialog.
 */
package sipl.kvbrms.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class CustomProgressDialog {

    private static CustomProgressDialog instance;

    public static CustomProgressDialog getInstance() {
        if (instance == null) {
            instance = new CustomProgressDialog();
        }
        return instance;
    }

    /**
     * A not-cancelable dialog holding a spinning ProgressBar. The caller shows it.
     */
    public Dialog customProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // The spinner is the only content; no message or title text is set.
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}
