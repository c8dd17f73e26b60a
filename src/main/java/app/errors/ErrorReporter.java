package app.errors;

import app.billing.IapManager;

/** Reports a caught error of the ad code to the crash log, with an optional note. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable t) {
        IapManager.recordException(t);
    }

    public static void report(Throwable t, StringBuilder note, String detail) {
        if (detail != null) {
            note.append(detail);
        }
        IapManager.logRemote(note.toString());
        IapManager.recordException(t);
    }
}
