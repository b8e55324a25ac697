/*
 * Starts the one-time offer countdown for a view model, unless a timer is already held. The first
 * run with no stored start time saves the current time in preferences. Later runs reuse that saved
 * time, so the 24-hour window carries across screens and app restarts. The coroutine never
 * suspends and returns Unit.
 */
package app.onboarding;

import android.content.SharedPreferences;

import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.telriro.premium.base.PremiumViewModel$handleOffersLoaded$2", f = "PremiumViewModel.kt", l = {}, m = "invokeSuspend")
public final class OneTimeOfferTimerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PremiumViewModel viewModel;

    public OneTimeOfferTimerCoroutine(PremiumViewModel vm, Continuation<? super OneTimeOfferTimerCoroutine> cn) {
        super(2, (Continuation) cn);
        this.viewModel = vm;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> cont) {
        return (Continuation<Unit>) (Continuation) new OneTimeOfferTimerCoroutine(this.viewModel, (Continuation) cont);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object cont) {
        return ((OneTimeOfferTimerCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        PremiumViewModel viewModel = this.viewModel;
        // Keeps a timer that is already running, so repeated offer loads do not stack timers.
        if (viewModel.countDownTimer == null) {
            Preferences preferences = PremiumHelper.Companion.getInstance().oneTimeOffer.preferences;
            // Remember when the one-time offer was first started
            if (preferences.sharedPreferences.getLong("one_time_offer_start_time", 0L) == 0L) {
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
                editor.putLong("one_time_offer_start_time", currentTimeMillis);
                editor.apply();
            }
            // The offer runs for 24 hours from its start time
            long startTime2 = PremiumHelper.Companion.getInstance().preferences.sharedPreferences.getLong("one_time_offer_start_time", 0L) + 86400000L;
            // The remaining time drops to zero or below once the window has passed; a start 25
            // hours ago gives about -3,600,000 ms. A CountDownTimer started with no time left
            // calls onFinish at once, which refreshes the screen.
            viewModel.countDownTimer = new OneTimeOfferCountdown(startTime2 - System.currentTimeMillis(), viewModel);
            viewModel.countDownTimer.start();
        }
        return Unit.INSTANCE;
    }
}
