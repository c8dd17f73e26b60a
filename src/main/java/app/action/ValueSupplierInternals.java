package app.action;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.ApplyAccGuildActivity;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionHelper;

import referrer.ReferrerInfo;

/**
 * Cases 0 and 1 of ValueSupplier's merged switch, moved here unchanged: another version's
 * accessibility guide reading a permission state from PermissionHelper (DEFAULT_FLAG,
 * getPermissionState; this version's ApplyAccGuildActivity works it out inline) and a ReferrerInfo
 * of another version's referrer code. Nothing in the app creates an app.action.ValueSupplier.
 * Kept out of the build.
 */
final class ValueSupplierInternals {
    private ValueSupplierInternals() {}

    static Object permissionState() {
                final ApplyAccGuildActivity.Companion companion = ApplyAccGuildActivity.Companion;
                final int flag = PermissionHelper.DEFAULT_FLAG;
                return PermissionHelper.getPermissionState();
    }

    static Object referrerInfo() {
                return new ReferrerInfo();
    }
}
