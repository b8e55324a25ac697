/*
 * Robolectric tests of the rate dialog that the premium helper's happy moment shows over a plain
 * AppCompatActivity. setUp clears the helper's preferences, which hold the showing count and the
 * chosen intent, and builds the host. showDialog triggers the moment, idles the main looper so the
 * fragment transaction runs, and looks the dialog up by its RATE_DIALOG tag, getting null if none
 * was added. Tests click stars and buttons through click, which idles after each click, then check
 * the views, the started intent and the saved preferences.
 */
package app.ratebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldato.screengrabber8.R;
import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.support.ContactSupportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class RateBarDialogTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        PremiumHelper.getInstance().preferences.sharedPreferences.edit().clear().commit();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private RateBarDialog showDialog() {
        PremiumHelper.getInstance().happyMoment.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return (RateBarDialog) activity.getSupportFragmentManager().findFragmentByTag("RATE_DIALOG");
    }

    private void click(RateBarDialog dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void happyMomentShowsTheDialogUntilTheCountIsReached() {
        // The default maximum is 3 showings.
        PremiumHelper.getInstance().preferences.sharedPreferences.edit().putInt("rate_ui_count", 2).commit();
        // With 2 showings recorded this one is the third, so it still shows; afterwards the count
        // reads 3 and a further call adds no dialog.
        RateBarDialog dialog = showDialog();
        assertNotNull(dialog);
        assertTrue(dialog.requireDialog().isShowing());
        click(dialog, R.id.rate_dialog_negative_button);
        // The negative button dismisses the dialog, which leaves getDialog null.
        assertNull(dialog.getDialog());
        assertNull(showDialog());
        assertEquals(3, PremiumHelper.getInstance().preferences.sharedPreferences.getInt("rate_ui_count", 0));
    }

    @Test
    public void fiveStarsThenRateOpensThePlayStorePage() {
        RateBarDialog dialog = showDialog();
        // The rate button starts disabled and is enabled once a star is picked; five stars lead to
        // the store's market details link and record the intent as positive.
        assertFalse(dialog.requireView().findViewById(R.id.rate_dialog_positive_button).isEnabled());
        click(dialog, R.id.rate_star_5);
        click(dialog, R.id.rate_dialog_positive_button);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.daldato.screengrabber8", intent.getDataString());
        assertEquals("positive", PremiumHelper.getInstance().preferences.sharedPreferences.getString("rate_intent", null));
        assertNull(dialog.getDialog());
    }

    @Test
    public void twoStarsThenFeedbackOpensContactSupport() {
        RateBarDialog dialog = showDialog();
        // Two stars must hide the rate button, fill the stars up to the chosen one and leave the
        // rest empty; feedback then opens contact support with the support address and records the
        // intent as negative.
        click(dialog, R.id.rate_star_2);
        View view = dialog.requireView();
        assertEquals(View.GONE, view.findViewById(R.id.rate_dialog_positive_button).getVisibility());
        assertEquals(R.drawable.ph_rate_star_filled, shadowOf(((ImageView) view.findViewById(R.id.rate_star_2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ph_rate_star_empty, shadowOf(((ImageView) view.findViewById(R.id.rate_star_3)).getDrawable()).getCreatedFromResId());
        click(dialog, R.id.rate_dialog_feedback_button);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactSupportActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("support@example.com", intent.getStringExtra(ContactSupportActivity.EXTRA_EMAIL));
        assertEquals("negative", PremiumHelper.getInstance().preferences.sharedPreferences.getString("rate_intent", null));
        assertNull(dialog.getDialog());
    }
}
