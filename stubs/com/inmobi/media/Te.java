// Stand-in for an obfuscated InMobi internal (com.inmobi.media.Te, an argument the SDK's merged runnables pass on);
// no members are called.
package com.inmobi.media;

public class Te {
}
