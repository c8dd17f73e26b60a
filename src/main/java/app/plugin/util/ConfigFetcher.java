package app.plugin.util;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import ltd.sd.common.core.service.DownloadService;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AdUtils;

public final class ConfigFetcher {
    public final DownloadService service;
    public final String[] keys = new String[] {
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), 
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), 
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")
    };
    public String appPackage = StringDecoder.decode("", "");

    public ConfigFetcher(DownloadService downloadService) {
        service = downloadService;
        appPackage = downloadService.getPackageName();
    }

    public final String buildRequestBody(int appVersionCode, String displayRes) {
        String[] fields = keys;
        JSONObject jsonObject = new JSONObject();
        DownloadService ctx = service;
        SharedPreferences prefs = AdUtils.getPreferences(ctx);
        int mode = prefs.getInt(StringDecoder.decode("", ""), 2);
        try {
            jsonObject.put(fields[0], Locale.getDefault().getCountry());
            String time = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH)
                    .format(Long.valueOf(System.currentTimeMillis()));
            if (time.startsWith(StringDecoder.decode("", ""))) {
                time = time.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else if (time.startsWith(StringDecoder.decode("", ""))) {
                time = time.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            jsonObject.put(fields[1], time);
            jsonObject.put(fields[2], Locale.getDefault().getLanguage());
            jsonObject.put(fields[3], 0);
            jsonObject.put(fields[4], displayRes);
            jsonObject.put(fields[5], appVersionCode);

            jsonObject.put(fields[6], Build.VERSION.SDK_INT);
            jsonObject.put(fields[7], appPackage);
            jsonObject.put(fields[8], ctx.getResources().getDisplayMetrics().density);

            if (mode == 3) {
                jsonObject.put(fields[9], ("" + Build.MANUFACTURER).toLowerCase());
                jsonObject.put(fields[10], AdUtils.getPreferences(ctx).getString(StringDecoder.decode("", ""), ""));
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        String request = jsonObject.toString();
        StringBuffer buffer = new StringBuffer();
        return buffer.append(StringDecoder.decode("", "")).append(mode).append(StringDecoder.decode("", "")).append(request).toString();
    }

    public final String fetchConfig() {
        OutputStream outputStream = null;
        InputStreamReader inputStreamReader = null;
        String response = "";

        HttpsURLConnection conn = null;
        DownloadService ctx = service;
        try {
            conn = (HttpsURLConnection) new URL(AdUtils.getConfigUrl(ctx)).openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(StringDecoder.decode("", ""));
            conn.setRequestProperty(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            conn.setRequestProperty(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));

            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            String displayRes = metrics.widthPixels + StringDecoder.decode("", "") + metrics.heightPixels;
            int versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
            String body = buildRequestBody(versionCode, displayRes);
            if (body != null) {
                outputStream = conn.getOutputStream();
                outputStream.write(body.getBytes());
                if (HttpsURLConnection.HTTP_OK == conn.getResponseCode()) {
                    inputStreamReader = new InputStreamReader(conn.getInputStream());
                    char[] buffer = new char[8192];
                    StringBuffer sb = new StringBuffer();
                    while (true) {
                        int read = inputStreamReader.read(buffer);
                        if (read == -1) break;
                        sb.append(buffer, 0, read);
                    }
                    response = sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

}
