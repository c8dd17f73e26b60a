package ads.base;

/** An adapter of an ad that is a view in the screen (banner, native): it reports the view when shown. */
public abstract class BannerAdBase extends AdLoader2 {
}
