package app.fido.tasks;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingIntentTaskCallback extends zzq {
    public final TaskCompletionSource taskSource;

    public PendingIntentTaskCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, PendingIntent pendingIntent) {
        TaskUtil.a(status, pendingIntent, this.taskSource);
    }
}
