/*
 * Keeps one process-wide instance whose adOpen flag is set by the SDK's init callback and read by
 * every show method. Ads asked for before init succeeds, or after it fails, are silently skipped.
 * Each show call builds a fresh TTAdNative for the given activity and loads one slot by its code
 * id. Banner and reward results are displayed inside this class's listeners, while for the
 * interstitial the activity itself is the listener.
 */
package com.elmeza.camera.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

/**
 * Starts the ad SDK once and shows its banner, interstitial and reward video ads; nothing shows
 * until the SDK reports that it started.
 */
public class AdSdk {

    /** The app's id and ad places at the ad platform. */
    private static final String APP_ID = "elmeza_camera";
    private static final String BANNER_ID = "banner";
    private static final String INTER_ID = "interstitial";
    private static final String REWARD_ID = "reward";

    private static final AdSdk INSTANCE = new AdSdk();

    /**
     * Starts false and changes only in the init callback; tests set it by reflection under this
     * exact name.
     */
    private boolean adOpen = false;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(APP_ID).build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                adOpen = true;
            }

            @Override
            public void fail(int code, String msg) {
                adOpen = false;
            }
        });
    }

    public boolean isAdOpen() {
        return adOpen;
    }

    public void showBanner(Activity activity, final FrameLayout container) {
        if (!adOpen) {
            return;
        }
        // Load errors are ignored; on success the first ad is rendered and replaces whatever the
        // container held, so a second call swaps the banner rather than stacking it.
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(slot(BANNER_ID),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads != null && ads.size() > 0) {
                            ads.get(0).render();
                            container.removeAllViews();
                            container.addView(ads.get(0).getExpressAdView());
                        }
                    }
                });
    }

    public void showReward(final Activity activity) {
        if (!adOpen) {
            return;
        }
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot(REWARD_ID),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // The video is shown at once on the activity passed in, as soon as it
                        // loads.
                        ad.showRewardVideoAd(activity);
                    }
                });
    }

    /**
     * The activity itself renders and shows the interstitial, so only one that listens for it
     * gets one.
     */
    public void showInterAd(Activity activity) {
        if (adOpen && activity instanceof TTAdNative.NativeExpressAdListener) {
            TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(slot(INTER_ID),
                    (TTAdNative.NativeExpressAdListener) activity);
        }
    }

    /**
     * Only the code id is set; every other slot setting is the builder's default.
     */
    private static AdSlot slot(String codeId) {
        return new AdSlot.Builder().setCodeId(codeId).build();
    }
}
