/*
 * Robolectric tests of the paywall screen, opened with the remove_ads source and driven through
 * the premium helper's shared preferences. setUp clears those preferences so each test starts with
 * no saved offer start; open can seed that start, which decides the paywall variant. Each test
 * then idles the main looper, reads texts and clicks views, and checks the CTA label, the
 * countdown, the purchase failure toast, closing and the legal links.
 */
package app.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.daldato.screengrabber8.R
import com.telriro.premiumhelper.PremiumHelper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Clearing first means no start time or other value left in these preferences can change
        // the variant a test sees.
        PremiumHelper.getInstance().preferences.sharedPreferences.edit().clear().commit()
    }

    /**
     * A zero start leaves the key unset, and oneTimeOfferCountsDownFromItsStart shows the screen
     * then records a start of its own; any other value is written before the activity is built, so
     * it is there when the screen reads it.
     */
    private fun open(oneTimeOfferStart: Long = 0L): ActivityController<OnboardingFragment> {
        if (oneTimeOfferStart != 0L) {
            PremiumHelper.getInstance().preferences.sharedPreferences.edit().putLong("one_time_offer_start_time", oneTimeOfferStart).commit()
        }
        val intent = Intent(app, OnboardingFragment::class.java).putExtra("source", "remove_ads")
        // setup runs create through resume, and the idle runs work posted meanwhile, such as
        // hiding the progress view, before the caller inspects anything.
        return Robolectric.buildActivity(OnboardingFragment::class.java, intent).setup().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(activity: Activity, id: Int) = activity.requireViewById<TextView>(id).text.toString()

    @Test
    fun offersWithoutDetailsShowTheTrialTexts() {
        // The one-time offer ended a day ago: the relaunch paywall, from offers without details.
        val activity = open(System.currentTimeMillis() - 25 * HOUR).get()
        // Once loading is over the progress view must be hidden, and offers without details leave
        // the price and subtitle empty.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.progress).visibility)
        assertEquals(app.getString(R.string.ph_start_trial_cta), text(activity, R.id.btnCta))
        assertEquals("", text(activity, R.id.tvPriceCurrent))
        assertEquals("", text(activity, R.id.tvSubTitle))
    }

    @Test
    fun oneTimeOfferCountsDownFromItsStart() {
        val activity = open().get()
        assertEquals(app.getString(R.string.ph_get_special_price), text(activity, R.id.btnCta))
        val start = PremiumHelper.getInstance().oneTimeOffer.preferences.sharedPreferences.getLong("one_time_offer_start_time", 0L)
        assertTrue(start > 0L)
        val before = text(activity, R.id.tvSubTitle)
        // A fresh start gives a 24-hour window, so right after opening the subtitle reads 23:59
        // and some seconds; 65 seconds of looper time take at least one full minute off, hence
        // 23:58.
        assertTrue(before, before.matches(Regex("23:59:\\d\\d")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65))
        val after = text(activity, R.id.tvSubTitle)
        assertTrue("$before -> $after", after.matches(Regex("23:58:\\d\\d")))
    }

    @Test
    fun theOffersEndRefreshesTheScreenWithTheOffersAsTheyNowStand() {
        // Three seconds of the offer are left: its countdown ends, and the screen loads again.
        val activity = open(System.currentTimeMillis() - 24 * HOUR + 3_000L).get()
        val specialPrice = app.getString(R.string.ph_get_special_price)
        assertEquals(specialPrice, text(activity, R.id.btnCta))
        // Each pass sleeps 10 ms of real time and advances the looper by 100 ms, until the CTA
        // label changes or 60 real seconds pass; after the deadline the asserts below fail rather
        // than the test hanging.
        val deadline = System.nanoTime() + 60_000_000_000L
        while (text(activity, R.id.btnCta) == specialPrice && System.nanoTime() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // After the reload the screen must still be open and show the trial label, as with an
        // offer that has already ended.
        assertFalse(activity.isFinishing)
        assertEquals(app.getString(R.string.ph_start_trial_cta), text(activity, R.id.btnCta))
    }

    @Test
    fun purchaseClickReportsTheFailureAndUnlocksNothing() {
        val activity = open().get()
        // Here the purchase is expected to fail: the click should show the failure toast, leave no
        // active purchase and keep the screen open.
        activity.requireViewById<View>(R.id.btnCta).performClick()
        idle()
        assertEquals(app.getString(R.string.ph_purchase_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(PremiumHelper.getInstance().hasActivePurchase())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun closeFinishes() {
        val activity = open().get()
        // Close must finish the activity once posted work has run.
        activity.requireViewById<View>(R.id.btnClose).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun termsAndPrivacyLinksOpenTheirPages() {
        val activity = open().get()
        val terms = activity.requireViewById<TextView>(R.id.tvTerms)
        val spans = (terms.text as Spanned).getSpans(0, terms.text.length, LegalLinkSpan::class.java)
        assertEquals(listOf("ph://terms", "ph://privacy"), spans.map { it.text })
        val appConfig = PremiumHelper.getInstance().configuration.appConfig
        spans[0].onClick(terms)
        assertEquals(appConfig.termsUrl, shadowOf(activity).nextStartedActivity.dataString)
        spans[1].onClick(terms)
        assertEquals(appConfig.privacyUrl, shadowOf(activity).nextStartedActivity.dataString)
    }

    private companion object {
        /**
         * One hour in milliseconds, 3,600,000; 24 of them make the offer length these tests
         * assume.
         */
        const val HOUR = 3_600_000L
    }
}
