package app.filelock;

public final class ThreadUtils {

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }
}
