/*
 * Wraps a Kotlin ArrayDeque supplied by the caller; the same deque is kept, not copied.
 */
package app.clicker.menu;

import app.plugin.util.StringDecoder;
import kotlin.collections.ArrayDeque;

public final class FlowHolder<T> {
    public final ArrayDeque<T> flow;

    public FlowHolder(ArrayDeque<T> flow) {
        StringDecoder.decode("G28MdCNudA==", "FnxbFl9e");
        this.flow = flow;
    }
}
