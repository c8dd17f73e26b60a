package app.plugin.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BitmapFetchTask implements Runnable {

    public final String imageUrl;
    public final Activity activity;
    public final ImageUtils.ImageCallback callback;

    public BitmapFetchTask(ImageUtils.ImageCallback callback, Activity activity, String s) {
        imageUrl = s;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final Activity activity = this.activity;
        final ImageUtils.ImageCallback callback = this.callback;
        InputStream inputStream = null;
        String address = imageUrl;
        try {
            URL url = new URL(address);
            HttpURLConnection httpUrlConnection = (HttpURLConnection)url.openConnection();
            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setReadTimeout(30000);
            httpUrlConnection.setRequestMethod(StringDecoder.decode("", ""));
            int responseCode = httpUrlConnection.getResponseCode();
            if (responseCode == 200) {
                inputStream = httpUrlConnection.getInputStream();
                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                    ImageUtils.notifyFailure(activity, callback);
                } else {
                    // same factor on both axes, fitted to the dimension resource's width
                    float scale = activity.getResources().getDimension(2131165269) / bitmap.getWidth();
                    final Bitmap bitmap2 = ImageUtils.scaleBitmap(bitmap, scale, scale);
                    if (bitmap2 == null || bitmap2.isRecycled()) {
                        ImageUtils.notifyFailure(activity, callback);
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (callback != null)
                                    callback.onSuccess(bitmap2);
                            }
                        });
                    }
                }
            } else if (responseCode == 302) {
                String location = httpUrlConnection.getHeaderField(StringDecoder.decode("", ""));
                if (TextUtils.isEmpty(location) || location.equals(address))
                    ImageUtils.notifyFailure(activity, callback);
                else
                    ImageUtils.startFetch(callback, activity, location);
            } else {
                ImageUtils.notifyFailure(activity, callback);
            }
            httpUrlConnection.disconnect();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ImageUtils.notifyFailure(activity, callback);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
            }
        }
    }
}
