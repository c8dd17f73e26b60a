// Part of the local Firebase Storage replacement (see FirebaseStorage): a failed storage call and its code.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_CANCELED = -13040;

    private final int errorCode;

    StorageException(int errorCode, Throwable cause) {
        super(messageFor(errorCode), cause);
        this.errorCode = errorCode;
    }

    static StorageException notFound() {
        return new StorageException(ERROR_OBJECT_NOT_FOUND, null);
    }

    public int getErrorCode() {
        return errorCode;
    }

    private static String messageFor(int code) {
        switch (code) {
            case ERROR_OBJECT_NOT_FOUND:
                return "Object does not exist at location.";
            case ERROR_CANCELED:
                return "The operation was cancelled.";
            default:
                return "An unknown error occurred, please check the HTTP result code and inner exception for server response.";
        }
    }
}
