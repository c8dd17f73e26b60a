package crash;

/** Shortens a stack trace before a crash report keeps it. */
public interface StackTraceTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] elements);
}
