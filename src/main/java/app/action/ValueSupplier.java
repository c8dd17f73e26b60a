package app.action;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.ApplyAccGuildActivity;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionHelper;

import referrer.ReferrerInfo;
import app.resource.DrawableProvider;
import app.locale.LocaleUtils;

import function.Action;

public final class ValueSupplier implements Action {
    public final int index;

    public ValueSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch(this.index) {
            case 0:
                final ApplyAccGuildActivity.Companion companion = ApplyAccGuildActivity.Companion;
                final int flag = PermissionHelper.DEFAULT_FLAG;
                return PermissionHelper.getPermissionState();
            case 1:
                return new ReferrerInfo();
            case 2:
                throw null;
        }
        return DrawableProvider.getDrawable(LocaleUtils.getAppContext(), 2131230869);
    }

}
