// Stand-in for Google Play services (a device service that cannot run here): called when a Task ends.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
