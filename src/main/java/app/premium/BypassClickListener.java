/*
 * Checks a code typed into a dialog against a stored SHA-256 hex digest, then either grants the
 * review bypass or rejects the entry with visible feedback. onClick hashes the trimmed text and
 * compares digests only when ReviewBypassState has its configuration and a non-blank reviewer key.
 * A match sets the shared reviewFlow to true, logs an event when analytics is set, shows a toast,
 * dismisses the dialog and recreates the activity. Every other outcome, including missing
 * configuration, shows an error, triggers haptic feedback and shakes the input layout.
 */
package app.premium;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldato.screengrabber8.R;

import app.config.ConfigParam;
import app.config.Configuration;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class BypassClickListener implements View.OnClickListener {
    public final TextInputEditText input;
    public final AppCompatActivity activity;
    public final AlertDialog dialog;

    public final TextInputLayout inputLayout;

    public BypassClickListener(
            AlertDialog dialog,
            TextInputEditText input,
            TextInputLayout inputLayout,
            AppCompatActivity activity
    ) {
        this.input = input;
        this.activity = activity;
        this.dialog = dialog;
        this.inputLayout = inputLayout;
    }

    @Override
    public final void onClick(View v) {
        Editable text = this.input.getText();
        // A null Editable is treated as empty text rather than failing.
        String input = text != null ? text.toString() : "";
        Configuration prefs = ReviewBypassState.prefs;
        boolean bypassSuccessful = false;
        if (prefs != null && ReviewBypassState.hasReviewerKey()) {
            // Surrounding whitespace is stripped before hashing, so " code " and "code" produce
            // the same digest.
            String normalized = StringsKt.trim((CharSequence) input).toString();
            // The reviewer key holds the hex SHA-256 digest of the expected code
            ConfigParam<String> reviewerKey = PremiumConfigKeys.PH_REVIEWER_KEY;
            String storedHash = prefs.get(reviewerKey);
            if (!StringsKt.isBlank(storedHash)) {
                MessageDigest digest;
                try {
                    digest = MessageDigest.getInstance("SHA-256");
                } catch (NoSuchAlgorithmException e) {
                    throw sneakyThrow(e);
                }
                byte[] inputBytes = normalized.getBytes(StandardCharsets.UTF_8);
                byte[] hashBytes = digest.digest(inputBytes);
                // Each of the 32 digest bytes becomes two lowercase hex digits, so a signed byte
                // such as -1 formats as "ff" and the result is 64 characters long. The limit of -1
                // means no truncation, so the "..." marker is never added.
                String inputHash = ArraysKt.joinToString(hashBytes, "", "", "", -1, "...", b -> String.format("%02x", b));
                String inputHashLower = inputHash.toLowerCase(Locale.ROOT);
                byte[] inputHashBytes = inputHashLower.getBytes(StandardCharsets.UTF_8);
                // Both sides are lowercased so a stored digest written in uppercase hex still
                // matches.
                String storedHashLower = storedHash.toLowerCase(Locale.ROOT);
                byte[] storedHashBytes = storedHashLower.getBytes(StandardCharsets.UTF_8);
                // MessageDigest.isEqual compares the full byte arrays instead of returning at the
                // first differing byte.
                if (MessageDigest.isEqual(inputHashBytes, storedHashBytes)) {
                    MutableStateFlow<Boolean> reviewFlowState = ReviewBypassState.reviewFlow;
                    Boolean value = true;
                    reviewFlowState.setValue(value);
                    Analytics analyticsTracker = ReviewBypassState.analytics;
                    if (analyticsTracker != null)
                        analyticsTracker.logEvent("Bypass_success", null);
                    Activity act = (Activity) activity;
                    Toast.makeText(act, R.string.ph_review_bypass_success, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    act.recreate();
                    bypassSuccessful = true;
                }
            }
        }
        // Also reached when configuration is missing or the stored digest is blank, so any input
        // is rejected in those cases.
        if (!bypassSuccessful) {
            TextInputLayout textLayout = inputLayout;
            textLayout.setError(textLayout.getContext().getString(R.string.ph_review_bypass_failure));
            int feedbackType = HapticFeedbackConstants.LONG_PRESS;
            // API 30 adds the reject feedback constant; older versions fall back to the long-press
            // constant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) feedbackType = HapticFeedbackConstants.REJECT;
            textLayout.performHapticFeedback(feedbackType);
            // Offsets are pixels scaled from 8dp. At density 2.0 the keyframes are 0, 16, -16,
            // 9.6, -9.6, 4.8, -4.8 and 0, a shrinking shake that ends back at rest after 400 ms.
            float density = textLayout.getResources().getDisplayMetrics().density;
            float dp8 = 8.0f * density;
            float negDp8 = -dp8;
            ObjectAnimator quiver = ObjectAnimator.ofFloat(
                    textLayout,
                    View.TRANSLATION_X,
                    0.0f, dp8, negDp8, 0.6f * dp8, 0.6f * negDp8, 0.3f * dp8, 0.3f * negDp8, 0.0f
            );
            quiver.setDuration(400L);
            quiver.start();
        }
    }

    /**
     * Rethrows a checked exception without declaring it. The RuntimeException return type only
     * lets callers write throw sneakyThrow(e); the method always throws and never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
