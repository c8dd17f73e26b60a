package app.autoclicker.ui;

import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity;

import kotlin.reflect.KProperty;

import userconfig.helper.ScreenGeometry;

public final class MainActivityTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                KProperty<Object>[] delegatedProperties = MainActivity.$$delegatedProperties;
                AutoClickerService.Callback callback = ((ServiceController) mainActivity.getController()).callback;
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            default:
                KProperty<Object>[] delegatedProperties2 = MainActivity.$$delegatedProperties;
                int height = mainActivity.getBinding().rootLayout.getMeasuredHeight();
                ScreenGeometry screenGeometry = ScreenGeometry.instance;
                int i = screenGeometry.getOrientedSize().y;
                // A root view that nearly fills the screen height means there is no navigation bar
                screenGeometry.setNoNavigationBar(height > 0 && i - height < 31);
                return;
        }
    }
}
