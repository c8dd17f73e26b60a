/*
 * Load task for one chunk at a given index, always created with type 1.
 */
package app.media.source;

import app.media.datasource.ChunkDataSource;
import app.media.datasource.DataRequest;
import app.media.format.TrackFormat;

public abstract class SingleChunkTask extends LoadTask {

    public final long chunkIndex;

    public SingleChunkTask(ChunkDataSource upstream, DataRequest dataRequest, TrackFormat trackFormat, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs, long chunkIndex) {
        super(upstream, dataRequest, 1, trackFormat, selectionReason, selectionData, startTimeUs, endTimeUs);
        // A null track format throws NullPointerException here, after super() has already stored
        // it.
        trackFormat.getClass();
        this.chunkIndex = chunkIndex;
    }
}
