package app.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

import app.billing.IapManager;
import app.util2.AdUtils;

public final class DeviceMemory {

    public static String readProperty(File prop, String key) {
        BufferedReader bufferedReader = null;
        String value = null;
        if (prop.exists()) {
            try {
                bufferedReader = new BufferedReader(new FileReader(prop), 1024);
                for (String line; (line = bufferedReader.readLine()) != null; ) {
                    String[] split = Pattern.compile(StringDecoder.decode("", "")).split(line, 2);
                    if (split.length > 1 && split[0].equals(key)) {
                        value = split[1];
                        break;
                    }
                }
            } catch (Exception e) {
                IapManager.getInstance().recordException(e);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        IapManager.getInstance().recordException(e);
                    }
                }
            }
        }
        return value;
    }

    public static int minFreePercent = -1;
    public static int minFreeMb = -1;
    public static long totalMemoryBytes = -1L;

    public static DeviceMemory instance;

    public static synchronized DeviceMemory getInstance() {
        if (instance == null) {
            instance = new DeviceMemory();
        }
        return instance;
    }

    public final synchronized long getTotalMemory() {
        if (totalMemoryBytes == -1L) {
            File prop = new File(StringDecoder.decode("", ""));
            String key = StringDecoder.decode("", "");
            long total = 0L;
            String property = DeviceMemory.readProperty(prop, key);
            if (!TextUtils.isEmpty(property)) {
                String uq = property.toUpperCase(Locale.US);
                try {
                    if (uq.endsWith(StringDecoder.decode("", ""))) {
                        total = Long.parseLong(uq.split(StringDecoder.decode("", ""))[0].trim()) * 1024;
                    } else if (uq.endsWith(StringDecoder.decode("", ""))) {
                        total = Long.parseLong(uq.split(StringDecoder.decode("", ""))[0].trim()) * 1048576;
                    } else if (uq.endsWith(StringDecoder.decode("", ""))) {
                        total = Long.parseLong(uq.split(StringDecoder.decode("", ""))[0].trim()) * 1073741824;
                    }
                } catch (NumberFormatException e) {
                    IapManager.getInstance().recordException(e);
                }
            }
            totalMemoryBytes = total;
        }
        return totalMemoryBytes;
    }

    public static int getMinFreePercent(Context ctx) {
        if (minFreePercent == -1) {
            minFreePercent = AdUtils.getInt(ctx, null, StringDecoder.decode("", ""), 5);
            IapManager.getInstance().logRemote(StringDecoder.decode("", "") + minFreePercent);
        }
        return minFreePercent;
    }

    public static int getMinFreeMb(Context ctx) {
        if (minFreeMb == -1) {
            minFreeMb = AdUtils.getInt(ctx, null, StringDecoder.decode("", ""), 100);
            IapManager.getInstance().logRemote(StringDecoder.decode("", "") + minFreeMb);
        }
        return minFreeMb;
    }

    public final boolean isLowMemory(Context context) {
        boolean isLowMemory = false;
        try {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(StringDecoder.decode("", ""))).getMemoryInfo(memInfo);
            long availMem = memInfo.availMem;
            IapManager.getInstance().logRemote(StringDecoder.decode("", "") + (availMem / 1024.0f / 1024.0f));
            if (availMem <= (long)DeviceMemory.getMinFreeMb(context) * 1048576) {
                long totalMem = this.getTotalMemory();
                IapManager.getInstance().logRemote(StringDecoder.decode("", "") + (totalMem / 1024.0f / 1024.0f));
                if (totalMem != 0L && ((double)availMem / totalMem * 100.0) < DeviceMemory.getMinFreePercent(context)) {
                    isLowMemory = true;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return isLowMemory;
    }
}
