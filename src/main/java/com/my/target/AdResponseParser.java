/*
 * Turns a raw ad server response into an AdResponse, choosing between VAST XML and JSON by looking
 * at how the trimmed text begins. The XML path walks a pull parser while a VastParser gathers ads,
 * impressions, extensions, trackers and tracking events. A Wrapper element becomes a chained
 * AdSection queued on the section's additionalAds for a later fetch. InLine ads get the section's
 * tracking merged in, and the first ad becomes a VideoAd with an optional text or image companion.
 * The JSON path finds the section object by name and yields a built ad, mediation data, or an
 * "additionalData" redirect section whose settings prefer the current section's values over the
 * banner's. The mraidScript field carries the JSON's "mraid.js" value from parseResponse to later
 * parseAd calls, and several empty outcomes go to accountConfig.reportError with an AdErrorDetail
 * code.
 */
package com.my.target;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import ads.Ad;
import ads.AdBannerData;
import ads.AdBuilder;
import ads.AdDefaults;
import ads.AdErrorDetail;
import ads.AdFormats;
import ads.AdOptions;
import ads.AdResponse;
import ads.AdSection;
import ads.AdWarning;
import ads.AdditionalDataParser;
import ads.ImageAd;
import ads.OmSdkParser;
import ads.StandardAdResponse;
import ads.StatisticItem;
import ads.TextAd;
import ads.TrackingContainer;
import ads.VastAd;
import ads.VastParser;
import ads.VastTrackingEvent;
import ads.VideoAd;
import config.AccountConfig;
import diagnostics.ErrorLogger;
import logging.Logger;
import media.ImageData;
import mediation.MediationData;
import omsdk.OmSdkInfo;
import tracking.TrackerList;

/**
 * Passed as the callback into MediationParser while mediation JSON is parsed; mraidScript is the
 * only state the instance keeps between calls.
 */
public final class AdResponseParser extends BaseResponseParser implements MediationParser.Callback {
    /**
     * Filled only by the JSON path of parseResponse; org.json optString gives "" for a missing
     * key, so after any JSON response this is non-null, while before one it is still null when
     * parseAd reads it.
     */
    public String mraidScript;

    @Override
    public final AdResponse parseAd(JSONObject object, AdSection section, AdOptions adOptions, AccountConfig accountConfig, Context context) {
        Ad ad = new AdBuilder(section, adOptions, context).build(object, mraidScript, accountConfig);
        if (ad == null) {
            accountConfig.reportError(AdErrorDetail.NO_AD);
            return null;
        }
        StandardAdResponse response = new StandardAdResponse();
        response.ad = ad;
        return response;
    }

