package app.fido.tasks;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.zzd;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanResultCallback extends zzd {
    public final TaskCompletionSource taskSource;

    public BooleanResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(boolean hasResource) {
        Boolean result = Boolean.valueOf(hasResource);
        this.taskSource.setResult(result);
    }

    @Override
    public final void zzc(Status status) {
        ApiException exception = new ApiException(status);
        this.taskSource.trySetException(exception);
    }
}
