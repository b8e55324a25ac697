package app.onboarding;

import android.content.SharedPreferences;

import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.Preferences;

import jj.i0_2;

import um.h0_2;

/**
 * Starts the one-time offer countdown for this view model, counted from a start time that is
 * persisted across launches.
 */
@pj.e_2(c = "com.telriro.premium.base.PremiumViewModel$handleOffersLoaded$2", f = "PremiumViewModel.kt", l = {}, m = "invokeSuspend")
public final class OneTimeOfferTimerCoroutine extends pj.i_2 implements yj.p_2 {

    public final PremiumViewModel viewModel;

    public OneTimeOfferTimerCoroutine(PremiumViewModel vm, nj.e_2<? super OneTimeOfferTimerCoroutine> cn) {
        super(2, (nj.e_2) cn);
        this.viewModel = vm;
    }

    @Override
    public final nj.e_2<i0_2> create(Object obj, nj.e_2<?> cont) {
        return (nj.e_2<i0_2>) (nj.e_2) new OneTimeOfferTimerCoroutine(this.viewModel, (nj.e_2) cont);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object cont) {
        return ((OneTimeOfferTimerCoroutine) (Object) create((h0_2) coroutineScope, (nj.e_2) cont)).invokeSuspend(i0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        oj.a_2 coroutineSuspended = oj.a_2.COROUTINE_SUSPENDED;
        jj.t_2.b(obj);
        PremiumViewModel viewModel = this.viewModel;
        // A non-null timer is already counting down. Starting a second one would tick twice into
        // the same text.
        if (viewModel.countDownTimer == null) {
            Preferences preferences = PremiumHelper.Companion.getInstance().oneTimeOffer.preferences;
            // Remember when the one-time offer was first started
            if (preferences.sharedPreferences.getLong("one_time_offer_start_time", 0L) == 0L) {
                // The start time is written only once, so reopening the screen resumes the same
                // 24-hour window instead of restarting it.
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
                editor.putLong("one_time_offer_start_time", currentTimeMillis);
                editor.apply();
            }
            // The offer runs for 24 hours from its start time
            long startTime2 = PremiumHelper.Companion.getInstance().preferences.sharedPreferences.getLong("one_time_offer_start_time", 0L) + 86400000L;
            // Once the window has passed, the remaining time is zero or negative. For example, a
            // start 25 hours ago gives -3,600,000 ms, and CountDownTimer then finishes at once
            // without ticking.
            viewModel.countDownTimer = new OneTimeOfferCountdown(startTime2 - System.currentTimeMillis(), viewModel);
            viewModel.countDownTimer.start();
        }
        return i0_2.a;
    }
}
