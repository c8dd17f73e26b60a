package app.ads.inmobi;

/** Told whether the InMobi SDK started (see {@link InitRunnable} and {@link InitListener}). */
public interface InitResultListener {
    void onInitResult(boolean success);
}
