package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's reward video: shows its placeholder in a dialog.
 */
public class TTRewardVideoAd {

    private final TTNativeExpressAd placeholder;

    TTRewardVideoAd(TTNativeExpressAd placeholder) {
        this.placeholder = placeholder;
    }

    public void showRewardVideoAd(Activity activity) {
        placeholder.showInteractionExpressAd(activity);
    }
}
