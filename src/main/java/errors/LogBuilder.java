package errors;

/**
 * Makes the exceptions the app's halt and guard paths throw. Kind 0 is the plain RuntimeException
 * thrown when System.exit returns instead of halting.
 */
public final class LogBuilder {
    private LogBuilder() {
    }

    public static RuntimeException build(int kind, String message) {
        return new RuntimeException(message);
    }
}
