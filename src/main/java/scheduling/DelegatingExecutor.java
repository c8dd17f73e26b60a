package scheduling;

import java.util.concurrent.Executor;

/** An executor that hands each job to {@link #delegate}, wrapped so its completer hears when it ends. */
public class DelegatingExecutor {
    public final Executor delegate;

    public DelegatingExecutor(Executor delegate) {
        this.delegate = delegate;
    }
}
