/*
 * Loads AdMob rewarded ads inside the coroutine scope given to the constructor. loadAd starts an
 * AdMobLoadCoroutine that holds this loader, the callback, the ad unit id and the activity, and
 * returns the handle from that launch.
 */
package ads.admob.rewarded;

import android.app.Activity;
import app.premium.Analytics;
import callbacks.FullscreenAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import listeners.LoadListener;
import loaders.BaseAdLoader;
import loaders.LoadRequest;

public final class RewardedAdLoader extends BaseAdLoader<RewardedAd> {

    /**
     * Kept for use by the loading and paid-event code, which receive this loader.
     */
    public final Analytics analytics;

    public RewardedAdLoader(CoroutineScope phScope, Analytics analytics) {
        super(phScope);
        // The scope has already been handed to the base class by the super call before this check
        // runs.
        Intrinsics.checkNotNullParameter(phScope, "phScope");
        this.analytics = analytics;
    }

    @Override
    public final um.i2_2 loadAd(Activity activity, String adUnitId, FullscreenAdCallback fullscreenAdCallback) {
        // The launch below receives this value as its dispatcher.
        um.z1_2 mainDispatcher = zm.q_2.a;
        // Loads the ad on the main dispatcher
        return um.f_2.c(this.phScope, mainDispatcher, null, new AdMobLoadCoroutine(this, fullscreenAdCallback, adUnitId, activity), 2);
    }

    @Override
    public final void showAd(Activity activity, Object obj, LoadListener loadListener) {
        // The ad and the listener arrive untyped through the base-class signature and are cast to
        // their rewarded-ad types here.
        RewardedAd rewardedAd = (RewardedAd) obj;
        LoadRequest loadRequest = (LoadRequest) loadListener;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(rewardedAd, "rewardedAd");
        throw null;
    }
}
