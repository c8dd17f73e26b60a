package app.clicker.menu;

import app.plugin.util.StringDecoder;
import ja.h_2;

public final class FlowHolder<T> {
    public final h_2<T> flow;

    public FlowHolder(h_2<T> flow) {
        // The decoded result is discarded; only the flow is stored.
        StringDecoder.decode("G28MdCNudA==", "FnxbFl9e");
        this.flow = flow;
    }
}
