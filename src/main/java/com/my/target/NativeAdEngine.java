/*
 * Binds a native banner to views the app supplies and routes the resulting events. The constructor
 * builds a data wrapper, a view tracker, a renderer and a NativeAdViewController that reports back
 * through an EngineListener. `registerView` fills the app's container in several steps: icon, then
 * media (card slider, video or static image with an optional label), then impression, viewability
 * and init tasks. Clicks from the slider or video reach `handleClick`, which forwards them to the
 * ClickHandler and the interstitial listener. `onCloseByUser` disables later registration.
 * `unregisterView` releases what `registerView` attached and runs at the start of every
 * registration.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import actions.ImageClickAction;
import ads.InterstitialAd2;
import banners.AdData;
import banners.NativeAdData;
import clicks.MediaClickAction;
import core.AdSlot;
import core.BackgroundExecutor;
import core.BaseBanner;
import core.CardSliderView;
import core.ClickHandler;
import core.DeviceUtils;
import core.IconLabelView;
import core.LabelAction;
import core.MetricsRecorder;
import core.NativeBanner;
import core.NativeCard;
import core.SizedImageView;
import core.StatHolder;
import core.StatSender;
import core.UsageFlags;
import core.VideoBanner;
import core.ViewRenderer;
import core.ViewabilityMeter;
import handlers.FallbackClickAction;
import loading.IconReadyTask;
import logging.AdLog;
import media.VideoHost;
import models.ImageInfo;
import models.VideoInfo;
import tasks.ImageReadyTask;
import views.AdImageView;
import views.AdRatingView;
import work.InitTask;

public final class NativeAdEngine implements AdSlot {
    public final InterstitialAd2 adEngine;
    public final NativeBanner adConfig;
    public final NativeAdData dataProvider;
    public final AdViewTracker tracker;
    public final NativeAdViewController viewController;
    /**
     * Cards whose show stat was already sent; the contains check makes each card report at most
     * once per engine.
     */
    public final ArrayList shownAds = new ArrayList();
    public final ArrayList clickedAds = new ArrayList();
    public final ClickHandler clickHandler = new ClickHandler();
    /**
     * Gates onCardsShown; while false, card impressions are not reported.
     */
    public boolean registered;

    /**
     * Passes slider clicks, video errors and video state changes back to the owning engine and its
     * InterstitialAd2.
     */
    public static final class EngineListener implements PromoCardSlider.Listener, ImageLoader.Listener {
        public final InterstitialAd2 engine;
        public final NativeAdEngine owner;

        public EngineListener(NativeAdEngine owner2, InterstitialAd2 interstitialEngine) {
            owner = owner2;
            engine = interstitialEngine;
        }

        /**
         * A null view is ignored because its context is needed. Otherwise the click is charged to
         * the whole banner with no store URL, and the card position is passed through.
         */
        public final void onItemClick(int position, View videoView) {
            AdLog.debug(null, "NativeAdEngine: Click received by native ad");
            if (videoView == null) {
                return;
            }
            Context context = videoView.getContext();
            owner.handleClick(owner.adConfig, null, position, context);
        }

        /**
         * Switches the media area from video to the static banner image. Video is disabled,
         * mediaMode goes to 0 and the player is released. The slider's state is saved before the
         * slider is disposed and hidden, so a later registerView can restore it. The image is
         * shown, the progress and play views are set to GONE, and a click action is added only
         * when media is clickable.
         */
        public final void onVideoError() {
            AdLog.debug(null, "NativeAdEngine: Video error");
            NativeAdViewController viewController = owner.viewController;
            viewController.videoEnabled = false;
            viewController.mediaMode = 0;
            NativeVideoController videoController = viewController.videoController;
            if (videoController != null) {
                videoController.release();
            }
            NativeViewHolder viewHolder = viewController.viewHolder;
            if (viewHolder != null) {
                AdRatingView mediaView = viewHolder.getMediaView();
                if (mediaView != null) {
                    // Opaque light gray behind the fallback image.
                    mediaView.setBackgroundColor(-1118482);
                    PromoCardSlider promoCardSliderView = viewController.findSlider(mediaView);
                    if (promoCardSliderView != null) {
                        Parcelable saveState = promoCardSliderView.getState();
                        viewController.sliderState = saveState;
                        promoCardSliderView.dispose();
                        ((View) promoCardSliderView).setVisibility(8);
                    }
                    viewController.setMediaImage(mediaView, viewController.banner.image);
                    mediaView.getImageView().setVisibility(0);
                    mediaView.getProgressBarView().setVisibility(8);
                    mediaView.getPlayButtonView().setVisibility(8);
                    if (viewController.mediaClickable) {
                        mediaView.setOnClickListener(new FallbackClickAction(viewController, 3));
                    }
                }
            }
        }

        @Override
        public final void onVideoStateChanged(boolean started) {
            InterstitialAd2 interstitialEngine = engine;
            VideoHost.InterstitialAdVideoListener videoListener = interstitialEngine.videoListener;
            if (videoListener != null) {
                if (!started) {
                    videoListener.onMediaUpdated(null, false);
                    return;
                }
                AdData adData = null;
                AdSlot adSlot = interstitialEngine.adSlot;
                if (adSlot == null) {
                    adData = null;
                } else {
                    adData = adSlot.getAdData();
                }
                if (adData == null) {
                    videoListener.onMediaUpdated(null, false);
                    return;
                }
                ImageInfo mediaData = adData.image;
                if (mediaData == null) {
                    videoListener.onMediaUpdated(null, false);
                } else {
                    videoListener.onMediaUpdated(mediaData, true);
                }
            }
        }
    }

    /**
     * Builds the collaborators in order, because the renderer needs the tracker and the controller
     * needs the renderer.
     */
    public NativeAdEngine(InterstitialAd2 engine, NativeBanner config, Context context) {
        adEngine = engine;
        adConfig = config;
        dataProvider = new NativeAdData(config);
        // Tracker kind is 3 when the banner has a video part, else 2. For example, a banner with
        // videoBanner set gives create(config, 3, videoBanner, context); without one it gives
        // create(config, 2, null, context).
        int i = 2;
        VideoBanner videoBanner = config.videoBanner;
        if (videoBanner != null) {
            i = 3;
        }
        AdViewTracker viewTracker = AdViewTracker.create(config, i, videoBanner, context);
        tracker = viewTracker;
        ViewRenderer renderer = new ViewRenderer(viewTracker, context);
        renderer.options = engine.displayOptions;
        NativeAdViewController controller = new NativeAdViewController(config, new EngineListener(this, engine), renderer);
        viewController = controller;
    }

    /**
     * Sends the closedByUser stat and stops impression checking. The listener is cleared so no
     * impression fires afterwards. Setting disabledByUser makes any later registerView hide its
     * container instead of binding it.
     */
    public final void onCloseByUser(Context context) {
        NativeAdViewController controller = this.viewController;
        StatSender.trackEvent(controller.banner.statHolder, "closedByUser", -1, context);
        ImpressionChecker checker = controller.impressionChecker;
        checker.stop();
        checker.listener = null;
        controller.viewabilityMeter.reset();
        controller.setActive(false);
        controller.disabledByUser = true;
        NativeViewHolder viewHolder = controller.viewHolder;
        if (viewHolder != null) {
            View adView = viewHolder.getAdView();
            if (adView != null) {
                // INVISIBLE rather than GONE, so the ad keeps its layout space.
                adView.setVisibility(4);
            }
        }
    }

    /**
     * Uses the URL-aware click path when a store URL is given and also starts a click metric only
     * in that case. A null banner skips handling, but the interstitial listener is still notified.
     */
    public final void handleClick(BaseBanner ad, String storeUrl, int position, Context context) {
        if (!(ad == null || storeUrl == null)) {
            ad.metrics.begin(2, 7000);
        }
        if (ad != null) {
            if (storeUrl != null) {
                this.clickHandler.handleUrlClick(ad, storeUrl, position, context);
            } else {
                this.clickHandler.handleClick(ad, position, context);
            }
        }
        InterstitialAd2 interstitialAd2 = this.adEngine;
        InterstitialAd2.InterstitialListener interstitialListener = interstitialAd2.listener;
        if (interstitialListener != null) {
            interstitialListener.onClick(interstitialAd2);
        }
    }

    @Override
    public final void registerView(View containerView, List clickableButtons, int toOpenUrl, AdRatingView adRatingView) {
        unregisterView();
        AdViewTracker viewTracker = this.tracker;
        if (viewTracker != null) {
            viewTracker.attach(containerView);
        }
        NativeAdViewController viewController = this.viewController;
        MetricsRecorder metrics = viewController.banner.metrics;
        metrics.begin(1, 5000);
        if (!(containerView instanceof ViewGroup)) {
            metrics.end(1, 0, 5001, "rootView is not ViewGroup");
            AdLog.warn(null, "NativeAdViewController: Unable to register view for displaying NativeAd " + containerView + ", should be instance of ViewGroup");
        } else if (viewController.disabledByUser) {
            metrics.end(1, 1, 5003, null);
            AdLog.warn(null, "NativeAdViewController: Registering ad was disabled by user");
            containerView.setVisibility(4);
        } else {
            containerView.setVisibility(0);
            ViewGroup containerView2 = (ViewGroup) containerView;
            // Wraps the container, the clickable views and the media view into the holder that the
            // rest of the binding reads.
            NativeViewHolder.Builder builder = new NativeViewHolder.Builder();
            builder.mode = 1;
            builder.rootView = containerView2;
            builder.clickableViews = clickableButtons;
            builder.mediaView = adRatingView;
            viewController.viewHolder = builder.build();
            NativeAdViewController.configure(viewController.viewHolder, viewController.displayMode, viewController.displayFlags);
            NativeViewHolder viewHolder = viewController.viewHolder;
            ViewGroup adView = viewHolder.getAdView();
            // A null ad view aborts binding. No tracking starts and the registration listener is
            // not called.
            if (adView == null) {
                AdLog.warn(null, "NativeAdViewController: something wrong, adview is null");
            } else {
                PromoCardSlider promoCardSliderView = null;
                Reference reference = viewHolder.sliderRef;
                if (reference != null) {
                    promoCardSliderView = (PromoCardSlider) reference.get();
                }
                // Media is clickable when no clickable list was given or the holder is fully
                // clickable. For example, clickableButtons = null makes the whole media area
                // clickable.
                viewController.mediaClickable = viewHolder.clickableViews == null || viewHolder.fullClickable;
                NativeBanner banner = viewController.banner;
                LabelAction labelAction = banner.labelAction;
                EngineListener engineListener = viewController.listener;
                // A label click listener exists only when the banner has a label action; later it
                // takes precedence over the default media click actions.
                if (labelAction != null) {
                    viewController.labelClickListener = new NativeAdViewController.LabelClickListener(labelAction, engineListener);
                }
                AdImageView videoImage = viewHolder.getIconView();
                if (videoImage == null) {
                    banner.metrics.end(1, 1, 5001, "iconAdView is null");
                    AdLog.warn(null, "NativeAdViewController: IconAdView component not found in ad view " + adView.getClass().getName() + ". It will be required in future versions of sdk.");
                } else {
                    // Sets bits in the process-wide UsageFlags: 8 when an icon view is found, 4
                    // when a media view is found.
                    UsageFlags.value |= 8;
                }
                AdRatingView adRatingView2 = viewHolder.getMediaView();
                if (adRatingView2 == null) {
                    AdLog.warn(null, "NativeAdViewController: MediaAdView component not found in ad view " + adView.getClass().getName() + ". It will be required in future versions of sdk.");
                } else {
                    UsageFlags.value |= 4;
                }
                ImpressionChecker checker = viewController.impressionChecker;
                // The visibility listener is attached here but checking only starts once binding
                // is done.
                checker.listener = viewController.visibilityListener;
                viewController.viewBinder.bind(adView, viewHolder, viewController, toOpenUrl);
                boolean cardsMode = viewController.cardsMode;
                // Media branch: cards mode with an existing slider sets mode 2 and restores saved
                // state. Cards mode without a slider builds a card slider in the media view and
                // sets mode 3. Otherwise a single image is shown, possibly with a label, and video
                // (mode 1) or static (mode 0) is chosen by videoEnabled.
                if (cardsMode && promoCardSliderView != null) {
                    viewController.mediaMode = 2;
                    promoCardSliderView.setPromoCardSliderListener(engineListener);
                    Parcelable sliderState = viewController.sliderState;
                    if (sliderState != null) {
                        promoCardSliderView.restoreState(sliderState);
                    }
                } else if (adRatingView2 != null) {
                    ImageInfo image = banner.image;
                    if (cardsMode) {
                        viewController.setMediaImage(adRatingView2, image);
                        // Skipped when mode is already 2, so a slider set up earlier is not
                        // rebuilt.
                        if (viewController.mediaMode != 2) {
                            viewController.mediaMode = 3;
                            Context context = adRatingView2.getContext();
                            CardSliderView cardSlider = viewController.findSlider(adRatingView2);
                            if (cardSlider == null) {
                                // A new slider fills the media view (MATCH_PARENT both ways); an
                                // existing one is reused.
                                cardSlider = new CardSliderLayout(context);
                                adRatingView2.addView(cardSlider.getView(), new ViewGroup.LayoutParams(-1, -1));
                            }
                            Parcelable parcelable = viewController.sliderState;
                            if (parcelable != null) {
                                cardSlider.restoreState(parcelable);
                            }
                            cardSlider.getView().setClickable(viewController.mediaClickable);
                            cardSlider.setupCards(banner.getCards());
                            cardSlider.setPromoCardSliderListener(engineListener);
                            cardSlider.setVisibility(0);
                            adRatingView2.setBackgroundColor(0);
                        }
                    } else {
                        SizedImageView imageView = (SizedImageView) adRatingView2.getImageView();
                        // A cached bitmap is shown at once. Otherwise the view is cleared first,
                        // so a previous ad's image is not left visible, and the image is loaded
                        // asynchronously.
                        if (image == null) {
                            imageView.setImageBitmap(null);
                        } else {
                            Bitmap bitmap = image.getBitmap();
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageBitmap(null);
                                ImageLoader.load(image, imageView, new ImageReadyTask(viewController, 18));
                            }
                        }
                        IconLabelView label;
                        // Reuses the first IconLabelView child, so repeated registrations on the
                        // same media view do not stack labels; otherwise it adds one sized
                        // WRAP_CONTENT.
                        if (viewController.labelClickListener != null) {
                            int childCount = adRatingView2.getChildCount();
                            int index = 0;
                            while (true) {
                                if (index >= childCount) {
                                    label = null;
                                    break;
                                }
                                View childAt = adRatingView2.getChildAt(index);
                                if (childAt instanceof IconLabelView) {
                                    label = (IconLabelView) childAt;
                                    break;
                                }
                                index++;
                            }
                            if (label == null) {
                                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
                                label = new IconLabelView(adRatingView2.getContext());
                                adRatingView2.addView(label, params);
                            }
                            String labelText = banner.labelText;
                            ImageInfo labelIcon = banner.labelIcon;
                            TextView textView = label.textView;
                            textView.setText(labelText);
                            label.iconView.setImageData(labelIcon);
                            // leave room for the icon only when one is set
                            ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin = labelIcon == null ? 0
                                    : DeviceUtils.dpToPx(4, label.getContext()) * 2;
                            label.setOnClickListener(viewController.labelClickListener);
                        } else {
                            label = null;
                        }
                        // The video path takes this branch even when the banner has no video data;
                        // then only mediaMode and the label lookup have effect.
                        if (viewController.videoEnabled) {
                            boolean hasLabel;
                            if (label != null) {
                                hasLabel = true;
                            } else {
                                hasLabel = false;
                            }
                            viewController.mediaMode = 1;
                            VideoBanner videoBanner = banner.videoBanner;
                            VideoInfo videoInfo;
                            if (videoBanner != null) {
                                // The placeholder uses the video's width and height, so the media
                                // view can size itself before playback.
                                adRatingView2.setPlaceholderSize(videoBanner.getWidth(), videoBanner.getHeight());
                                videoInfo = (VideoInfo) videoBanner.mediaData;
                            } else {
                                videoInfo = null;
                            }
                            if (videoInfo != null) {
                                // The controller is created once and reused on later
                                // registrations, keeping its player across rebinds.
                                if (viewController.videoController == null) {
                                    viewController.videoController = new NativeVideoController(banner, videoBanner, videoInfo, viewController.playerConfig);
                                }
                                NativeAdViewController.LabelClickListener labelClickListener = viewController.labelClickListener;
                                // Video media clicks go to the label action if there is one, else
                                // to the media click action, whether or not media is clickable.
                                if (labelClickListener != null) {
                                    adRatingView2.setOnClickListener(labelClickListener);
                                } else {
                                    adRatingView2.setOnClickListener(new MediaClickAction(viewController, 3));
                                }
                                NativeVideoController videoController = viewController.videoController;
                                videoController.videoListener = engineListener;
                                videoController.labelVisible = hasLabel;
                                // Both label flags follow whether a label view exists.
                                videoController.labelShown = hasLabel;
                                videoController.clickListener = engineListener;
                                NativeViewHolder currentHolder = viewController.viewHolder;
                                // The controller is attached only while a holder is set; its
                                // context comes from the ad view, or null if there is none.
                                if (currentHolder != null) {
                                    View holderView = currentHolder.getAdView();
                                    videoController.attach(adRatingView2, holderView != null ? holderView.getContext() : null);
                                }
                            }
                        } else {
                            // Static media shows the image and sets the play button and progress
                            // bar to GONE; the click action is added only when media is clickable.
                            viewController.setMediaImage(adRatingView2, image);
                            viewController.mediaMode = 0;
                            adRatingView2.getImageView().setVisibility(0);
                            adRatingView2.getPlayButtonView().setVisibility(8);
                            adRatingView2.getProgressBarView().setVisibility(8);
                            if (viewController.mediaClickable) {
                                NativeAdViewController.LabelClickListener labelClickListener = viewController.labelClickListener;
                                if (labelClickListener != null) {
                                    adRatingView2.setOnClickListener(labelClickListener);
                                } else {
                                    adRatingView2.setOnClickListener(new ImageClickAction(viewController, 6));
                                }
                            }
                        }
                    }
                }
                // Icon binding needs a SizedImageView. A null icon clears the bitmap and zeroes
                // the placeholder. An icon with a non-positive width or height falls back to a
                // 100x100 placeholder; for example, 0x50 gives 100x100, while 120x80 keeps 120x80.
                if (videoImage != null) {
                    ImageView imageView = videoImage.getImageView();
                    if (imageView instanceof SizedImageView) {
                        SizedImageView imageWithPlaceholder = (SizedImageView) imageView;
                        ImageInfo mainImage = banner.icon;
                        int widthPlaceholder = 0;
                        int heightPlaceholder = 0;
                        if (mainImage == null) {
                            imageView.setImageBitmap(null);
                            imageWithPlaceholder.placeholderWidth = 0;
                            imageWithPlaceholder.placeholderHeight = 0;
                        } else {
                            if (mainImage.width > 0 && mainImage.height > 0) {
                                widthPlaceholder = mainImage.width;
                                heightPlaceholder = mainImage.height;
                            } else {
                                widthPlaceholder = 100;
                                heightPlaceholder = 100;
                            }
                            imageWithPlaceholder.placeholderWidth = widthPlaceholder;
                            imageWithPlaceholder.placeholderHeight = heightPlaceholder;
                            Bitmap bitmap = mainImage.getBitmap();
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                // A cached icon bitmap is set directly; otherwise it loads
                                // asynchronously.
                                ImageLoader.load(mainImage, imageView, new IconReadyTask(viewController, 12));
                            }
                        }
                    }
                }
                Context appContext2 = adView.getContext();
                int flags = UsageFlags.value;
                // Runs an init task on the background executor with the ad view's context.
                BackgroundExecutor.execute(new InitTask(appContext2, 10));
                // Tracking starts only after all views are bound. The registration listener is
                // called last, so it sees the fully bound holder.
                checker.start(adView);
                ViewabilityMeter meter = viewController.viewabilityMeter;
                meter.attach(adView);
                meter.begin();
                viewController.registrationListener.onViewRegistered(viewHolder);
            }
        }
    }

    @Override
    public final NativeAdData getAdData() {
        return this.dataProvider;
    }

    /**
     * Sends stats only while registered is set. Indices outside the card list are skipped, and
     * each card reports once. For example, indices {0, 0, 5} with three cards send one show for
     * card 0 and nothing for 5. A tracking query, when available, is sent before the show event.
     */
    public final void onCardsShown(int[] indices, Context context) {
        NativeCard card;
        if (this.registered) {
            String query = DeviceUtils.getTrackingParam(context);
            ArrayList ads = this.adConfig.getCards();
            for (int index : indices) {
                if (index < 0 || index >= ads.size()) {
                    card = null;
                } else {
                    card = (NativeCard) ads.get(index);
                }
                if (card != null && !this.shownAds.contains(card)) {
                    StatHolder statHolder = card.statHolder;
                    if (query != null) {
                        StatSender.trackQuery(statHolder, query, context);
                    }
                    StatSender.trackEvent(statHolder, "show", 1, context);
                    this.shownAds.add(card);
                }
            }
        }
    }

    @Override
    public final void unregisterView() {
        this.viewController.unregister();
        AdViewTracker viewTracker = this.tracker;
        if (viewTracker != null) {
            viewTracker.detach();
        }
    }
}
