// Stand-in for com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar (Firebase is
// not served): only the component factory's body that the app's merged factory calls, under the name it
// calls it by. It hands back the one connector.
package com.google.firebase.analytics.connector.internal;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.ComponentContainer;

public class AnalyticsConnectorRegistrar {
    private static final AnalyticsConnector CONNECTOR = new AnalyticsConnector() {
    };

    public static AnalyticsConnector _lambda$getComponents$0(ComponentContainer container) {
        return CONNECTOR;
    }
}
