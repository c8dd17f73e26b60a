// Stand-in for an obfuscated myTarget internal (r8.F1_2, the engine of a loaded native ad); only the member the
// app's adapters call: d(), the loaded banner.
package r8;

public class F1_2 {
    private final z8.b_2 banner;

    public F1_2(z8.b_2 banner) {
        this.banner = banner;
    }

    public z8.a_2 d() { return banner; }
}
