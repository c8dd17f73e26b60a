package app.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.billing.IapManager;
import app.engage.EventLogger;
import app.util2.AdUtils;
import kotlin.text.StringsKt;

public final class UsageTracker {

    public static String storedValue = "";
    public static int storedDay = -1;
    public static long storedTimestamp = -1L;

    public static final boolean recordOnce(Context context, String name) {
        try {
            if (storedValue != null && storedValue.length() == 0) {
                String saved = AdUtils.getPreferences(context).getString(StringDecoder.decode("", ""), "");
                if (saved == null || saved.length() != 0) {
                    storedValue = saved;
                } else {
                    return false;
                }
            }
            if (storedDay == -1 && storedValue != null) {
                String first = (String) StringsKt.split(storedValue, new String[]{StringDecoder.decode("", "")}, false, 0).get(0);
                if (first != null) {
                    storedDay = Integer.parseInt(first);
                } else {
                    storedDay = -1;
                }
            }
            // give up once more than 35 days have passed since the stored day
            if (storedDay != -1) {
                long timestamp = StringDecoder.dateToMillis(StringDecoder.currentDate()) - StringDecoder.dateToMillis(storedDay);
                if ((int) (timestamp / 86400000) > 35) {
                    return false;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString(name, storedValue);
            EventLogger.logEvent(context, StringDecoder.decode("", ""), bundle, false);
            IapManager instance = IapManager.getInstance();
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("", ""));
            sb.append(name);
            sb.append(StringDecoder.decode("", ""));
            sb.append(storedValue);
            instance.logRemote(sb.toString());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static final void recordFirstRun(Context context) {
        try {
            SharedPreferences prefs = AdUtils.getPreferences(context);
            if (!prefs.contains(StringDecoder.decode("", ""))) {
                String currentDayStamp = StringDecoder.currentDate() + "";
                int versionCode = 0;
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionCode = (Build.VERSION.SDK_INT >= 28) ? (int) packageInfo.getLongVersionCode() : packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String versionStr = versionCode + "";
                prefs.edit().putString(StringDecoder.decode("", ""), currentDayStamp + "_" + versionStr).apply();
                recordOnce(context, StringDecoder.decode("", ""));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
