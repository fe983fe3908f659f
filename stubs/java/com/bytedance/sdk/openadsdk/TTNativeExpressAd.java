package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's express ad: a plain placeholder view that render() lays out and
 * showInteractionExpressAd shows in a dialog.
 */
public class TTNativeExpressAd {

    private final TextView view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, String text) {
        view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(255, 152, 0));
        view.setMinHeight(150);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports success at once at a fixed 320x50 size, whereas the real SDK first renders the ad's
     * own content.
     */
    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, 320, 50);
        }
    }

    public View getExpressAdView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
        if (listener != null) {
            listener.onAdShow(view, 0);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
