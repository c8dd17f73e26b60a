package scheduling;

/** A scheduled job's future, completed from outside through its {@link Completer}. */
public class TaskScheduler {
    /** Completes the future with a value or a failure. */
    public interface Completer {
        void set(Object value);

        void setException(Throwable error);
    }
}
