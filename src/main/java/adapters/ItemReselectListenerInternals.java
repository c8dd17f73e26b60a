package adapters;

import analytics.PlaybackAnalyticsListener;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.JsonReader;
import android.util.Log;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.guide.GuideLanActivity;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.MeActivity;

import callbacks.BooleanResult;

import collect.ImmutableList;
import collect.ImmutableMap;
import collect.RegularImmutableList;
import collect.RegularImmutableMap;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.internal.ads.zzgym;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;

import db.CursorUtils;

import decoder.ReuseEvaluation;

import app.plugin.util.StringDecoder;

import eventstore.CursorFunction;
import eventstore.EventStore;

import guide.GuideSession;

import id3.FramePredicate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

import listeners.Consumer;
import listeners.ListenerSet;

import app.log.Logger;

import messaging.MessageChannel;
import messaging.Reply;

import model.RemoteModel;

import player.BooleanRating;
import player.Bundleable;
import player.ColorInfo;
import player.EventFlags;
import player.Format;
import player.Item;
import player.Rating;

import kotlin.reflect.KProperty;

import results.Results;

import source.MediaSourceList;

import app.util.MiscUtils;

import versions.LibraryVersion;

// Shared implementation of several callback interfaces; the kind field selects the behaviour.
// The parts of R8's merged ItemReselectListener that belong to media3, Firebase and ad SDK internals; nothing in the
// app builds them. The ad inspector's closed listener (kind 21) that the debug screen uses is ItemReselectListener.
public final class ItemReselectListenerInternals implements
        JsonObjectReader.Parser, BottomNavigationView.a_2, EventStore.Function, CursorUtils.Mapper,
        Bundleable.Creator, ListenerSet.Event, ListenerSet.FinishedEvent, OnAdInspectorClosedListener,
        ComponentFactory, LibraryVersion.Extractor, Consumer, FramePredicate, MessageChannel.Handler,
        BooleanResult.Listener {

    public final int kind;

    public static String themeName(int value) {
        if (value != 1) {
            if (value == 2) return "dark";
            throw null;
        }
        return "light";
    }

    public static int sumOf3(int a, int b, int c) {
        return zzgym.zzD(a) + b + c;
    }

    public static String appendLong(StringBuilder sb, long value, String separator) {
        sb.append(value);
        sb.append(separator);
        return sb.toString();
    }

    public static StringBuilder builderWithLong(String prefix, String suffix, long value) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder concat3Builder(String prefix, String from, String suffix) {
        return new StringBuilder(prefix).append(from).append(suffix);
    }

    public static HashMap pairMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void logDebug(int value, String message, String tag) {
        String sb = new StringBuilder(message).append(value).toString();
        Log.d(tag, sb);
    }

    @Override
    public final void accept(Object object) {
        ((MediaSourceList.Holder) object).mediaSource.release();
    }

    @Override
    public final Object create(ComponentContainer container) {
        int kind = this.kind;
        if (kind == 22) {
            return FirebaseSessionsRegistrar.d(container);
        }
        return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        return JsonObjectReader.read(jsonReader);
    }

    // Matches the ids COMM and MLLT given as character codes; with 2 as first argument the last letter is not checked.
    @Override
    public final boolean evaluate(int configCode, int hdmiFormat, int seek, int rewind, int fastForward) {
        return hdmiFormat == 67 && seek == 79 && rewind == 77 && (fastForward == 77 || configCode == 2)
                || hdmiFormat == 77 && seek == 76 && rewind == 76 && (fastForward == 84 || configCode == 2);
    }

    @Override
    public String extract(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
    }

    @Override
    public void onFinished(Object event, EventFlags flags) {
        PlaybackAnalyticsListener listener = (PlaybackAnalyticsListener) event;
    }

    public void p(AdInspectorError inspectorError) {
        String msg = StringDecoder.decode("", "");
        Logger.tag(msg).d("openAdInspector:" + inspectorError);
    }

    public ItemReselectListenerInternals(int kind) {
        this.kind = kind;
    }

    public ItemReselectListenerInternals(PlaybackAnalyticsListener.EventTime eventTime) {
        this.kind = 19;
    }

    public ItemReselectListenerInternals(PlaybackAnalyticsListener.EventTime eventTime, Format format, ReuseEvaluation evaluation) {
        this.kind = 17;
    }

    public ItemReselectListenerInternals(PlaybackAnalyticsListener.EventTime eventTime, Object value, int kind) {
        this.kind = kind;
    }

    public ItemReselectListenerInternals(PlaybackAnalyticsListener.EventTime eventTime, boolean flag) {
        this.kind = 15;
    }

    @Override
    public final Object apply(Object object) {
        int kind = this.kind;
        if (kind == 4) {
            SQLiteDatabase db = (SQLiteDatabase) object;
            Cursor full = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
            CursorFunction transportContextCursor = new CursorFunction(2);
            List contexts = (List) CursorUtils.tryWithCursor(full, transportContextCursor);
            return contexts;
        }
        RemoteModel remoteModelSpec = (RemoteModel) object;
        return remoteModelSpec.files;
    }

    @Override
    public final void invoke(Object bundleable) {
        int kind = this.kind;
        if (kind == 14) {
            PlaybackAnalyticsListener data = (PlaybackAnalyticsListener) bundleable;
        } else if (kind == 15) {
            PlaybackAnalyticsListener data2 = (PlaybackAnalyticsListener) bundleable;
        } else if (kind == 17) {
            PlaybackAnalyticsListener signals = (PlaybackAnalyticsListener) bundleable;
        } else if (kind != 18) {
            PlaybackAnalyticsListener state = (PlaybackAnalyticsListener) bundleable;
        } else {
            PlaybackAnalyticsListener delays = (PlaybackAnalyticsListener) bundleable;
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        int kind = this.kind;
        if (kind == 7) {
            Object defaultColorInfo = ColorInfo.DEFAULT;
            int colorSpace = bundle.getInt(ColorInfo.KEY_COLOR_SPACE, -1);
            int colorRange = bundle.getInt(ColorInfo.KEY_COLOR_RANGE, -1);
            int colorTransfer = bundle.getInt(ColorInfo.KEY_COLOR_TRANSFER, -1);
            byte[] hdrStaticInfo = bundle.getByteArray(ColorInfo.KEY_HDR_STATIC_INFO);
            int lumaBitDepth = bundle.getInt(ColorInfo.KEY_LUMA_BIT_DEPTH, -1);
            int chromaBitDepth = bundle.getInt(ColorInfo.KEY_CHROMA_BIT_DEPTH, -1);
            return new ColorInfo(colorSpace, colorRange, colorTransfer, lumaBitDepth, chromaBitDepth, hdrStaticInfo);
        }
        if (kind == 8) {
            String string = bundle.getString(Item.DrmSettings.KEY_SCHEME);
            UUID uuid = UUID.fromString(string);
            Uri parcelable = (Uri) bundle.getParcelable(Item.DrmSettings.KEY_LICENSE_URI);
            BaseBundle bundle1 = Bundle.EMPTY;
            BaseBundle bundle2 = bundle.getBundle(Item.DrmSettings.KEY_LICENSE_HEADERS);
            if (bundle2 == null) {
                bundle2 = bundle1;
            }
            ImmutableMap headers;
            if (bundle2 == bundle1) {
                headers = RegularImmutableMap.EMPTY;
            } else {
                HashMap map = new HashMap<>();
                if (bundle2 != bundle1) {
                    for (String s : bundle2.keySet()) {
                        String string1 = bundle2.getString(s);
                        if (string1 != null) {
                            map.put(s, string1);
                        }
                    }
                }
                headers = ImmutableMap.copyOf(map);
            }
            boolean multiSession = bundle.getBoolean(Item.DrmSettings.KEY_MULTI_SESSION, false);
            boolean playClearContentWithoutKey = bundle.getBoolean(Item.DrmSettings.KEY_PLAY_CLEAR_CONTENT_WITHOUT_KEY, false);
            boolean forceDefaultLicenseUri = bundle.getBoolean(Item.DrmSettings.KEY_FORCE_DEFAULT_LICENSE_URI, false);
            ArrayList list = new ArrayList<>();
            ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(Item.DrmSettings.KEY_FORCED_SESSION_TRACK_TYPES);
            ImmutableList trackTypes = ImmutableList.copyOf(integerArrayList != null ? integerArrayList : list);
            byte[] byteArray = bundle.getByteArray(Item.DrmSettings.KEY_KEY_SET_ID);
            Item.DrmSettings.Builder builder = new Item.DrmSettings.Builder();
            builder.scheme = uuid;
            builder.licenseRequestHeaders = RegularImmutableMap.EMPTY;
            builder.forcedSessionTrackTypes = RegularImmutableList.EMPTY;
            builder.licenseUri = parcelable;
            builder.licenseRequestHeaders = ImmutableMap.copyOf(headers);
            builder.multiSession = multiSession;
            builder.forceDefaultLicenseUri = forceDefaultLicenseUri;
            builder.playClearContentWithoutKey = playClearContentWithoutKey;
            builder.forcedSessionTrackTypes = ImmutableList.copyOf(trackTypes);
            builder.keySetId = byteArray != null ? Arrays.copyOf(byteArray, byteArray.length) : null;
            return new Item.DrmSettings(builder);
        }
        MiscUtils.checkArgument(bundle.getInt(Rating.KEY_RATING_TYPE, -1) == 3);
        BooleanRating rating;
        if (bundle.getBoolean(BooleanRating.KEY_RATED, false)) {
            boolean value = bundle.getBoolean(BooleanRating.KEY_VALUE, false);
            rating = new BooleanRating(value);
        } else {
            rating = new BooleanRating();
        }
        return rating;
    }

    @Override
    public final void onResult(boolean x) {
        KProperty<Object>[] properties = MeActivity.delegatedProperties;
    }

    @Override
    public final void onMessage(Object object, Reply callback) {
        StringDecoder.decode("", "");
        List result;
        try {
            GuideLanActivity guideLanActivity = GuideSession.Holder.currentActivity;
            if (guideLanActivity != null) {
                try {
                    // 8 == View.GONE
                    guideLanActivity.getBinding().container.setVisibility(8);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            result = Results.wrap(null);
        } catch (Throwable e2) {
            result = MiscUtils.getErrorDetails(e2);
        }
        callback.reply(result);
    }
}
