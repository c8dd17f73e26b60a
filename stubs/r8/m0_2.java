// Stand-in for an obfuscated myTarget internal (r8.m0_2, a native ad's load options); only the fields the app's
// adapters set: the cache/audio mode g and the video settings j with its autoplay flag f.
package r8;

public class m0_2 {
    public int g;
    public final Video j = new Video();

    public static class Video {
        public int f;
    }
}
