/*
 * Singleton that forwards getValue to Defaults.getValue, with no caching.
 */
package app.values;

import config.Defaults;

public final class ValueProvider {
    public static final ValueProvider INSTANCE = new ValueProvider();

    public final int getValue() {
        return Defaults.getValue();
    }
}
