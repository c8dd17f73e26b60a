// Stand-in for androidx.media3.common.Format (media3 is not in the build): the sample MIME type the
// app's merged helpers read.
package androidx.media3.common;

public final class Format {
    public final String sampleMimeType;

    public Format(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
