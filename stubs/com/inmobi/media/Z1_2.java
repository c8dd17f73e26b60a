// Stand-in for an obfuscated InMobi internal (com.inmobi.media.Z1, a load listener the SDK's merged runnables pass on);
// no members are called.
package com.inmobi.media;

public class Z1_2 {
}