    @Override
    public final AdResponse parseResponse(String data, AdSection section, AdResponse previous, AdOptions adOptions,
            AdRequestContext.Listener listener, AdRequestContext requestContext, ArrayList list,
            AccountConfig accountConfig, Context context) {
        // previous must be a StandardAdResponse or null, otherwise the cast throws before any
        // parsing starts.
        StandardAdResponse response = (StandardAdResponse) previous;
        // The trimmed copy is used only to pick the format, and the parser reads the untrimmed
        // data; for example "  <VAST version=..." counts as XML, while "{...}" goes to the JSON
        // branch.
        String trim = data.trim();
        boolean isXml = true;
        if (!trim.startsWith("<VAST") && !trim.startsWith("<?xml")) {
            isXml = false;
        }
        if (isXml) {
            // The VastParser instance owns the lists filled during the walk, and its section field
            // is the section whose wrapper chain state is read below.
            VastParser vastParser = new VastParser(adOptions, section);
            ArrayList ads = vastParser.ads;
            XmlPullParser parser = Xml.newPullParser();
            // The labeled block lets a failed parser setup jump straight to the ads.isEmpty()
            // check, which then finds no ads and reports NO_VAST.
            parse: {
                try {
                    // With namespace processing off, getName returns tag names as written, so the
                    // plain string comparisons below match them.
                    parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                    parser.setInput(new StringReader(data));
                } catch (Throwable e) {
                    ErrorLogger.log(e, new StringBuilder("VastParser: Unable to parse VAST - "), null);
                    break parse;
                }
                AdSection vastSection = vastParser.section;
                ArrayList sectionImpressions;
                // Impressions from the current section are copied and appended to the parser's own
                // list, so impressions gathered along a wrapper chain are carried into each later
                // hop.
                if (vastSection.impressions != null) {
                    sectionImpressions = new ArrayList<>(vastSection.impressions);
                } else {
                    sectionImpressions = null;
                }
                ArrayList impressions = vastParser.impressions;
                if (sectionImpressions != null) {
                    impressions.addAll(sectionImpressions);
                }
                // Extensions inherited from the section join the parser's extension list in the
                // same way, before any element of this document is read.
                ArrayList sectionExtensions = vastSection.extensions;
                ArrayList extensions = vastParser.extensions;
                if (sectionExtensions != null) {
                    extensions.addAll(sectionExtensions);
                }
                // The walk ends at END_DOCUMENT, and Integer.MIN_VALUE from the helper methods is
                // treated as a stop value as well.
                for (int event = VastParser.eventType(parser);
                        event != XmlPullParser.END_DOCUMENT && event != Integer.MIN_VALUE;
                        event = VastParser.nextEvent(parser)) {
                    // Only a VAST start tag opens the inner walk, and any other event just
                    // advances the outer loop.
                    if (event == XmlPullParser.START_TAG && "VAST".equalsIgnoreCase(parser.getName())) {
                        // Inside VAST, each child that is not an Ad start tag is skipped whole, so
                        // its subtree is never read.
                        while (VastParser.nextTag(parser) == XmlPullParser.START_TAG) {
                            if (VastParser.eventType(parser) != XmlPullParser.START_TAG || !"Ad".equals(parser.getName())) {
                                if (VastParser.eventType(parser) == XmlPullParser.START_TAG) {
                                    VastParser.skip(parser);
                                }
                                continue;
                            }
                            // Inside Ad, Wrapper and InLine children are handled and any other
                            // child is skipped.
                            while (VastParser.nextTag(parser) == XmlPullParser.START_TAG) {
                                if (VastParser.eventType(parser) != XmlPullParser.START_TAG) {
                                    continue;
                                }
                                String name = parser.getName();
                                boolean isWrapper = "Wrapper".equals(name);
                                // These lists are read after the element's children are parsed, so
                                // they include whatever the Wrapper or InLine body has just added.
                                ArrayList trackingEvents = vastParser.trackingEvents;
                                ArrayList trackers = vastParser.trackers;
                                TrackingContainer sectionTracking = vastSection.tracking;
                                if (isWrapper) {
                                    vastParser.isWrapper = true;
                                    Logger.log(null, "VastParser: VAST file contains wrapped ad information");
                                    // The redirect count grows by one per wrapper hop; a section
                                    // at 4 creates a wrapper section at 5, and a wrapper met in a
                                    // section at 5 is refused.
                                    int redirects = vastSection.redirects;
                                    // wrapped ads are followed for at most five redirects
                                    if (redirects < 5) {
                                        String adTagUri = null;
                                        // The Wrapper body feeds impressions, creatives,
                                        // extensions and verifications into the parser and
                                        // remembers the tag URI, where a later VASTAdTagURI
                                        // replaces an earlier one.
                                        while (VastParser.nextTag(parser) == XmlPullParser.START_TAG) {
                                            if (VastParser.eventType(parser) == XmlPullParser.START_TAG) {
                                                String childName = parser.getName();
                                                if ("Impression".equals(childName)) {
                                                    vastParser.parseImpression(parser);
                                                } else if ("Creatives".equals(childName)) {
                                                    vastParser.parseCreatives(parser);
                                                } else if ("Extensions".equals(childName)) {
                                                    vastParser.parseExtensions(parser);
                                                } else if ("VASTAdTagURI".equals(childName)) {
                                                    adTagUri = VastParser.readText(parser);
                                                } else if ("AdVerifications".equals(childName)) {
                                                    vastParser.parseAdVerifications(parser);
                                                } else {
                                                    VastParser.skip(parser);
                                                }
                                            }
                                        }
                                        // The new section is given the parser's impression and
                                        // extension lists themselves rather than copies, so the
                                        // next hop starts from everything collected so far.
                                        if (adTagUri != null) {
                                            String adSource = vastSection.adSource;
                                            AdSection wrapperSection = new AdSection(adTagUri, null);
                                            vastParser.wrapperSection = wrapperSection;
                                            redirects++;
                                            wrapperSection.redirects = redirects;
                                            wrapperSection.impressions = impressions;
                                            wrapperSection.omSdkInfo = vastParser.omSdkInfo;
                                            // A non-empty adSource on the current section wins,
                                            // and the parser's value is used otherwise.
                                            if (TextUtils.isEmpty(adSource)) {
                                                adSource = vastParser.adSource;
                                            }
                                            wrapperSection.adSource = adSource;
                                            wrapperSection.extensions = extensions;
                                            // Playback and display settings pass unchanged to the
                                            // next hop, including null values, so overrides set on
                                            // the first section survive the whole chain.
                                            wrapperSection.allowClose = vastSection.allowClose;
                                            wrapperSection.hasPause = vastSection.hasPause;
                                            wrapperSection.allowSeek = vastSection.allowSeek;
                                            wrapperSection.allowSkip = vastSection.allowSkip;
                                            wrapperSection.allowTrackChange = vastSection.allowTrackChange;
                                            wrapperSection.directLink = vastSection.directLink;
                                            wrapperSection.openInBrowser = vastSection.openInBrowser;
                                            wrapperSection.allowCloseDelay = vastSection.allowCloseDelay;
                                            wrapperSection.allowReplay = vastSection.allowReplay;
                                            wrapperSection.adChoices = vastSection.adChoices;
                                            wrapperSection.advertisingLabel = vastSection.advertisingLabel;
                                            TrackingContainer wrapperTracking = wrapperSection.tracking;
                                            // The wrapper's trackers and events are added first,
                                            // then the current section's tracking is merged in
                                            // with a -1.0F argument instead of an ad duration.
                                            wrapperTracking.addTrackers(trackers);
                                            wrapperTracking.trackingEvents.addAll(trackingEvents);
                                            wrapperTracking.merge(sectionTracking, -1.0F);
                                            // The wrapper section is only queued on the current
                                            // section here; nothing in this method fetches its
                                            // URL.
                                            vastSection.additionalAds.add(wrapperSection);
                                        } else {
                                            Logger.log(null, "VastParser: Got VAST wrapper, but no vastAdTagUri");
                                        }
                                    } else {
                                        Logger.log(null, "VastParser: Got VAST wrapper, but max redirects limit exceeded");
                                        // Past the limit the whole Wrapper element is skipped, so
                                        // none of its impressions or creatives are collected.
                                        VastParser.skip(parser);
                                    }
                                    continue;
                                }
                                if ("InLine".equals(name)) {
                                    vastParser.isWrapper = false;
                                    Logger.log(null, "VastParser: VAST file contains inline ad information.");
                                    // The InLine body feeds the parser the same way as a wrapper,
                                    // but without a tag URI.
                                    while (VastParser.nextTag(parser) == XmlPullParser.START_TAG) {
                                        if (VastParser.eventType(parser) != XmlPullParser.START_TAG) {
                                            continue;
                                        }
                                        String childName = parser.getName();
                                        if ("Impression".equals(childName)) {
                                            vastParser.parseImpression(parser);
                                            continue;
                                        }
                                        if ("Creatives".equals(childName)) {
                                            vastParser.parseCreatives(parser);
                                            continue;
                                        }
                                        if ("Extensions".equals(childName)) {
                                            vastParser.parseExtensions(parser);
                                            continue;
                                        }
                                        if ("AdVerifications".equals(childName)) {
                                            vastParser.parseAdVerifications(parser);
                                            continue;
                                        }
                                        VastParser.skip(parser);
                                    }
                                    // The loop covers the whole ads list, not only entries added
                                    // by this InLine element.
                                    for (int i = 0; i < ads.size(); i++) {
                                        VastAd vastAd = (VastAd) ads.get(i);
                                        TrackingContainer adTracking = vastAd.tracking;
                                        // The section's tracking is merged using this ad's
                                        // duration as the second argument, unlike the -1.0F used
                                        // for wrappers.
                                        adTracking.merge(sectionTracking, vastAd.duration);
                                        String adSource = vastSection.adSource;
                                        if (TextUtils.isEmpty(adSource)) {
                                            adSource = vastParser.adSource;
                                        }
                                        vastAd.adSource = adSource;
                                        // Each collected tracking event is registered on the ad
                                        // again through addTrackingEvent, using its type and URL.
                                        for (Object o : trackingEvents) {
                                            VastTrackingEvent trackingEvent = (VastTrackingEvent) o;
                                            vastParser.addTrackingEvent(trackingEvent.type, trackingEvent.url, vastAd);
                                        }
                                        adTracking.addTrackers(trackers);
                                        for (Object o : extensions) {
                                            AdBannerData bannerData = (AdBannerData) o;
                                            vastAd.extensions.add(bannerData);
                                        }
                                        // section impressions go to the first ad only
                                        if (i == 0) {
                                            adTracking.addTrackers(impressions);
                                        }
                                        // Every ad gets the parser's OM SDK info, which includes
                                        // any AdVerifications read so far.
                                        vastAd.omSdkInfo = vastParser.omSdkInfo;
                                    }
                                    continue;
                                }
                                VastParser.skip(parser);
                            }
                        }
                    }
                }
            }
            // Only the first ad becomes the response's ad, and any further entries in the list are
            // not used here.
            if (!ads.isEmpty()) {
                if (response == null) {
                    response = new StandardAdResponse();
                }
                VastAd vastAd = (VastAd) ads.get(0);
                VideoAd videoAd = new VideoAd();
                videoAd.adId = vastAd.getAdId();
                videoAd.vastAd = vastAd;
                videoAd.adType = 1;
                videoAd.logErrors = vastAd.logErrors;
                videoAd.description = vastAd.getAdType();
                // Each Boolean override from section applies only when it is non-null, so a null
                // leaves the value parsed from VAST in place.
                videoAd.adChoices = section.adChoices;
                Boolean bool = section.allowClose;
                if (bool != null) {
                    vastAd.allowClose = bool.booleanValue();
                }
                bool = section.hasPause;
                if (bool != null) {
                    vastAd.hasPause = bool.booleanValue();
                }
                bool = section.allowReplay;
                if (bool != null) {
                    vastAd.allowReplay = bool.booleanValue();
                }
                bool = section.directLink;
                if (bool != null) {
                    videoAd.directLink = bool.booleanValue();
                }
                bool = section.openInBrowser;
                if (bool != null) {
                    videoAd.openInBrowser = bool.booleanValue();
                }
                float allowCloseDelay = section.allowCloseDelay;
                // A negative delay counts as unset; for example -1 keeps the VAST value, while 0
                // forces a delay of zero.
                if (allowCloseDelay >= 0.0f) {
                    vastAd.allowCloseDelay = allowCloseDelay;
                }
                TrackingContainer container = vastAd.tracking;
                // Click and ctaClick trackers are added to the video ad's own tracking, and the
                // VAST ad keeps its own copies as well.
                TrackerList clickTrackers = container.getEvents("click");
                TrackingContainer videoTracking = videoAd.tracking;
                videoTracking.addTrackers((ArrayList) clickTrackers.items);
                videoTracking.addTrackers((ArrayList) container.getEvents("ctaClick").items);
                response.ad = videoAd;
                // A freshly made VideoAd has no OM SDK info of its own at this point, so it takes
                // the VAST ad's.
                if (videoAd.omSdkInfo == null) {
                    videoAd.omSdkInfo = vastAd.omSdkInfo;
                }
                // the first extension that yields a text or image ad becomes the companion
                ArrayList extensions = new ArrayList<>(vastAd.extensions);
                for (Object o : extensions) {
                    AdBannerData adBannerData = (AdBannerData) o;
                    String text = adBannerData.text;
                    TrackingContainer trackingContainer = adBannerData.tracking;
                    Ad companion;
                    // Text wins over image when an extension has both, and each created companion
                    // takes allowClose, tracking merged with 0.0f, and logErrors from the
                    // extension.
                    if (text != null) {
                        TextAd textAd = new TextAd();
                        companion = textAd;
                        companion.allowClose = adBannerData.allowClose;
                        textAd.text = adBannerData.text;
                        companion.tracking.merge(trackingContainer, 0.0f);
                        companion.logErrors = adBannerData.logErrors;
                    } else if (adBannerData.imageUrl != null) {
                        ImageAd imageAd = new ImageAd();
                        companion = imageAd;
                        companion.allowClose = adBannerData.allowClose;
                        String imageUrl = adBannerData.imageUrl;
                        if (imageUrl != null) {
                            imageAd.images.add(ImageData.create(adBannerData.width, adBannerData.height, imageUrl));
                            companion.tracking.merge(trackingContainer, 0.0f);
                            companion.logErrors = adBannerData.logErrors;
                        }
                    } else {
                        // An extension with neither text nor an image URL is skipped, and the next
                        // one is tried.
                        continue;
                    }
                    videoAd.companion = companion;
                    // The first usable extension ends the method, so later extensions never become
                    // companions.
                    return response;
                }
                // No usable extension: the video ad is returned with no companion.
                return response;
            }
            // Reached when no ad was collected, including after a failed parser setup.
            accountConfig.reportError(AdErrorDetail.NO_VAST);
        } else {
            // A null result reports NO_JSON and leaves response as it was passed in, which may be
            // null.
            JSONObject json = BaseResponseParser.parseJsonFromResponse(data, listener, requestContext, list, accountConfig, AdFormats.FORMAT);
            if (json == null) {
                accountConfig.reportError(AdErrorDetail.NO_JSON);
            } else {
                if (response == null) {
                    response = new StandardAdResponse();
                }
                this.mraidScript = json.optString("mraid.js");
                String sectionName = adOptions.sectionName;
                JSONObject sectionJson;
                // "fullscreen" and "rewarded" share one lookup that tries "fullscreen" first, so a
                // "rewarded" request is served from a "fullscreen" key when present and falls back
                // to "rewarded" otherwise.
                if (!"fullscreen".equals(sectionName) && !"rewarded".equals(sectionName)) {
                    sectionJson = json.optJSONObject(sectionName);
                } else {
                    sectionJson = json.optJSONObject("fullscreen");
                    if (sectionJson == null) {
                        sectionJson = json.optJSONObject("rewarded");
                    }
                }
                if (sectionJson == null) {
                    // Mediation is read only when it is enabled and a "mediation" object exists,
                    // and a null parse result leaves response.mediation untouched.
                    if (adOptions.mediationEnabled) {
                        JSONObject mediationJson = json.optJSONObject("mediation");
                        if (mediationJson != null) {
                            MediationData mediation = new MediationParser(this, section, adOptions, context).parseMediation(mediationJson, accountConfig);
                            if (mediation != null) {
                                response.mediation = mediation;
                            }
                        }
                    }
                    accountConfig.reportError(AdErrorDetail.NO_MEDIATION);
                } else {
                    // Only the first banner is used; a missing or empty array reports NO_AD, while
                    // a null first element produces nothing and reports no error.
                    JSONArray banners = sectionJson.optJSONArray("banners");
                    if (banners != null && banners.length() > 0) {
                        JSONObject bannerJson = banners.optJSONObject(0);
                        if (bannerJson != null) {
                            // An "additionalData" banner carries no ad itself but points to
                            // another URL, and it produces a new AdSection rather than an Ad.
                            if ("additionalData".equals(bannerJson.optString("type", ""))) {
                                AdditionalDataParser additionalDataParser = new AdditionalDataParser(section, adOptions, context);
                                int redirects = section.redirects;
                                AdSection additionalAdSection;
                                // This uses the same five-hop limit as VAST wrappers; a section at
                                // 4 yields a new section at 5, and a section at 5 reports
                                // MAX_REDIRECTS.
                                if (redirects >= 5) {
                                    accountConfig.reportError(AdErrorDetail.MAX_REDIRECTS);
                                    Logger.log(null, "AdditionalDataParser: Got additional data, but max redirects limit exceeded");
                                    additionalAdSection = null;
                                } else {
                                    // The banner's id falls back to the current section's id when
                                    // it is absent.
                                    int id = bannerJson.optInt("id", section.id);
                                    String url = bannerJson.optString("url");
                                    // An empty or missing url reports NO_URL and sends a "Required
                                    // field" warning instead of creating a section.
                                    if (!TextUtils.isEmpty(url)) {
                                        additionalAdSection = new AdSection(url, null);
                                        additionalAdSection.redirects = redirects + 1;
                                        additionalAdSection.id = id;
                                        // Where the banner omits these keys, the defaults come
                                        // from the new section's own initial field values.
                                        additionalAdSection.doAfter = bannerJson.optBoolean("doAfter", additionalAdSection.doAfter);
                                        additionalAdSection.doOnEmptyResponseFromId = bannerJson.optInt("doOnEmptyResponseFromId", additionalAdSection.doOnEmptyResponseFromId);
                                        additionalAdSection.isMidrollPoint = bannerJson.optBoolean("isMidrollPoint", additionalAdSection.isMidrollPoint);
                                        float allowCloseDelay = section.allowCloseDelay;
                                        // A current-section delay of zero or more wins; otherwise
                                        // the banner value is used. For example, a section at -1
                                        // with a banner value of 3.5 gives 3.5, and a section at 2
                                        // gives 2 whatever the banner says.
                                        additionalAdSection.allowCloseDelay = allowCloseDelay < 0.0f ? (float) bannerJson.optDouble("allowCloseDelay", (double) additionalAdSection.allowCloseDelay) : allowCloseDelay;
                                        // Each Boolean setting follows the same rule: a non-null
                                        // section value wins, then the banner's value when the key
                                        // exists, else null. For example, a null section
                                        // allowClose with {"allowClose":false} gives FALSE, and
                                        // with no key it gives null.
                                        Boolean bool;
                                        if (section.allowClose != null) {
                                            bool = section.allowClose;
                                        } else if (bannerJson.has("allowClose")) {
                                            bool = Boolean.valueOf(bannerJson.optBoolean("allowClose"));
                                        } else {
                                            bool = null;
                                        }
                                        additionalAdSection.allowClose = bool;
                                        if (section.hasPause != null) {
                                            bool = section.hasPause;
                                        } else if (bannerJson.has("hasPause")) {
                                            bool = Boolean.valueOf(bannerJson.optBoolean("hasPause"));
                                        } else {
                                            bool = null;
                                        }
                                        additionalAdSection.hasPause = bool;
                                        if (section.allowSeek != null) {
                                            bool = section.allowSeek;
                                        } else if (bannerJson.has("allowSeek")) {
                                            bool = Boolean.valueOf(bannerJson.optBoolean("allowSeek"));
                                        } else {
                                            bool = null;
                                        }
                                        additionalAdSection.allowSeek = bool;
                                        if (section.allowSkip != null) {
                                            bool = section.allowSkip;
                                        } else if (bannerJson.has("allowSkip")) {
                                            bool = Boolean.valueOf(bannerJson.optBoolean("allowSkip"));
                                        } else {
                                            bool = null;
                                        }
                                        additionalAdSection.allowSkip = bool;
                                        if (section.allowTrackChange != null) {
                                            bool = section.allowTrackChange;
                                        } else if (bannerJson.has("allowTrackChange")) {
                                            bool = Boolean.valueOf(bannerJson.optBoolean("allowTrackChange"));
                                        } else {
                                            bool = null;
                                        }
                                        additionalAdSection.allowTrackChange = bool;
                                        if (section.openInBrowser != null) {
                                            bool = section.openInBrowser;
                                        } else if (bannerJson.has("openInBrowser")) {
                                            bool = Boolean.valueOf(bannerJson.optBoolean("openInBrowser"));
                                        } else {
                                            bool = null;
                                        }
                                        additionalAdSection.openInBrowser = bool;
                                        if (section.directLink != null) {
                                            bool = section.directLink;
                                        } else if (bannerJson.has("directLink")) {
                                            bool = Boolean.valueOf(bannerJson.optBoolean("directLink"));
                                        } else {
                                            bool = null;
                                        }
                                        additionalAdSection.directLink = bool;
                                        if (section.allowReplay != null) {
                                            bool = section.allowReplay;
                                        } else if (bannerJson.has("allowReplay")) {
                                            bool = Boolean.valueOf(bannerJson.optBoolean("allowReplay"));
                                        } else {
                                            bool = null;
                                        }
                                        additionalAdSection.allowReplay = bool;
                                        if (section.allowBackButton != null) {
                                            bool = section.allowBackButton;
                                        } else if (bannerJson.has("allowBackButton")) {
                                            bool = Boolean.valueOf(bannerJson.optBoolean("allowBackButton"));
                                        } else {
                                            bool = null;
                                        }
                                        additionalAdSection.allowBackButton = bool;
                                        if (section.automute != null) {
                                            bool = section.automute;
                                        } else if (bannerJson.has("automute")) {
                                            bool = Boolean.valueOf(bannerJson.optBoolean("automute"));
                                        } else {
                                            bool = null;
                                        }
                                        additionalAdSection.automute = bool;
                                        if (section.autoplay != null) {
                                            bool = section.autoplay;
                                        } else if (bannerJson.has("autoplay")) {
                                            bool = Boolean.valueOf(bannerJson.optBoolean("autoplay"));
                                        } else {
                                            bool = null;
                                        }
                                        additionalAdSection.autoplay = bool;
                                        // Negative int settings count as unset; a section style of
                                        // -1 with a banner style of 2 gives 2, and a banner
                                        // without the key keeps the new section's default.
                                        int style = section.style;
                                        if (style < 0) {
                                            style = bannerJson.optInt("style", additionalAdSection.style);
                                        }
                                        additionalAdSection.style = style;
                                        int clickArea = section.clickArea;
                                        if (clickArea < 0) {
                                            clickArea = bannerJson.optInt("clickArea", additionalAdSection.clickArea);
                                        }
                                        additionalAdSection.clickArea = clickArea;
                                        // logErrors follows the same precedence rule and is kept
                                        // in a local because the adChoices parse below needs it.
                                        Boolean logErrors;
                                        if (section.logErrors != null) {
                                            logErrors = section.logErrors;
                                        } else if (bannerJson.has("logErrors")) {
                                            logErrors = Boolean.valueOf(bannerJson.optBoolean("logErrors"));
                                        } else {
                                            logErrors = null;
                                        }
                                        additionalAdSection.logErrors = logErrors;
                                        float point = section.point;
                                        // The banner value is read only when the section has none.
                                        // A negative banner value sends a "Bad value" warning and
                                        // stores -1; for example, a banner point of -5 ends up as
                                        // -1.
                                        if (point < 0.0f && bannerJson.has("point")) {
                                            point = (float) bannerJson.optDouble("point");
                                            if (point < 0.0f) {
                                                String sectionUrl = section.url;
                                                AdWarning warning = AdWarning.create("Bad value");
                                                warning.message = "Wrong value -1.0 for point in additionalData object";
                                                warning.adType = adOptions.adType;
                                                warning.url = sectionUrl == null ? section.slotId : sectionUrl;
                                                warning.send(context);
                                                point = -1.0f;
                                            }
                                        }
                                        additionalAdSection.point = point;
                                        float pointP = section.pointP;
                                        if (pointP < 0.0f && bannerJson.has("pointP")) {
                                            pointP = (float) bannerJson.optDouble("pointP");
                                            // pointP must lie in 0 to 100 inclusive; a banner
                                            // value of 150 sends the warning "Wrong value 150.0
                                            // for pointP in additionalData object" and stores -1.
                                            if (pointP < 0.0f || pointP > 100.0f) {
                                                String message = "Wrong value " + pointP + " for pointP in additionalData object";
                                                String sectionUrl = section.url;
                                                AdWarning warning = AdWarning.create("Bad value");
                                                warning.message = message;
                                                warning.adType = adOptions.adType;
                                                warning.url = sectionUrl == null ? section.slotId : sectionUrl;
                                                warning.send(context);
                                                pointP = -1.0f;
                                            }
                                        }
                                        additionalAdSection.pointP = pointP;
                                        ArrayList impressions;
                                        // The section's impressions are copied, then either become
                                        // the new section's list or are appended to the list it
                                        // already holds.
                                        if (section.impressions != null) {
                                            impressions = new ArrayList<>(section.impressions);
                                        } else {
                                            impressions = null;
                                        }
                                        if (additionalAdSection.impressions == null) {
                                            additionalAdSection.impressions = impressions;
                                        } else if (impressions != null) {
                                            additionalAdSection.impressions.addAll(impressions);
                                        }
                                        // OM SDK info is inherited from the section, and a banner
                                        // "omdata" object is parsed with that inherited info as
                                        // its base.
                                        OmSdkInfo omSdkInfo = section.omSdkInfo;
                                        JSONObject omDataJson = bannerJson.optJSONObject("omdata");
                                        if (omDataJson != null) {
                                            omSdkInfo = new OmSdkParser(adOptions, section.slotId, true, context).parse(omSdkInfo, omDataJson);
                                        }
                                        additionalAdSection.omSdkInfo = omSdkInfo;
                                        AdDefaults adDefaults = AdDefaults.DEFAULT;
                                        JSONArray statisticsJson = bannerJson.optJSONArray("serviceStatistics");
                                        // Each non-null statistics entry is parsed, and null
                                        // entries or failed parses are dropped.
                                        if (statisticsJson != null) {
                                            for (int i = 0; i < statisticsJson.length(); i++) {
                                                JSONObject statisticJson = statisticsJson.optJSONObject(i);
                                                if (statisticJson != null) {
                                                    StatisticItem parseStatistic = additionalDataParser.parseStatistic(statisticJson, -1.0f, adDefaults);
                                                    if (parseStatistic != null) {
                                                        additionalAdSection.statistics.add(parseStatistic);
                                                    }
                                                }
                                            }
                                        }
                                        // Tracking is parsed from the banner into the new
                                        // section's container, with the section id passed as a
                                        // string.
                                        additionalDataParser.parseTracking(additionalAdSection.tracking, bannerJson, String.valueOf(additionalAdSection.id), -1.0f, adDefaults);
                                        AdChoices adChoices = section.adChoices;
                                        // A section adChoices wins; otherwise the banner's object
                                        // is parsed, with error logging on unless logErrors is
                                        // explicitly false.
                                        if (adChoices == null) {
                                            JSONObject adChoicesJson = bannerJson.optJSONObject("adChoices");
                                            if (adChoicesJson != null) {
                                                boolean logErrorsEnabled = logErrors != null ? logErrors.booleanValue() : true;
                                                adChoices = AdChoicesParser.parse(adChoicesJson, null, additionalAdSection.url, adOptions.adType, logErrorsEnabled, adDefaults, context);
                                            }
                                        }
                                        additionalAdSection.adChoices = adChoices;
                                        String advertisingLabel = section.advertisingLabel;
                                        // advertisingLabel follows the same precedence: the
                                        // section's value, then the banner's when the key exists,
                                        // else null.
                                        if (advertisingLabel == null && bannerJson.has("advertisingLabel")) {
                                            advertisingLabel = bannerJson.optString("advertisingLabel");
                                        }
                                        additionalAdSection.advertisingLabel = advertisingLabel;
                                    } else {
                                        accountConfig.reportError(AdErrorDetail.NO_URL);
                                        String message = "No url in additionalData Id = " + id;
                                        String sectionUrl = section.url;
                                        AdWarning warning = AdWarning.create("Required field");
                                        warning.message = message;
                                        warning.adType = adOptions.adType;
                                        warning.url = sectionUrl == null ? section.slotId : sectionUrl;
                                        warning.send(context);
                                        additionalAdSection = null;
                                    }
                                }
                                // A null section here means the limit was reached or the url was
                                // missing, and in those cases nothing is queued.
                                if (additionalAdSection != null) {
                                    section.additionalAds.add(additionalAdSection);
                                }
                            } else {
                                // An ordinary banner is built with the stored script, and a null
                                // build leaves response.ad unchanged without reporting an error.
                                Ad ad = new AdBuilder(section, adOptions, context).build(bannerJson, this.mraidScript, accountConfig);
                                if (ad != null) {
                                    response.ad = ad;
                                }
                            }
                        }
                    } else {
                        accountConfig.reportError(AdErrorDetail.NO_AD);
                    }
                }
            }
        }
        // Also reached by the XML branch when no ad was found, so a VAST failure returns previous,
        // which may be null.
        return response;
    }
}
