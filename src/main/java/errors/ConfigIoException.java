/*
 * Checked IOException subclass whose optional message is passed straight to its parent.
 */
package errors;

import java.io.IOException;

public final class ConfigIoException extends IOException {
    public ConfigIoException() {
    }

    public ConfigIoException(String str) {
        super(str);
    }
}
