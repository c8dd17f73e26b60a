// Stand-in for an obfuscated myTarget internal (one card of a native ad).
package nativead;

public class NativeAdCard {
}
