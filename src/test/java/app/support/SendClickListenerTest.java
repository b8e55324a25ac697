/*
 * Tests the contact support screen's send button: started with an ordinary and a VIP address, it
 * must put the typed message into a SENDTO intent and finish the screen. With no purchase the
 * recipient list must hold the ordinary address alone.
 */
package app.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.daldato.screengrabber8.R;
import com.telriro.premiumhelper.support.ContactSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class SendClickListenerTest {
    @Test
    public void sendStartsAnEmailWithTheMessageAndCloses() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ContactSupportActivity.class)
                .putExtra(ContactSupportActivity.EXTRA_EMAIL, "support@example.com")
                .putExtra(ContactSupportActivity.EXTRA_VIP_EMAIL, "vip@example.com");
        // setup runs create through resume, so the text field and button exist before the message
        // is typed.
        ContactSupportActivity activity = Robolectric.buildActivity(ContactSupportActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("The preview is too dark");
        activity.findViewById(R.id.button_send).performClick();

        // The bare mailto: URI carries no recipient, so the address reaches the mail app only
        // through the EXTRA_EMAIL array.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // Unpaid: the ordinary address, not the VIP one.
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("The preview is too dark", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }
}
