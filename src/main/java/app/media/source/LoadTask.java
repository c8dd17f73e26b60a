/*
 * Base for chunk loads. It holds the request, track format, selection details and time range of
 * one load, and wraps the upstream source in a CountingDataSource that subclasses read from.
 */
package app.media.source;

import app.media.datasource.ChunkDataSource;
import app.media.datasource.CountingDataSource;
import app.media.datasource.DataRequest;
import app.media.events.LoadEvent;
import app.media.format.TrackFormat;
import app.media.loader.TaskLoader;

public abstract class LoadTask implements TaskLoader.Loadable {

    public final long taskId;

    public final CountingDataSource dataSource;

    public final DataRequest dataRequest;

    public final int type;

    public final TrackFormat trackFormat;

    public final int selectionReason;

    public final Object selectionData;

    public final long startTimeUs;

    public final long endTimeUs;

    public LoadTask(ChunkDataSource upstream, DataRequest dataRequest, int type, TrackFormat trackFormat, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs) {
        this.dataSource = new CountingDataSource(upstream);
        this.dataRequest = dataRequest;
        this.type = type;
        this.trackFormat = trackFormat;
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        // getAndIncrement on the shared counter gives each task a distinct id, even when tasks are
        // built on several threads.
        this.taskId = LoadEvent.idCounter.getAndIncrement();
    }
}
