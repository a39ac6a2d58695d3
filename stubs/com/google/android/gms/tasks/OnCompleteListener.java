/*
 * Stand-in for Google Play services' OnCompleteListener, as Remote Config's tasks call it.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
