// Stand-in for an obfuscated InMobi internal (com.inmobi.media.h, an argument the SDK's merged runnables pass on);
// no members are called.
package com.inmobi.media;

public class h_2 {
}
