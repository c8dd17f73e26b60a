// Stand-in for com.google.android.datatransport.runtime.util.PriorityMapping (data transport is not served):
// the stored number of a priority and back.
package com.google.android.datatransport.runtime.util;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {
    public static Priority valueOf(int value) {
        Priority[] values = Priority.values();
        if (value < 0 || value >= values.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return values[value];
    }

    public static int toInt(Priority priority) {
        return priority.ordinal();
    }
}
