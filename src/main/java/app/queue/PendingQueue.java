package app.queue;

import java.util.LinkedList;

public final class PendingQueue {
    public static final LinkedList queue = new LinkedList();
}
