package ads.presenter;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import adlayout.AdLayoutParams;
import app.plugin.util.StringDecoder;
import config.AdConfig2;
import model.AdRequest2;

/**
 * The myTarget steps of the remote waterfall order: each entry "<kind prefix><slot id>" becomes a
 * request for that kind's myTarget adapter (class names in {@link AdNetworkType}).
 */
public final class OrderBuilder {
    private OrderBuilder() {
    }

    public static void populate(ArrayList<AdRequest2> requests, String order, AdLayoutParams layouts) {
        if (TextUtils.isEmpty(order)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(order);
            for (int i = 0; i < array.length(); i++) {
                String entry = array.getString(i);
                String className;
                String prefix;
                if (entry.startsWith(prefix = StringDecoder.decode("", ""))) {
                    className = AdNetworkType.nativeAdapterClassName;
                } else if (entry.startsWith(prefix = StringDecoder.decode("", ""))) {
                    className = AdNetworkType.bannerAdapterClassName;
                } else if (entry.startsWith(prefix = StringDecoder.decode("", ""))) {
                    className = AdNetworkType.interstitialAdapterClassName;
                } else if (entry.startsWith(prefix = StringDecoder.decode("", ""))) {
                    className = AdNetworkType.appOpenAdapterClassName;
                } else {
                    continue;
                }
                String slotId = entry.substring(prefix.length());
                if (TextUtils.isEmpty(slotId)) {
                    continue;
                }
                AdConfig2 config = new AdConfig2(slotId);
                if (layouts != null && layouts.layoutId != 0) {
                    config.extras.putInt(StringDecoder.decode("", ""), layouts.layoutId);
                }
                requests.add(new AdRequest2(className, entry, config));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
