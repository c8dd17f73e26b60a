package app.banner;

import android.app.Activity;
import android.graphics.BitmapFactory;

public final class PrimaryImageLoader implements Runnable {
    public final BannerViewState holder;
    public final Activity activity;
    public PrimaryImageLoader(BannerViewState holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }
    @Override public final void run() {
        try {
            synchronized (holder.lock) {
                holder.iconBitmap = BitmapFactory.decodeFile(holder.adItem.iconPath);
                if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override public final void run() {
                            if (holder.iconView != null && holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
                                try {
                                    holder.iconView.setImageBitmap(holder.iconBitmap);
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
