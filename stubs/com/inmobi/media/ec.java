// Stand-in for an obfuscated InMobi internal (com.inmobi.media.ec, an ad unit the SDK's merged runnables pass on);
// no members are called.
package com.inmobi.media;

public class ec {
}
