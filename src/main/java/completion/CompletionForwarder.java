package completion;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Forwards the outcome of the task it continues (result or failure) into {@link #source}. */
public final class CompletionForwarder implements Continuation<Object, Object> {
    private final TaskCompletionSource<Object> source;

    public CompletionForwarder(TaskCompletionSource<Object> source, int kind) {
        this.source = source;
    }

    @Override
    public Object then(Task<Object> task) {
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else {
            source.setException(task.getException());
        }
        return null;
    }
}
