// Stand-in for an obfuscated InMobi internal (com.inmobi.media.z5, a tracker the SDK's merged runnables pass on);
// no members are called.
package com.inmobi.media;

public class z5_2 {
}
