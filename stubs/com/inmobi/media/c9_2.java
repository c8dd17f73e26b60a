// Stand-in for an obfuscated InMobi internal (com.inmobi.media.c9, a native ad unit the SDK's merged runnables pass on);
// no members are called.
package com.inmobi.media;

public class c9_2 {
}
