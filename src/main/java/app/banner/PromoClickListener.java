package app.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.plugin.util.StringDecoder;

import model.AdInfo;

import app.util2.AdUtils;

public final class PromoClickListener implements View.OnClickListener {
    public final BannerViewState holder;
    public final Context context;
    public PromoClickListener(BannerViewState holder, Context context) {
        this.holder = holder;
        this.context = context;
    }
    @Override public final void onClick(View v) {
        if (holder.listener != null) {
            try {
                Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(holder.adItem.link));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(StringDecoder.decode("", ""));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(holder.adItem.link));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            holder.listener.onAdDismissed(context, new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), holder.packageName));

            AdUtils.addRecord(context, 3, holder.adItem.packageName);
        }
    }
}
