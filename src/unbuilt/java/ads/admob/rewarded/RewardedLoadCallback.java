/*
 * Turns AdMob's rewarded-ad load callbacks into the result of a suspended loading coroutine. Each
 * outcome updates the ad stored on the loader and reports to the FullscreenAdCallback. The
 * continuation is resumed only while it is still active. When it is no longer active, even a
 * successful load is reported as a "Loading scope isn't active" failure and the ad is discarded,
 * so a late answer never fills the loader.
 */
package ads.admob.rewarded;

import ads.AdResult;
import android.app.Activity;
import callbacks.FullscreenAdCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import logging.PhLogger;
import text.Strings;
import util.PathUtils;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    /**
     * This is the coroutine waiting for the load to finish. It is resumed at most once, from
     * whichever callback runs.
     */
    public final CancellableContinuation continuation;
    public final RewardedAdLoader loader;
    public final FullscreenAdCallback callback;
    public final Activity activity;
    public final String adUnitId;

    public RewardedLoadCallback(CancellableContinuation cancellableContinuation, RewardedAdLoader rewardedAdLoader, FullscreenAdCallback fullscreenAdCallback, Activity activity, String adUnitId) {
        this.continuation = cancellableContinuation;
        this.loader = rewardedAdLoader;
        this.callback = fullscreenAdCallback;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        RewardedAdLoader rewardedAdLoader = this.loader;
        String tag = rewardedAdLoader.tag;
        Intrinsics.checkNotNullParameter(loadAdError, "error");
        CancellableContinuation cancellableContinuation = this.continuation;
        boolean isActive = cancellableContinuation.isActive();
        Activity activity = this.activity;
        FullscreenAdCallback fullscreenAdCallback = this.callback;
        // This is the late-answer path. It reports failure and clears the ad, but does not resume,
        // because nothing is waiting any more.
        if (!isActive) {
            PhLogger.INSTANCE.debug(PathUtils.concat(tag, " onAdFailedToLoad. Job not active. Return"));
            fullscreenAdCallback.onLoadFailed(activity, new AdResult.Failure("Loading scope isn't active", null));
            rewardedAdLoader.setAd(null);
            return;
        }
        PhLogger.INSTANCE.error(Strings.concat(tag, " AdMob rewardedAd loading failed. Error - ", loadAdError.getMessage()));
        // The ad is cleared before the callback runs, so a listener that checks the loader during
        // onLoadFailed finds no ad.
        rewardedAdLoader.setAd(null);
        fullscreenAdCallback.onLoadFailed(activity, new AdResult.Failure(loadAdError.getMessage(), null));
        // The loader is resumed with Unit on failure as well as on success. The outcome travels
        // through the callback and the stored ad, not through the resume value.
        cancellableContinuation.resumeWith(Unit.INSTANCE);
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        RewardedAdLoader rewardedAdLoader = this.loader;
        String tag = rewardedAdLoader.tag;
        Intrinsics.checkNotNullParameter(rewardedAd, "ad");
        CancellableContinuation cancellableContinuation = this.continuation;
        boolean isActive = cancellableContinuation.isActive();
        FullscreenAdCallback fullscreenAdCallback = this.callback;
        // A load that completes after its coroutine ended is dropped, and setAd(null) keeps the
        // unused ad out of the loader.
        if (!isActive) {
            PhLogger.INSTANCE.warning(PathUtils.concat(tag, " onAdLoaded. Job not active. Return"));
            AdResult.Failure failure = new AdResult.Failure("Loading scope isn't active", null);
            fullscreenAdCallback.onLoadFailed(this.activity, failure);
            rewardedAdLoader.setAd(null);
            return;
        }
        PhLogger.INSTANCE.debug(Strings.concat(tag, " AdMob rewardedAd loaded. AdUnitId=", rewardedAd.getAdUnitId()));
        // The paid-event listener is attached before the ad is stored or announced, so revenue
        // events from the first show are not missed.
        rewardedAd.setOnPaidEventListener(new RewardedPaidEventListener(this.adUnitId, rewardedAd, rewardedAdLoader));
        // The ad is stored before onLoaded fires, so the callback can already find it on the
        // loader.
        rewardedAdLoader.setAd(rewardedAd);
        fullscreenAdCallback.onLoaded();
        cancellableContinuation.resumeWith(Unit.INSTANCE);
    }
}
