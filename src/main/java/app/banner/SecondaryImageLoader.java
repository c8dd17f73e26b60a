package app.banner;

import android.app.Activity;
import android.graphics.BitmapFactory;

public final class SecondaryImageLoader implements Runnable {
    public final BannerViewState holder;
    public final Activity activity;
    public SecondaryImageLoader(BannerViewState holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }
    @Override public final void run() {
        try {
            synchronized (holder.lock) {
                holder.imageBitmap = BitmapFactory.decodeFile(holder.adItem.imagePath);
                if (holder.imageBitmap != null && !holder.imageBitmap.isRecycled()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override public final void run() {
                            if (holder.imageView != null && holder.imageBitmap != null && !holder.imageBitmap.isRecycled()) {
                                try {
                                    holder.imageView.setImageBitmap(holder.imageBitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
