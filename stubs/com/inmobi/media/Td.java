// Stand-in for an obfuscated InMobi internal (com.inmobi.media.Td, the listener of a tracking-url ping); no members
// are called.
package com.inmobi.media;

public interface Td {
}
