package app.autoclicker.ui;

import app.engage.EventLogger;
import app.plugin.util.StringDecoder;
import app.plugin.util.UsageTracker;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ConfigUpdateAction implements Function0<Object> {
    public final MainActivity activity;
    public final int index;
    public final String text;

    public ConfigUpdateAction(MainActivity mainActivity, int i, String str) {
        this.activity = mainActivity;
        this.index = i;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        KProperty<Object>[] delegatedProperties = MainActivity.$$delegatedProperties;
        MainActivity mainActivity = this.activity;
        ((ServiceController) mainActivity.getController()).startService(mainActivity, true, this.index, null);
        EventLogger eventLogger = EventLogger.INSTANCE;
        String eventName = StringDecoder.decode("", "");
        String joined = EventLogger.join(this.text, StringDecoder.decode("", ""));
        eventLogger.getClass();
        EventLogger.sendParamOnceIfFlag(eventLogger, mainActivity, eventName, joined);
        EventLogger.sendParam(mainActivity, StringDecoder.decode("", ""), EventLogger.join(this.text, StringDecoder.decode("", "")));
        UsageTracker.recordOnce(mainActivity, StringDecoder.decode("", ""));
        return Unit.INSTANCE;
    }
}
