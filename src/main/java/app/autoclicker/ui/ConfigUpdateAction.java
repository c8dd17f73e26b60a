package app.autoclicker.ui;

import app.engage.EventLogger;
import app.plugin.util.StringDecoder;
import app.plugin.util.UsageTracker;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
        MainActivity mainActivity = this.activity;
        mainActivity.getViewModel().startService(mainActivity, true, this.index, null);
        EventLogger eventLogger = EventLogger.INSTANCE;
        String eventName = StringDecoder.decode("", "");
        String joined = EventLogger.join(this.text, StringDecoder.decode("", ""));
        eventLogger.getClass();
        eventLogger.sendParamOnceIfFlag(mainActivity, eventName, joined);
        EventLogger.sendParam(mainActivity, StringDecoder.decode("", ""), EventLogger.join(this.text, StringDecoder.decode("", "")));
        UsageTracker.recordOnce(mainActivity, StringDecoder.decode("", ""));
        return Unit.INSTANCE;
    }
}
