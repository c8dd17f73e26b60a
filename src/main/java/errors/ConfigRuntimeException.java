/*
 * Unchecked RuntimeException subclass; both constructors leave the cause unset and pass any
 * message up.
 */
package errors;

public final class ConfigRuntimeException extends RuntimeException {
    public ConfigRuntimeException() {
    }

    public ConfigRuntimeException(String str) {
        super(str);
    }
}
