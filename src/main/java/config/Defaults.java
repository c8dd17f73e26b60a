package config;

/**
 * The default number that {@link app.values.ValueProvider} hands out. Nothing in this version of the app
 * reads or sets it otherwise, so it stays at its default, 0.
 */
public final class Defaults {
    private static int value;

    private Defaults() {
    }

    public static int getValue() {
        return value;
    }
}
