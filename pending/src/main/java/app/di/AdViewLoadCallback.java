/*
 * Puts a newly loaded banner ad into its host's container in place of the previous one. onSuccess
 * releases the old ad, swaps in the new view, may overlay a button frame in a top corner, sizes
 * the container, then attaches a completion to the root of the host's load chain before starting
 * the ad. onCleared only drops the host's reference to the current ad.
 */
package app.di;

import android.widget.RelativeLayout;

import overlay.ButtonFrame;
import overlay.ButtonLayoutSpec;
import runtime.Services;

public final class AdViewLoadCallback implements LoadCallback {
    public final BannerAdHost owner;

    public AdViewLoadCallback(BannerAdHost host) {
        this.owner = host;
    }

    @Override
    public final void onSuccess(Object obj) {
        ButtonFrame buttonFrame;
        LoadedBannerAd loadedAd = (LoadedBannerAd) obj;
        // The previous ad is released before its reference is overwritten.
        if (this.owner.currentAd != null) {
            this.owner.currentAd.release();
        }
        this.owner.currentAd = loadedAd;
        // Clearing removes the old ad view and any earlier button frame, so only the new ones
        // remain.
        this.owner.container.removeAllViews();
        this.owner.container.addView(loadedAd.view, Services.instance.layouts.defaultLayoutParams());
        // the button is added when the ad asks for it or the host level is below the configured minimum
        if (loadedAd.showsButton || this.owner.environment.level < FlagRegistry.instance.values.get(Flags.buttonMinLevel).intValue()) {
            final BannerAdHost host = this.owner;
            boolean alignRight = loadedAd.alignsRight();
            int intValue = FlagRegistry.instance.values.get(Flags.buttonPadding).intValue();
            final ButtonLayoutSpec spec = new ButtonLayoutSpec();
            spec.size = 50;
            // Padding faces into the ad: right-aligned gets the flag value on the left and zero on
            // the right, left-aligned the reverse.
            spec.leftPadding = alignRight ? intValue : 0;
            spec.rightPadding = alignRight ? 0 : intValue;
            spec.topPadding = intValue;
            buttonFrame = new ButtonFrame(host.context, spec, host);
            // Wrap-content size (-2), pinned to the parent's top (10) and to its right (11) or
            // left (9) edge.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(10);
            layoutParams.addRule(loadedAd.alignsRight() ? 11 : 9);
            // The frame is added even when hidden; the button is GONE (8) only if the web view
            // hides it and the ad does not force it visible.
            if (loadedAd.webView != null && loadedAd.webView.hidesButton() && !loadedAd.keepButtonVisible) {
                buttonFrame.button.setVisibility(8);
            }
            else {
                buttonFrame.button.setVisibility(0);
            }
            this.owner.container.addView(buttonFrame, layoutParams);
        }
        final AdWebView webView = loadedAd.webView;
        if (webView != null) {
            webView.setListener(this.owner);
        }
        this.owner.container.setMinimumHeight(BannerAdHost.resolveSize(this.owner).heightPixels);
        this.owner.container.setMinimumWidth(BannerAdHost.resolveSize(this.owner).widthPixels);
        LoadChain chain = this.owner.loadChain;
        final AdLoadCompletion completion = new AdLoadCompletion(loadedAd, this.owner);
        // walk up to the root of the chain
        while (chain.parent != null) {
            chain = chain.parent;
        }
        CallbackUtil.attach(chain.result, new CallbackAdapter(completion));
        loadedAd.start();
    }

    @Override
    public final void onCleared() {
        this.owner.currentAd = null;
    }
}
