package app.banner;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.plugin.util.StringDecoder;

public final class BannerAdProvider {
    public static final String bannerClassName = PromoBanner.class.getName(), viewHolderClassName = BannerViewState.class.getName();
    public static boolean isPackageInstalled(Activity activity, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Throwable t) {
        }
        if (packageInfo == null) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + packageName);
            return false;
        }
        return true;
    }
}
