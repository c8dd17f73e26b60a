// Stand-in for com.google.android.datatransport.Priority (data transport is not served).
package com.google.android.datatransport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
