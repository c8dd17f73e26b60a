// Stand-in for Pangle (com.bytedance.sdk.openadsdk): not served here. Only the members the app's adapters call.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {
    private final String appId;

    private PAGConfig(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) { this.appId = appId; return this; }

        public PAGConfig build() { return new PAGConfig(appId); }
    }
}
