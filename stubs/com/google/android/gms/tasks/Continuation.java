// Stand-in for com.google.android.gms.tasks.Continuation (Play services tasks are not served).
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
