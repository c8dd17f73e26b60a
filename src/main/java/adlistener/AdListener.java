package adlistener;

/** What a screen gives a waterfall to hear its outcome; each manager takes its own kind. */
public interface AdListener {
}
