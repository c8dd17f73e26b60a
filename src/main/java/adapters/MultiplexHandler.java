package adapters;

import analytics.PlaybackAnalyticsListener;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.guide.GuideLanActivity;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.NecessaryPermissionsActivity;

import callbacks.BooleanResult;

import codec.CodecInfo;
import codec.CodecSelector;

import com.bytedance.sdk.openadsdk.lgt.fFV.rk;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;

import crashreport.BinaryImage;
import crashreport.Encodings;

import app.plugin.util.StringDecoder;

import guide.GuideSession;

import java.io.IOException;
import java.util.List;

import listeners.ListenerSet;

import messaging.MessageChannel;
import messaging.Reply;

import player.Bundleable;
import player.Item;
import player.Rating;
import player.StarRating;

import results.Results;

import source.LoadEventInfo;
import source.MediaLoadData;

import app.util.MiscUtils;

import versions.LibraryVersion;

// Shared implementation of several callback interfaces; the kind field selects the behaviour.
public final class MultiplexHandler
    implements JsonObjectReader.Parser, BooleanResult.Listener, ComponentFactory, Bundleable.Creator,
               ListenerSet.Event, LibraryVersion.Extractor, CodecSelector.ScoreProvider, MessageChannel.Handler {

    public final int kind;

    public static rk newRequest(String url) {
        rk req = new rk();
        req.fFV(url);
        return req;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String appendAll(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static StringBuilder concatToBuilder(String prefix, String from) {
        return new StringBuilder().append(prefix).append(from);
    }

    @Override
    public final int score(Object configuration) {
        CodecInfo configInfo = (CodecInfo) configuration;
        if (configInfo.name.startsWith("OMX.google")) {
            return 1;
        }
        return 0;
    }

    @Override
    public final String extract(Context context) {
        ApplicationInfo packageItemInfo = context.getApplicationInfo();
        if (packageItemInfo != null) {
            return String.valueOf(packageItemInfo.minSdkVersion);
        }
        return "";
    }

    @Override
    public final void onResult(boolean z) {
        NecessaryPermissionsActivity.Companion companion = NecessaryPermissionsActivity.Companion;
    }

    @Override
    public final void onMessage(Object object, Reply reply) {
        StringDecoder.decode("", "");
        List result;
        try {
            GuideLanActivity guideLanActivity = GuideSession.Holder.currentActivity;
            if (guideLanActivity != null) {
                guideLanActivity.setupAdLayout();
            }
            result = Results.wrap(null);
        } catch (Throwable e) {
            result = MiscUtils.getErrorDetails(e);
        }
        reply.reply(result);
    }

    public MultiplexHandler(int kind) {
        this.kind = kind;
    }

    public MultiplexHandler(PlaybackAnalyticsListener.EventTime eventTime, int kind) {
        this.kind = kind;
    }

    public MultiplexHandler(PlaybackAnalyticsListener.EventTime eventTime, long value) {
        this.kind = 12;
    }

    public MultiplexHandler(PlaybackAnalyticsListener.EventTime eventTime, Bundleable bundleable, int kind) {
        this.kind = kind;
    }

    public MultiplexHandler(PlaybackAnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
        this.kind = 15;
    }

    @Override
    public final Object create(ComponentContainer container) {
        int kind = this.kind;
        if (kind == 5) {
            return FirebaseInstallationsRegistrar.a(container);
        }
        return FirebaseSessionsRegistrar.e(container);
    }

    @Override
    public final void invoke(Object bundleable) {
        int kind = this.kind;
        if (kind == 11) {
            PlaybackAnalyticsListener request = (PlaybackAnalyticsListener) bundleable;
        } else if (kind == 12) {
            PlaybackAnalyticsListener request2 = (PlaybackAnalyticsListener) bundleable;
        } else if (kind == 13) {
            PlaybackAnalyticsListener data = (PlaybackAnalyticsListener) bundleable;
        } else if (kind == 14) {
            PlaybackAnalyticsListener pendingInfo = (PlaybackAnalyticsListener) bundleable;
        } else if (kind == 15) {
            PlaybackAnalyticsListener data2 = (PlaybackAnalyticsListener) bundleable;
        } else {
            PlaybackAnalyticsListener request3 = (PlaybackAnalyticsListener) bundleable;
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        int kind = this.kind;
        if (kind == 7) {
            Item.Clipping.Builder builder = new Item.Clipping.Builder();
            Item.Clipping defaults = Item.Clipping.DEFAULT;
            long defaultStart = defaults.startPositionMs;
            long startPositionMs = bundle.getLong(Item.Clipping.KEY_START_POSITION, defaultStart);
            MiscUtils.checkArgument(startPositionMs >= 0L);
            builder.startPositionMs = startPositionMs;
            long defaultEnd = defaults.endPositionMs;
            long endPositionMs = bundle.getLong(Item.Clipping.KEY_END_POSITION, defaultEnd);
            MiscUtils.checkArgument(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0L);
            builder.endPositionMs = endPositionMs;
            boolean relativeToLiveWindow = defaults.relativeToLiveWindow;
            builder.relativeToLiveWindow = bundle.getBoolean(Item.Clipping.KEY_RELATIVE_TO_LIVE_WINDOW, relativeToLiveWindow);
            boolean relativeToDefaultPosition = defaults.relativeToDefaultPosition;
            builder.relativeToDefaultPosition = bundle.getBoolean(Item.Clipping.KEY_RELATIVE_TO_DEFAULT_POSITION,
                    relativeToDefaultPosition);
            boolean startsAtKeyFrame = defaults.startsAtKeyFrame;
            builder.startsAtKeyFrame = bundle.getBoolean(Item.Clipping.KEY_STARTS_AT_KEY_FRAME, startsAtKeyFrame);
            return new Item.ClippingProperties(builder);
        }
        MiscUtils.checkArgument(bundle.getInt(Rating.KEY_RATING_TYPE, -1) == 2);
        int maxStars = bundle.getInt(StarRating.KEY_MAX_STARS, 5);
        float starRating = bundle.getFloat(StarRating.KEY_STAR_RATING, -1.0F);
        return starRating == -1.0F ? new StarRating(maxStars) : new StarRating(maxStars, starRating);
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (key) {
                case "name":
                    name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    continue;
                case "size":
                    size = jsonReader.nextLong();
                    continue;
                case "uuid": {
                    // 2 == Base64.NO_WRAP
                    byte[] bytes = Base64.decode(jsonReader.nextString(), 2);
                    uuid = new String(bytes, Encodings.DEFAULT_CHARSET);
                    continue;
                }
                case "baseAddress":
                    baseAddress = jsonReader.nextLong();
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
        }
        jsonReader.endObject();
        String missing;
        if (baseAddress == null) {
            missing = " baseAddress";
        } else {
            missing = "";
        }
        if (size == null) {
            missing = missing.concat(" size");
        }
        if (name == null) {
            missing = TextUtil.concat(missing, " name");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new BinaryImage(name, uuid, baseAddress, size);
    }
}
