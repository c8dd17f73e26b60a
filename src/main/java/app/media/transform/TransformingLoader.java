package app.media.transform;

import android.net.Uri;

import datasource.SourceStream;

import java.io.IOException;
import java.util.List;

import loading.Loadable;

import media.TrackKey;

public final class TransformingLoader<T extends Transformer<T>> implements Loadable.Parser<T> {
    public final Loadable.Parser<? extends T> source;
    public final List<TrackKey> transforms;

    public TransformingLoader(Loadable.Parser<? extends T> source, List<TrackKey> list) {
        this.source = source;
        this.transforms = list;
    }

    @Override
    public final T parse(Uri uri, SourceStream input) throws IOException {
        T result = this.source.parse(uri, input);
        List<TrackKey> list = this.transforms;
        return (list == null || list.isEmpty()) ? result : result.transform(this.transforms);
    }
}
