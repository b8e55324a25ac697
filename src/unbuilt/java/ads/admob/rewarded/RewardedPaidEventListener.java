/*
 * Turns each paid callback into one AdPaidEvent for the loader's analytics. The listener keeps the
 * ad unit id, the ad and the loader from construction. On every event it reads the ad's mediation
 * adapter name, checks its inputs, converts the value and logs the event.
 */
package ads.admob.rewarded;

import ads.AdPaidEvent;
import ads.AdType;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import kotlin.jvm.internal.Intrinsics;
import revenue.Revenue;

/**
 * Reports each paid event of one rewarded ad to the loader's analytics as an ADMOB-sourced
 * REWARDED AdPaidEvent.
 */
public final class RewardedPaidEventListener implements OnPaidEventListener {

    /**
     * The id passed in at construction is what gets reported; the ad's own unit id is never read
     * here.
     */
    public final String adUnitId;
    public final RewardedAd rewardedAd;
    /**
     * Only its analytics field is used.
     */
    public final RewardedAdLoader rewardedAdLoader;

    public RewardedPaidEventListener(String adUnitId, RewardedAd rewardedAd, RewardedAdLoader rewardedAdLoader) {
        this.adUnitId = adUnitId;
        this.rewardedAd = rewardedAd;
        this.rewardedAdLoader = rewardedAdLoader;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        Intrinsics.checkNotNullParameter(adValue, "adValue");
        AdType adType = AdType.REWARDED;
        // The adapter name is read again on every event rather than cached when the listener is
        // built.
        String mediationAdapterClassName = this.rewardedAd.getResponseInfo().getMediationAdapterClassName();
        String adUnitId = this.adUnitId;
        // A null stored unit id makes this throw at the first paid event, not at construction.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Revenue.Source source = Revenue.Source.ADMOB;
        String currencyCode = adValue.getCurrencyCode();
        // The currency code comes from the platform, so it is checked for null before it reaches
        // AdPaidEvent.
        Intrinsics.checkNotNullExpressionValue(currencyCode, "getCurrencyCode(...)");
        // Micros are converted to whole currency units. For example, 1,250,000 micros becomes
        // 1.25.
        this.rewardedAdLoader.analytics.logAdPaidEvent(new AdPaidEvent(source, currencyCode, ((double) adValue.getValueMicros()) / 1000000.0d, adUnitId, adType, mediationAdapterClassName));
    }
}
