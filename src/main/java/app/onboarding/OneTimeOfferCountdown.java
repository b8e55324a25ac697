/*
 * Counts down to the end of the one-time offer. Once a second it publishes an HH:MM:SS string to
 * the view model. On finish it drops the timer and refreshes the screen.
 */
package app.onboarding;

import android.os.CountDownTimer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class OneTimeOfferCountdown extends CountDownTimer {
    public final PremiumViewModel viewModel;

    public OneTimeOfferCountdown(long finishTime, PremiumViewModel viewModel) {
        super(finishTime, 1000L);
        this.viewModel = viewModel;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Hours wrap at 24. For example, 90,061,000 ms (25h 1m 1s) shows as 01:01:01.
        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;

        String text = String.format(Locale.getDefault(), "%02d:%02d:%02d", new Object[]{hours, minutes, seconds});
        this.viewModel.timerText.setValue(text);
    }

    @Override
    public final void onFinish() {
        PremiumViewModel viewModel = this.viewModel;
        // OneTimeOfferTimerCoroutine creates a timer only while this field is null. Clearing it
        // lets a later run start a new one.
        viewModel.countDownTimer = null;
        viewModel.screenState.refresh(false);
    }
}
