package rating;

import kotlin.reflect.KProperty;

import model.RatingInfo;

import userconfig.helper.ScreenPrefs;

import app.engage.EventLogger;
import app.engage.RateUsManager;
import app.engage.RateUsManager.RatingTracker;

import app.plugin.util.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

public final class RateClickListener implements View.OnClickListener {
    public final Context context;
    public final RatingInfo data;
    public final RatingTracker tracker;
    public final RatingDialogView dialog;

    public RateClickListener(RatingDialogView ratingDialog, RatingInfo ratingData,
                             Context context, RatingTracker tracker) {
        this.dialog = ratingDialog;
        this.data = ratingData;
        this.context = context;
        this.tracker = tracker;
    }

    public void onClick(View view) {
        this.dialog.dialog.dismiss();
        int ratingValue = this.dialog.rating;
        if (ratingValue > 4) {
            RatingInfo ratingData = this.data;
            Context context = this.context;
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ratingData.storeUrl));
                if (!TextUtils.isEmpty("com.android.vending")) {
                    intent.setPackage("com.android.vending");
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

                // retry without restricting the intent to the store app
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ratingData.storeUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // log event rating feedback
            int rating = dialog.rating;
            ScreenPrefs pref = ScreenPrefs.instance;
            KProperty<?> property = ScreenPrefs.properties[0];
            {
                ScreenPrefs.flag.f(pref, property, true);
            }

            {
                String eventName = StringDecoder.decode("", "");
                if (rating != 5) {
                    rating = 0;
                }
                String ratingStr = tracker.label;
                ratingStr += '-';
                ratingStr += rating;
                Context context2 = tracker.context;
                EventLogger.sendParam(context2,
                    eventName,
                    ratingStr);
            }

            if (dialog.dialog != null && dialog.dialog.isShowing()) {
                dialog.dialog.dismiss();
            }

            return;
        }

        // log event rating feedback
        {
            String eventName = StringDecoder.decode("", "");
            int rating = ratingValue;
            if (rating != 5) {
                rating = 0;
            }
            String ratingStr = tracker.label;
            ratingStr += '-';
            ratingStr += rating;
            Context context3 = tracker.context;
            EventLogger.sendParam(context3,
                eventName,
                ratingStr);
        }

        RateUsManager.showRateDialog(tracker.context);

        ScreenPrefs pref = ScreenPrefs.instance;
        KProperty<?> property = ScreenPrefs.properties[0];
        {
            ScreenPrefs.flag.f(pref, property, true);
        }

    }
}
