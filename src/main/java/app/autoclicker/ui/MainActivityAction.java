package app.autoclicker.ui;

import android.content.SharedPreferences;

import app.engage.ConfigHelper;
import app.permission.PermissionManager;
import app.permission.PermissionPrefs;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityAction implements Function0<Object> {
    public final int mode;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                PermissionManager permissionManager = PermissionManager.getInstance();
                permissionManager.pendingRequest.set(null);
                permissionManager.pendingCallback.set(null);
                permissionManager.requestPermission(mainActivity, permissionManager.currentPermission);
                PermissionPrefs permissionPrefs = PermissionPrefs.getInstance();
                permissionPrefs.getClass();
                try {
                    SharedPreferences.Editor editor = permissionPrefs.getPreferences(mainActivity).edit();
                    editor.putBoolean("has_apply_protect_permission", true);
                    editor.commit();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            default:
                ConfigHelper.INSTANCE.getClass();
                return ConfigHelper.loadAppFlags(mainActivity);
        }
    }
}
