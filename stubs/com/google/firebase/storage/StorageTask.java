// Part of the local Firebase Storage replacement (see FirebaseStorage): a transfer that has already run when the
// caller gets it (the copy is local); success and failure listeners run at once, progress listeners get the final
// snapshot of a successful transfer.
package com.google.firebase.storage;

import android.app.Activity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class StorageTask<SnapshotT> {
    private final TaskCompletionSource<SnapshotT> source = new TaskCompletionSource<>();
    private SnapshotT snapshot;

    void succeed(SnapshotT value) {
        snapshot = value;
        source.setResult(value);
    }

    void fail(Exception e) {
        source.setException(e);
    }

    public Task<SnapshotT> getTask() {
        return source.getTask();
    }

    public SnapshotT getSnapshot() {
        return snapshot;
    }

    public boolean isComplete() {
        return source.getTask().isComplete();
    }

    public boolean isSuccessful() {
        return source.getTask().isSuccessful();
    }

    public SnapshotT getResult() {
        return source.getTask().getResult();
    }

    public Exception getException() {
        return source.getTask().getException();
    }

    /** A local transfer is over before it can be cancelled. */
    public boolean cancel() {
        return false;
    }

    public StorageTask<SnapshotT> addOnProgressListener(OnProgressListener<? super SnapshotT> listener) {
        if (snapshot != null) {
            listener.onProgress(snapshot);
        }
        return this;
    }

    public StorageTask<SnapshotT> addOnSuccessListener(OnSuccessListener<? super SnapshotT> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public StorageTask<SnapshotT> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    public StorageTask<SnapshotT> addOnCompleteListener(OnCompleteListener<SnapshotT> listener) {
        source.getTask().addOnCompleteListener(listener);
        return this;
    }

    public StorageTask<SnapshotT> addOnCompleteListener(Activity activity, OnCompleteListener<SnapshotT> listener) {
        source.getTask().addOnCompleteListener(activity, listener);
        return this;
    }
}
