// Stand-in for androidx.media3.exoplayer.ExoTimeoutException (media3-exoplayer is not in the build): a player
// operation that timed out.
package androidx.media3.exoplayer;

public final class ExoTimeoutException extends RuntimeException {
    public static final int TIMEOUT_OPERATION_RELEASE = 1;

    public final int timeoutOperation;

    public ExoTimeoutException(int timeoutOperation) {
        super(timeoutOperation == TIMEOUT_OPERATION_RELEASE ? "Player release timed out." : "Undefined timeout.");
        this.timeoutOperation = timeoutOperation;
    }
}
