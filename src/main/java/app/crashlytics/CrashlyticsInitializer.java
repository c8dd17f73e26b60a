package app.crashlytics;

import app.util.MiscUtils;

import java.util.ArrayList;

import callback.ListenerCallback;
import inject.Provider;
import analytics.AnalyticsEvents;
import deferred.Deferred;
import logging.Logger;
import backend.Backend;
import backend.NoopBackend;

public final class CrashlyticsInitializer {
    public volatile Logger logger;
    public final ArrayList items;
    public volatile Backend backend;

    public CrashlyticsInitializer(Provider<AnalyticsEvents> analyticsProvider) {
        this.backend = new NoopBackend();
        this.logger = new MiscUtils();
        this.items = new ArrayList<>();


        ((Deferred)analyticsProvider).whenAvailable(new ListenerCallback(this, 14));
    }

}
