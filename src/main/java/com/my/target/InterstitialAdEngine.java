/*
 * Shows an interstitial ad in a full-screen MyTargetActivity and tears it down again. `create`
 * picks a concrete engine by banner type. `show` publishes this engine through
 * `MyTargetActivity.e` and starts the activity. The activity then calls back `f` to record the
 * application context and a weak activity reference, and `d` to style the window. `isShowing` is
 * the shared state: `show` sets it and only `closeAd` clears it, so a second `show` fails until
 * the ad is closed or destroyed.
 */
package com.my.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.my.target.common.MyTargetActivity;

import java.lang.ref.WeakReference;

import core.AdBanner;
import core.AdSettings;
import core.FullscreenBanner;
import core.InterstitialBanner;
import core.SimpleBanner;
import fullscreen.AdController;
import logging.AdLog;

public abstract class InterstitialAdEngine implements FullscreenEngine, MyTargetActivity.a_2 {

    public final FullscreenEngine.Listener listener;
    public boolean isLoading;
    public boolean isPaused;
    public AdController.Engine engine;
    public Context appContext;
    /**
     * True from a successful show until closeAd runs; while it is set, show reports a failure
     * instead of opening another activity.
     */
    public boolean isShowing;
    /**
     * Weak so this engine does not keep the activity from being collected; stays null until f has
     * run.
     */
    public WeakReference activityRef;

    public InterstitialAdEngine(FullscreenEngine.Listener listener2) {
        listener = listener2;
    }

    /**
     * Returns null for any banner that is none of the three handled types, so callers must check
     * the result.
     */
    public static InterstitialAdEngine create(AdBanner adBanner, AdSettings adMediationConfig, boolean useExoPlayer, FullscreenEngine.Listener listener2) {
        if (adBanner instanceof InterstitialBanner) {
            return new InterstitialBannerEngine((InterstitialBanner) adBanner, adMediationConfig, useExoPlayer, listener2);
        } else if (adBanner instanceof FullscreenBanner) {
            return new FullscreenBannerEngine((FullscreenBanner) adBanner, adMediationConfig, listener2);
        } else if (adBanner instanceof SimpleBanner) {
            return new SimpleBannerEngine((SimpleBanner) adBanner, listener2);
        } else {
            return null;
        }
    }

    @Override
    public final boolean c() {
        return isReady();
    }

    @Override
    public void a() {
    }

    @Override
    public final void show(Context context) {
        // A second show while one is open fails right away and does not touch the static field or
        // start another activity.
        if (isShowing) {
            listener.onShowFailed();
            AdLog.debug(null, "InterstitialAdEngine: Unable to open Interstitial Ad twice, please dismiss currently showing ad first");
            return;
        }
        listener.onShowStarted();
        isShowing = true;
        // The engine is stored in the static field before the activity is started.
        MyTargetActivity.e = this;
        Intent intent = new Intent(context, MyTargetActivity.class);
        // A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    @Override
    public final void destroy() {
        closeAd();
    }

    @Override
    public void f(MyTargetActivity activity, Intent intent, FrameLayout container) {
        activity.setTheme(16973830);
        // Keeps the application context rather than the activity, so it stays valid after the
        // activity finishes.
        appContext = activity.getApplicationContext();
        activityRef = new WeakReference(activity);
        listener.onDisplayed();
    }

    /**
     * Gives the activity an opaque black status bar and background, and hides the status bar with
     * FLAG_FULLSCREEN unless a display cutout is found.
     */
    @Override
    public final void d(MyTargetActivity activity) {
        DisplayCutout cutout = null;
        Window window = activity.getWindow();
        if (window != null) {
            // Clears translucent status and enables system bar background drawing; without these,
            // setStatusBarColor has no effect.
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(-16777216);
            View decorView = window.getDecorView();
            if (decorView == null) {
                window.setFlags(1024, 1024);
                return;
            }
            decorView.setBackgroundColor(-16777216);
            // API 29+ reads the cutout from the Display, API 28 from the root insets, and below 28
            // the cutout stays null. When the decor view, display or insets are missing, the
            // method falls back to fullscreen.
            if (Build.VERSION.SDK_INT >= 28) {
                if (Build.VERSION.SDK_INT >= 29) {
                    Display display = decorView.getDisplay();
                    if (display == null) {
                        window.setFlags(1024, 1024);
                        return;
                    }
                    cutout = display.getCutout();
                } else {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    if (insets == null) {
                        window.setFlags(1024, 1024);
                        return;
                    }
                    cutout = insets.getDisplayCutout();
                }
            }
            // With a cutout present, the status bar stays visible in black instead of being
            // hidden.
            if (cutout == null) {
                window.setFlags(1024, 1024);
            }
        }
    }

    public abstract boolean isReady();

    /**
     * Can be called repeatedly. The activity is null if f never ran or it was already collected;
     * in that case only the flag is cleared.
     */
    public final void closeAd() {
        Activity activity;
        isShowing = false;
        if (activityRef == null) {
            activity = null;
        } else {
            activity = (MyTargetActivity) activityRef.get();
        }
        if (activity != null) {
            activity.finish();
        }
    }
}
