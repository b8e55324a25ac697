/*
 * Turns a paid-revenue event into an AdRevenue record and logs it through the loader's analytics,
 * and also answers a second callback interface through execute. Each method casts subject and
 * argument to different types, so the pair given to the constructor must match the method that
 * will run.
 */
package app.ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import admodel.AdRevenue;
import admodel.AdType;

import mediation.MediationConfig;

import s9.j;

import y9.n_2;

import zj.k_2;

public final class RevenueListener implements MaxAdRevenueListener, aa.b_2.a_2 {
    public final Object subject;
    public final Object argument;

    public RevenueListener(Object subject, Object argument) {
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public Object execute() {
        n_2 scheduler = (n_2) subject;
        j event = (j) this.argument;
        return scheduler.c.X(event);
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        MaxAd loadedAd = (MaxAd) subject;
        RewardedAdLoader loader = (RewardedAdLoader) this.argument;
        k_2.e(ad, "revenueAd");
        // The ad unit id is read from the ad captured at construction, not from the ad passed to
        // this call.
        String adUnitId = loadedAd.getAdUnitId();
        k_2.d(adUnitId, "getAdUnitId(...)");
        AdType adType = AdType.REWARDED;
        k_2.e(adType, "adType");
        AdRevenue revenue = new AdRevenue(MediationConfig.Provider.APPLOVIN, "USD", ad.getRevenue(), adUnitId, adType, ad.getNetworkName());
        loader.analytics.logAdRevenue(revenue);
    }
}
