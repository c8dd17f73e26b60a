// Stand-in for myTarget (com.my.target), obfuscated as z8.b_2 in the app: a native ad's promo banner data
// (NativePromoBanner); it carries the same title/call-to-action/description fields as z8.a_2.
package z8;

public class b_2 extends a_2 {
}
