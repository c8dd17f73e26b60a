// Stand-in for androidx.media3.extractor.SeekMap (media3 is not in the build).
package androidx.media3.extractor;

public interface SeekMap {
}
