package app.banner;

import android.app.Activity;
import android.graphics.BitmapFactory;

public final class ImageLoadTask implements Runnable {
    public final AdItem item;
    public final Activity activity;
    public final PromoBanner banner;
    public ImageLoadTask(PromoBanner banner, AdItem item, Activity activity) {
        this.banner = banner;
        this.item = item;
        this.activity = activity;
    }
    @Override public final void run() {
        try {
            Object lock = banner.lock;
            synchronized (lock) {
                banner.bitmap = BitmapFactory.decodeFile(item.iconPath);
                if (banner.bitmap != null && !banner.bitmap.isRecycled()) {
                    // the image view is updated on the UI thread
                    activity.runOnUiThread(new ImageShowTask(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
