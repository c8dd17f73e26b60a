// Stand-in for an obfuscated InMobi internal (com.inmobi.media.l9, a native load listener the SDK's merged runnables
// pass on); no members are called.
package com.inmobi.media;

public class l9_2 {
}
