package adlayout;

/** The layout an ad view of a request is inflated from (0: the adapter's default). */
public class AdLayoutParams {
    public int layoutId;
}
