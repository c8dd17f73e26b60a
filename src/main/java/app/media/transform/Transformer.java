package app.media.transform;

import java.util.List;

import media.TrackKey;

public interface Transformer<T> {
    T transform(List<TrackKey> transforms);
}
