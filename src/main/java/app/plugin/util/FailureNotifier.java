package app.plugin.util;

public final class FailureNotifier implements Runnable {

    public final ImageUtils.ImageCallback callback;

    public FailureNotifier(ImageUtils.ImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onFailure();
    }
}
