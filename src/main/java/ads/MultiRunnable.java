/*
 * Runnable carrying three untyped values and a mode that decides how they are cast and used. Modes
 * 0 and 1 forward them to static methods. Mode 2 reads an AdInfo, takes the first value as the
 * title and the third as the Context, and sends a report built from them. Any other mode delivers
 * a response and an error to a one-shot listener held by the first value.
 */
package ads;

import android.content.Context;

import com.inmobi.media.Fa_2;
import com.inmobi.media.ec;
import com.inmobi.media.v6_2;
import com.inmobi.media.za;

import ads.AdErrorDetail;
import ads.AdResponse;
import ads.AdReporter;

import extras.ExtraData;

import model.AdInfo;

import kotlin.jvm.functions.Function1;

public final class MultiRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public MultiRunnable(Object first, Object second, Object third, int mode) {
        this.mode= mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    @Override
    public final void run() {
        switch (this.mode){
            case 0:
                Fa_2.a((Function1)this.first, (Fa_2)this.second, (za) this.third);
                return;
            case 1:
                v6_2.a((ec) this.first, (v6_2)this.second, (String) this.third);
                return;
            case 2:
                AdInfo info = (AdInfo)this.second;
                String infoName = info.name;
                float rating = info.rating;
                int count = info.count;
                String title = (String)this.first;
                String label = info.label;
                String description = info.description;
                String category = info.category;
                String image = info.image;
                String icon = info.icon;
                String link = info.link;
                ExtraData extras = info.extras;
                String source = info.source;
                Context context = (Context)this.third;

                // Every AdInfo field except the title is passed. The boolean argument is fixed at
                // false, and the same Context is used both to create the report and to send it.
                AdReporter.sendReport(context, AdReporter.createReport(title, infoName, label, description, category, image, icon, link, extras, source, rating, count, false, context));
                return;
            default:
                com.my.target.X_2 searchAd = (com.my.target.X_2)this.first;
                com.my.target.X_2.b_2 listener = searchAd.d;
                // The listener runs only if one is still set, and it is cleared after it returns.
                // A later run against the same object therefore finds null and delivers nothing.
                // If f throws, the field stays set.
                if(listener!=null) {
                    listener.f((AdResponse)this.second, (AdErrorDetail)this.third);
                    searchAd.d=null;
                }
        }
    }
}
