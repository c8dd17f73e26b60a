package app.autoclicker.ui;

import app.callbacks.ClickAction;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity;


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
                ServiceController controller = mainActivity.getViewModel();
                ClickAction callback = controller.getCallback();
                if (callback != null) {
                    // The service's state callback, told again of the current binder.
                    callback.invoke(controller.getService());
                    return;
                }
                return;
            default:
                int height = mainActivity.getBinding().rootView.getMeasuredHeight();
                ScreenGeometry screenGeometry = ScreenGeometry.instance;
                int i = screenGeometry.getOrientedSize().y;
                // A root view that nearly fills the screen height means there is no navigation bar
                screenGeometry.setNoNavigationBar(height > 0 && i - height < 31);
                return;
        }
    }
}
