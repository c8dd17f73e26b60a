package app.crashlytics;

import report.ReportHandler;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import ads.MultiTaskRunnable;

import jobs.ReportJob;

import session.Session;
import session.SessionExecutors;

public final class DeferredReportTask implements Callable {
    public final ReportHandler reportHandler;
    public final boolean enabled;
    public final Session settings;

    public DeferredReportTask(final boolean enabled, final Session settings, final ReportHandler reportHandler) {
        this.enabled = enabled;
        this.settings = settings;
        this.reportHandler = reportHandler;
    }

    @Override
    public final Object call() {
        if (this.enabled) {
            Session settings = this.settings;
            ReportHandler reportHandler = this.reportHandler;
            ReportJob job = new ReportJob(1, settings, reportHandler);
            ExecutorService executorService = SessionExecutors.executorService;
            TaskCompletionSource source = new TaskCompletionSource<>();
            Executor executor = settings.executor;
            executor.execute(new MultiTaskRunnable(job, executor, source, 5));
            source.getTask();
        }

        return null;
    }
}
