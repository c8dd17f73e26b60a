// Stand-in for an obfuscated myTarget internal (r8.O1_2, the engine of a loaded native banner ad); only the
// member the app's adapters call: c(), the loaded banner.
package r8;

public class O1_2 {
    private final z8.a_2 banner;

    public O1_2(z8.a_2 banner) {
        this.banner = banner;
    }

    public z8.a_2 c() { return banner; }
}
