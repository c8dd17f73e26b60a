package scheduling;

/** Runs a job, then completes its completer with null, or with the job's failure. */
public final class TaskWrapper implements Runnable {
    private final Runnable job;
    private final TaskScheduler.Completer completer;

    public TaskWrapper(Runnable job, TaskScheduler.Completer completer, int kind) {
        this.job = job;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            job.run();
            completer.set(null);
        } catch (Exception e) {
            completer.setException(e);
        }
    }
}
