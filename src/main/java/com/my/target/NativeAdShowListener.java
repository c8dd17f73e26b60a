/*
 * Handles visibility callbacks for a native ad view owned by a NativeAdPresenter. Each show with a
 * view attached starts viewability tracking. Only the first show per engine reports the visible
 * cards and calls the listener's onShow. A visibility change is forwarded to the presenter in mode
 * 1, and the presenter is released once its holder or view is gone.
 */
package com.my.target;

import android.view.View;

import java.lang.ref.Reference;

import debug.DebugLog;
import nativeads.NativeAd;
import views.NativeAdContainer;

public final class NativeAdShowListener extends ViewVisibilityTracker.Listener {

    public final NativeAdPresenter engine;

    public NativeAdShowListener(NativeAdPresenter nativeAdEngineViewController) {
        this.engine = nativeAdEngineViewController;
    }

    @Override
    public final void onAdShown() {
        NativeAdPresenter presenter = engine;
        AdViewHolder adViewHolder = presenter.viewHolder;
        View view;
        if (adViewHolder != null) {
            view = adViewHolder.getView();
        } else {
            view = null;
        }
        if (view != null) {
            NativeAdEngine adEngine = presenter.engineHolder.adEngine;
            ViewabilityTracker viewabilityTracker = adEngine.tracker;
            if (viewabilityTracker != null) {
                viewabilityTracker.startTracking();
            }
            // The registered flag limits this block to one run per engine, so later shows only
            // restart tracking.
            if (!adEngine.registered) {
                adEngine.registered = true;
                NativeAdPresenter enginePresenter = adEngine.presenter;
                AdViewHolder engineViewHolder = enginePresenter.viewHolder;
                int[] visibleCards = null;
                if (engineViewHolder != null) {
                    // Mode 2 reads the card container through the held Reference, mode 3 searches
                    // the NativeAdContainer, and other modes report no cards.
                    int mode = enginePresenter.mode;
                    PromoCardContainer cardContainer = null;
                    if (mode == 2) {
                        Reference cardViewRef = engineViewHolder.cardViewRef;
                        if (cardViewRef != null) {
                            cardContainer = (PromoCardContainer) cardViewRef.get();
                        }
                    } else if (mode == 3) {
                        NativeAdContainer container = engineViewHolder.getContainer();
                        if (container != null) {
                            cardContainer = enginePresenter.findCardContainer(container);
                        }
                    }
                    if (cardContainer != null) {
                        visibleCards = cardContainer.getVisibleCardNumbers();
                    }
                }
                // Without a holder or container, card reporting is skipped, but the listener is
                // still notified.
                if (visibleCards != null) {
                    adEngine.handleCardsShown(visibleCards, view.getContext());
                }
                NativeAd nativeAd = adEngine.nativeAd;
                NativeAd.NativeAdListener listener = nativeAd.listener;
                DebugLog.log(new StringBuilder("NativeAdEngine: Ad shown, banner id = "), adEngine.banner.id, null);
                if (listener != null) {
                    listener.onShow(nativeAd);
                }
            }
        }
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        NativeAdPresenter nativeAdEngineViewController = engine;
        AdViewHolder adViewHolder = nativeAdEngineViewController.viewHolder;
        // In modes other than 1, a change on a live view is ignored, and a missing holder or view
        // releases the presenter.
        if (adViewHolder != null && adViewHolder.getView() != null) {
            if (nativeAdEngineViewController.mode == 1) {
                nativeAdEngineViewController.handleVisibility(isVisible);
            }
        } else {
            nativeAdEngineViewController.release();
        }
    }
}
