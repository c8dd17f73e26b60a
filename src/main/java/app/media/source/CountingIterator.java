/*
 * Iterates indices 0 through lastIndex inclusive; subclasses give the times for currentIndex.
 */
package app.media.source;

public abstract class CountingIterator implements ChunkIterator {

    public final long lastIndex;

    public long currentIndex;

    public CountingIterator(long lastIndex) {
        this.lastIndex = lastIndex;
        this.currentIndex = -1L;
    }

    @Override
    public final boolean next() {
        // With lastIndex 2, this returns true for 0, 1 and 2, then false.
        return !((this.currentIndex += 1L) > this.lastIndex);
    }
}
