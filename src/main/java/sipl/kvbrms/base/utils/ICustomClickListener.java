/*
 * A no-argument callback that AlertDialogManager runs when its OK or Cancel button is clicked.
 */
package sipl.kvbrms.base.utils;

public interface ICustomClickListener {
    void onClick();
}
