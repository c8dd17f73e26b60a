/*
 * Gathers details about the launcher, languages, app, OS and device once, in the constructor, into
 * public fields. toString then turns them into a query string after a fixed path. If the launcher
 * or locale lookup fails, the stack trace is printed and the field keeps its fallback: null for
 * home, "en" for lang_os.
 */
package com.google.pguide.bean;

import global.AppContext;

import com.google.pguide.util.LocaleUtils;

import com.google.pguide.util.DeviceUtils;
import com.google.pguide.util.LanguageUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.google.pguide.R;

import java.net.URLEncoder;
import java.util.Locale;

public class PermissionParams extends BaseBean {
    public String home;  // home pkg

    public String lang; // 应用使用的语言

    public String lang_os; // 系统语言

    public String pkg;  // 当前应用的pkg

    public String app_name; // app 名字

    public String os; // 系统版本

    public String os_sdk; // sdk版本号

    public String brand;  // 手机厂商

    public String device; // 手机型号

    public PermissionParams() {
        String homePkg = null;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);

            PackageManager packageManager = AppContext.context.getPackageManager();
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            // A null resolveInfo throws here and is caught. A match in the "android" package is
            // not taken as a launcher. In both cases home stays null.
            if ((resolveInfo.activityInfo != null) && !(resolveInfo.activityInfo.packageName.equals("android"))) {
                homePkg = resolveInfo.activityInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        home = homePkg;

        lang = LanguageUtils.getLanguage();   // 获取的应用语言，有可能和系统语言不同
        // This default stays if getCurrentLocales or getLocaleString throws.
        lang_os = "en";
        Locale locale = null;
        try {
            locale = getCurrentLocales();
            lang_os = LocaleUtils.getLocaleString(locale);

            // Any Portuguese locale, such as pt_PT, is reported as pt_br, whatever getLocaleString
            // produced.
            if (TextUtils.equals("pt", locale.getLanguage())) {    // 葡萄牙语统一使用 pt_br
                lang_os = "pt_br";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        pkg = AppContext.context.getPackageName();
        app_name = AppContext.context.getString(R.string.app_name);
        os = Build.VERSION.RELEASE;
        os_sdk = Build.VERSION.SDK_INT + "";
        brand = DeviceUtils.getBrand();
        String device = Build.DEVICE;
        // A null or empty Build.DEVICE becomes "" instead of null. Lowercasing uses the default
        // locale.
        this.device = !TextUtils.isEmpty(device) ? device.toLowerCase() : "";
    }

    /**
     * 系统首选语言，读取失败时返回英语
     *
     * @return Locale
     */
    private Locale getCurrentLocales(){
        Locale locale;
        try{
            Configuration config = Resources.getSystem().getConfiguration();
            // On platforms without getLocales, the resulting error is still caught, because the
            // catch takes any Throwable, so the result is English.
            locale = config.getLocales().get(0);
        }catch(Throwable e){
            e.printStackTrace();
            locale = Locale.ENGLISH;
        }
        return locale;
    }

    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer("permission2.php?");

        // Only app_name is URL-encoded. A null field is concatenated as the text "null", so a
        // missing launcher gives "home=null".
        sb.append("home=" +home)
                .append("&lang=" +lang)
                .append("&lang_os=" +lang_os)
                .append("&pkg=" +pkg)
                .append("&app_name=" + URLEncoder.encode(app_name))
                .append("&os=" +os)
                .append("&os_sdk=" + os_sdk)
                .append("&brand=" +brand)
                .append("&device=" +device);
        return sb.toString();
    }
}
