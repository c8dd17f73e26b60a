/*
 * Loads one whole chunk into memory. It opens the counting data source for the request, reads
 * until end of stream or cancellation into a growing byte array, then trims the array and stores
 * it on the subclass. cancel() may come from another thread; the volatile flag is checked between
 * reads, so a cancel takes effect once the current read returns and leaves the result unset. The
 * data source is closed on every path, including exceptions.
 */
package app.media.source;

import app.media.datasource.ChunkDataSource;
import app.media.datasource.DataReadException;
import app.media.datasource.DataRequest;
import app.media.format.MediaParseException;
import app.media.format.TrackFormat;
import app.media.segment.SegmentSource;
import app.plugin.util.IoUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class ByteLoadTask extends LoadTask {

    public byte[] data;

    public volatile boolean loadCanceled;

    public ByteLoadTask(ChunkDataSource upstream, DataRequest dataRequest, int type, TrackFormat trackFormat, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs) {
        super(upstream, dataRequest, type, trackFormat, selectionReason, selectionData, startTimeUs, endTimeUs);
    }

    @Override
    public final void cancel() {
        this.loadCanceled = true;
    }

    @Override
    public final void load() throws MediaParseException, DataReadException, UnsupportedEncodingException {
        try {
            this.dataSource.open(this.dataRequest);
            int bytesRead = 0;
            int totalLength = 0;
            // Read in 16 KiB steps, growing the buffer whenever the next step would not fit.
            while (bytesRead != -1 && !this.loadCanceled) {
                // data must already hold an array, possibly empty, before load() runs, because its
                // length is read on the first pass.
                byte[] buffer = this.data;
                // For example, with a 16384-byte array and 10000 bytes read, 10000 + 16384 >
                // 16384, so the array grows to 32768 before the next read.
                if (buffer.length < totalLength + 16384) {
                    this.data = Arrays.copyOf(buffer, buffer.length + 16384);
                }
                bytesRead = this.dataSource.read(this.data, totalLength, 16384);
                // -1 marks end of stream and is not added to the count.
                if (bytesRead != -1) {
                    totalLength += bytesRead;
                }
            }
            // A canceled load returns without setting loadedData.
            if (this.loadCanceled) {
                return;
            }
            // Trims spare capacity, so loadedData has exactly the bytes read, for example 20000
            // out of a 32768-byte buffer.
            byte[] loaded = Arrays.copyOf(this.data, totalLength);
            // This works only when the concrete subclass is SegmentSource.ByteChunk; any other
            // subclass throws ClassCastException here.
            SegmentSource.ByteChunk chunk = (SegmentSource.ByteChunk) this;
            chunk.loadedData = loaded;
        } finally {
            // Runs even when open or read throws.
            IoUtils.closeQuietly(this.dataSource);
        }
    }
}
