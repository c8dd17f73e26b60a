// Stand-in for com.google.firebase.analytics.connector.AnalyticsConnector (Firebase is not served): the
// connector other Firebase SDKs reach Analytics through. The app calls none of its members.
package com.google.firebase.analytics.connector;

public interface AnalyticsConnector {
}
