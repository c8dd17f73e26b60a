// Stand-in for an obfuscated InMobi internal (com.inmobi.media.J8_2, a loaded ad handed to the renderer); no members
// are called.
package com.inmobi.media;

public final class J8_2 {
}
