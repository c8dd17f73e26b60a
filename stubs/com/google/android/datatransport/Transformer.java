// Stand-in for com.google.android.datatransport.Transformer (Google data transport is not served): turns
// an event into the payload a transport sends (Play Billing's log messages into their bytes).
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}
