/*
 * Receives the outcome of one rewarded-ad load, reports it to the FullscreenAdCallback, records
 * the result on the RewardedAdLoader and resumes the waiting continuation. Only the two load
 * callbacks act; the display, click, hide and reward callbacks just pass their arguments to
 * zj.k_2.e. When continuation.b() is false, both load callbacks report a "Loading scope isn't
 * active" failure and clear the loaded ad, and they return without resuming the continuation.
 */
package app.ads.applovin;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import adcallback.FullscreenAdCallback;

import admodel.AdLoadError;

import i1.f_2;

import jj.i0_2;

import um.k_2;

public final class RewardedAdListener implements MaxRewardedAdListener {
    /**
     * Resumed with i0_2.a after a load outcome has been handled while continuation.b() is true.
     */
    public final k_2 continuation;
    public final RewardedAdLoader adLoader;
    public final FullscreenAdCallback callback;
    public final Activity activity;
    public final MaxRewardedAd rewardedAd;

    public RewardedAdListener(k_2 continuation, RewardedAdLoader adLoader, FullscreenAdCallback callback, Activity activity, MaxRewardedAd rewardedAd) {
        this.continuation = continuation;
        this.adLoader = adLoader;
        this.callback = callback;
        this.activity = activity;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        zj.k_2.e(ad, "ad");
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        zj.k_2.e(ad, "ad");
        zj.k_2.e(error, "error");
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        zj.k_2.e(ad, "ad");
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        zj.k_2.e(ad, "ad");
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        RewardedAdLoader loader = adLoader;
        String tag = loader.tag;
        zj.k_2.e(adUnitId, "adUnit");
        zj.k_2.e(error, "error");
        boolean active = continuation.b();
        Activity hostActivity = activity;
        FullscreenAdCallback adCallback = this.callback;
        if (!active) {
            ep.a_2.a.a(f_2.a(tag, " onAdFailedToLoad. Job not active. Return"));
            adCallback.onLoadFailed(hostActivity, new AdLoadError.LoadFailed("Loading scope isn't active", null));
            loader.setLoadedAd(null);
            return;
        }
        ep.a_2.a.b(wb.f_2.b(tag, " Applovin rewarded loading failed. Error - ", error.getMessage()));
        // The loaded ad is cleared before the callback hears of the failure and before the
        // continuation resumes, so code running after the resume sees setLoadedAd(null) already
        // applied.
        loader.setLoadedAd(null);
        adCallback.onLoadFailed(hostActivity, new AdLoadError.LoadFailed(error.getMessage(), null));
        continuation.resumeWith(i0_2.a);
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        RewardedAdLoader loader = adLoader;
        String tag = loader.tag;
        zj.k_2.e(ad, "ad");
        boolean active = continuation.b();
        FullscreenAdCallback adCallback = this.callback;
        if (!active) {
            ep.a_2.a.l(f_2.a(tag, " onAdLoaded. Job not active. Return"));
            adCallback.onLoadFailed(activity, new AdLoadError.LoadFailed("Loading scope isn't active", null));
            loader.setLoadedAd(null);
            return;
        }
        ep.a_2.a.a(wb.f_2.b(tag, " Applovin rewardedAd loaded. AdUnitId=", ad.getAdUnitId()));
        // The revenue listener captures this load's MaxAd, so later revenue events carry its ad
        // unit id; it is attached before the ad is stored on the loader and before onLoaded fires.
        RevenueListener revenueListener = new RevenueListener(ad, loader);
        MaxRewardedAd loadedAd = this.rewardedAd;
        loadedAd.setRevenueListener(revenueListener);
        // The stored value is the MaxRewardedAd this listener was created for, not the MaxAd
        // passed to this callback.
        loader.setLoadedAd(loadedAd);
        adCallback.onLoaded();
        continuation.resumeWith(i0_2.a);
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
        zj.k_2.e(ad, "p0");
        zj.k_2.e(reward, "reward");
    }
}
