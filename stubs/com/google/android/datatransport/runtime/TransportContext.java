// Stand-in for com.google.android.datatransport.runtime.TransportContext (data transport is not served):
// the backend, extras and priority an event is sent with.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;

public final class TransportContext {
    private final String backendName;
    private final byte[] extras;
    private final Priority priority;

    private TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public String getBackendName() { return backendName; }

    public byte[] getExtras() { return extras; }

    public Priority getPriority() { return priority; }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private String backendName;
        private byte[] extras;
        private Priority priority = Priority.DEFAULT;

        public Builder setBackendName(String backendName) {
            if (backendName == null) throw new NullPointerException("Null backendName");
            this.backendName = backendName;
            return this;
        }

        public Builder setExtras(byte[] extras) { this.extras = extras; return this; }

        public Builder setPriority(Priority priority) {
            if (priority == null) throw new NullPointerException("Null priority");
            this.priority = priority;
            return this;
        }

        public TransportContext build() {
            if (backendName == null) throw new IllegalStateException("Missing required properties: backendName");
            return new TransportContext(backendName, extras, priority);
        }
    }
}
