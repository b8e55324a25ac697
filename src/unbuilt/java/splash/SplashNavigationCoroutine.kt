/*
 * This runs the step that follows the splash screen. It launches the splash-completion handler in
 * the given scope, then waits for the activity's next navigation. If that navigation fails with a
 * cancellation that is not a timeout, it logs the failure, queues background work for any startup
 * data and finishes the activity. Any other outcome, success or failure, may start an in-app
 * update check and then marks both navigation and splash as completed.
 */
package splash

import analytics.logEvent
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.performance.StartupPerformanceTracker
import com.telriro.premiumhelper.ui.splash.PHSplashActivity
import com.telriro.premiumhelper.util.OperationResult
import core.Configuration
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import listeners.UpdateCheckFailureListener
import tasks.SuccessListenerAdapter
import threads.runInBackground
import tracking.StartupDataTask
import updates.AppUpdateInfoHandler

class SplashNavigationCoroutine(private val activity: PHSplashActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The completion handler runs in a separate coroutine and is not awaited here, so
        // navigateNext starts without waiting for it.
        scope.launch {
            PremiumHelper.getInstance().splashHandler.handleSplashCompleted(activity)
        }
        val result = activity.navigateNext()
        // A cancellation that is not a timeout closes the splash screen instead of continuing
        if (result is OperationResult.Failure &&
            result.error is CancellationException &&
            result.error !is TimeoutCancellationException
        ) {
            // The error type is the exception's simple class name; the literal fallback is used
            // only when the class has none, as with an anonymous subclass.
            PremiumHelper.getInstance().analytics.eventLogger.logEvent(
                "PH_splash_navigate_next_fail",
                mapOf("error_type" to (result.error::class.simpleName ?: "CancellationException"))
            )
            val tracker = StartupPerformanceTracker.getInstance()
            // The null check on startupData and the task hand-off happen under one lock on the
            // tracker.
            synchronized(tracker) {
                val startupData = tracker.startupData
                if (startupData != null) {
                    runInBackground(StartupDataTask(1, tracker, startupData))
                }
            }
            activity.finish()
        } else {
            // The update check runs only when this flag is on; its result arrives later through
            // the task listeners, possibly after the flags below are set.
            if (PremiumHelper.getInstance().configuration.get(Configuration.PH_IN_APP_UPDATES_ENABLED)) {
                val appUpdateManager = AppUpdateManagerFactory.create(activity)
                val task = appUpdateManager.appUpdateInfo
                task.addOnSuccessListener(SuccessListenerAdapter(AppUpdateInfoHandler(appUpdateManager, activity)))
                task.addOnFailureListener(UpdateCheckFailureListener())
            }
            // A timeout or any non-cancellation failure also reaches these flags, so only a plain
            // cancellation skips them.
            activity.navigationCompleted.value = true
            activity.splashCompleted.value = true
        }
    }
}
