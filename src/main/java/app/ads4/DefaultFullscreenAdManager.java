package app.ads4;

public final class DefaultFullscreenAdManager extends FullscreenAdManager {
}
