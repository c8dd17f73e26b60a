package ltd.sd.common.core.service;

import app.plugin.util.HexDigest;
import app.plugin.util.StringDecoder;
import app.util2.AdUtils;

import task.ServiceRunnable;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadService extends Service {

    private final class StopHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                stopSelf();
            }
        }
    }

    public final Handler stopHandler = new StopHandler();
    public DownloadService() {}

    public static void restoreCachedUrls(DownloadService service, DownloadService ctx) {
        try {
            String raw = AdUtils.getPreferences(ctx).getString(StringDecoder.decode("", ""), "");
            if (raw == null || raw.equals("")) return;

            JSONArray arr = new JSONArray(raw);
            JSONArray merged = new JSONArray();

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                try {
                    String originalUrl = obj.getString(StringDecoder.decode("", ""));
                    String utime = HexDigest.digestHex(originalUrl);
                    File cache = new File(AdUtils.getCacheDirPath(ctx) + StringDecoder.decode("", "") + utime);

                    if (!cache.exists()) {
                        String downloaded = downloadFile(cache, originalUrl);
                        if (downloaded == null) continue;
                    }

                    obj.put(StringDecoder.decode("", ""), cache.getAbsolutePath());
                    merged.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String stored = merged.toString();
            if (!stored.equals("")) {
                AdUtils.getPreferences(ctx).edit().putString(StringDecoder.decode("", ""), stored).apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void restoreCachedEntries(DownloadService service, DownloadService ctx) {
        try {
            String saved = AdUtils.getPreferences(ctx).getString(StringDecoder.decode("", ""), "");
            if (saved == null || saved.equals("")) return;

            JSONArray list = new JSONArray(saved);
            for (int a = 0; a < list.length(); a++) {
                JSONObject item = list.getJSONObject(a);

                String videoUrl = item.optString(StringDecoder.decode("", ""), "");
                String posterUrl = item.optString(StringDecoder.decode("", ""), "");
                String poster = item.optString(StringDecoder.decode("", ""), "");

                try {
                    if (!poster.equals("") && !videoUrl.equals("")) {
                        String key = HexDigest.digestHex(videoUrl);
                        File f = new File(AdUtils.getCacheDirPath(ctx) + StringDecoder.decode("", "") + key);
                        if (f.exists() || downloadFile(f, videoUrl) != null) {
                            item.put(StringDecoder.decode("", ""), f.getAbsolutePath());
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }

                try {
                    if (!poster.equals("") && !posterUrl.equals("")) {
                        String key = HexDigest.digestHex(posterUrl);
                        File f = new File(AdUtils.getCacheDirPath(ctx) + StringDecoder.decode("", "") + key);
                        if (!f.exists()) {
                            if (downloadFile(f, posterUrl) == null) continue;
                        }
                        item.put(StringDecoder.decode("", ""), f.getAbsolutePath());
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }

            String json = list.toString();
            AdUtils.getPreferences(ctx).edit().putString(StringDecoder.decode("", ""), json).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void restoreCachedGroups(DownloadService service, DownloadService ctx) {
        try {
            String raw = AdUtils.getPreferences(ctx).getString(StringDecoder.decode("", ""), "");
            if (raw == null || raw.equals("")) return;

            JSONObject root = new JSONObject(raw);
            Iterator<String> keys = root.keys();

            while (keys.hasNext()) {
                String group = keys.next();
                JSONArray gArr = root.getJSONArray(group);
                JSONArray buffer = new JSONArray();

                for (int i = 0; i < gArr.length(); i++) {
                    try {
                        JSONObject obj = gArr.getJSONObject(i);
                        String src = obj.getString(StringDecoder.decode("", ""));
                        String key = HexDigest.digestHex(src);
                        File f = new File(AdUtils.getCacheDirPath(ctx) + StringDecoder.decode("", "") + key);
                        if (f.exists() || downloadFile(f, src) != null) {
                            obj.put(StringDecoder.decode("", ""), f.getAbsolutePath());
                        }
                        buffer.put(obj);
                    } catch (Exception e) { e.printStackTrace(); }
                }

                root.put(group, buffer);
            }

            String str = root.toString();
            AdUtils.getPreferences(ctx).edit().putString(StringDecoder.decode("", ""), str).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String downloadFile(File file, String url) {
        HttpURLConnection conn = null;
        FileOutputStream os = null;
        InputStream is = null;

        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(30_000);
            conn.setReadTimeout(30_000);
            conn.setRequestMethod(StringDecoder.decode("", ""));

            if (conn.getResponseCode() != 200) return null;

            if (!file.exists() || file.length() == 0) {
                file.createNewFile();
            }

            is = conn.getInputStream();
            os = new FileOutputStream(file);

            byte[] buf = new byte[8192];
            while (true) {
                int read = is.read(buf);
                if (read == -1) break;
                os.write(buf, 0, read);
            }
            os.flush();
            return file.getAbsolutePath();
        } catch (Error | Exception e) {
            try {
                if (os != null) os.close();
            } catch (IOException x) { x.printStackTrace(); }
            try {
                if (file.exists()) file.delete();
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) os.close();
                    if (is != null) is.close();
                } catch (IOException ignore) { ignore.printStackTrace(); }
            }
            return null;
        } finally {
            try {
                if (os != null) os.close();
                if (is != null) is.close();
            } catch (IOException x) { x.printStackTrace(); }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        synchronized (this) {
            new Thread(new ServiceRunnable(0, this, this)).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
