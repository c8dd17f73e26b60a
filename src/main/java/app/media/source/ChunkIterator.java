/*
 * Steps through chunks: next() advances and reports whether a current chunk exists, and the
 * getters give that chunk's time bounds. EMPTY never has a chunk, and both of its getters throw.
 */
package app.media.source;

import java.util.NoSuchElementException;

public interface ChunkIterator {
    public static final ChunkIterator EMPTY = new ChunkIterator() {
        @Override
        public final boolean next() {
            return false;
        }

        @Override
        public final long getEndTimeUs() {
            throw new NoSuchElementException();
        }

        @Override
        public final long getStartTimeUs() {
            throw new NoSuchElementException();
        }
    };

    boolean next();

    long getEndTimeUs();

    long getStartTimeUs();
}
