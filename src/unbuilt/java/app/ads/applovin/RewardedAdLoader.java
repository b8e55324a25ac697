/*
 * Loads AppLovin rewarded ads on the scope inherited from BaseAdLoader and holds the Analytics
 * that RevenueListener uses to log revenue. startLoading builds an
 * ApplovinRewardedLoadContinuation from this loader, the callback, the ad unit id and the
 * activity, passes it with the scope and q_2.a to f_2.c, and returns that call's i2_2.
 */
package app.ads.applovin;

import android.app.Activity;

import com.applovin.mediation.ads.MaxRewardedAd;

import adcallback.FullscreenAdCallback;

import adloader.BaseAdLoader;
import adloader.ShowListenerAdapter;

import adshow.ShowListener;

import analytics.Analytics;

import um.f_2;
import um.h0_2;
import um.i2_2;
import um.z1_2;

import zj.k_2;

import zm.q_2;

public final class RewardedAdLoader extends BaseAdLoader<MaxRewardedAd> {
    /**
     * Read by RevenueListener when a loaded ad reports paid revenue.
     */
    public final Analytics analytics;

    public RewardedAdLoader(h0_2 phScope, Analytics analytics) {
        super(phScope);
        k_2.e(phScope, "phScope");
        this.analytics = analytics;
    }

    @Override
    public final i2_2 startLoading(Activity activity, String adUnitId, FullscreenAdCallback callback) {
        z1_2 mainDispatcher = q_2.a;
        ApplovinRewardedLoadContinuation loadBlock = new ApplovinRewardedLoadContinuation(this, callback, adUnitId, activity);
        return f_2.c(scope, mainDispatcher, null, loadBlock, 2);
    }

    @Override
    public final void showAd(Activity activity, Object o, ShowListener listener) {
        MaxRewardedAd ad = (MaxRewardedAd) o;
        ShowListenerAdapter adapter = (ShowListenerAdapter) listener;
        k_2.e(activity, "activity");
        k_2.e(ad, "rewardedAd");
        throw null;
    }
}
