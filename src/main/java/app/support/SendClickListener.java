/*
 * Click handler for the support form: it reads the typed message, hands it to the shared support
 * manager together with the category and tag fixed at construction, then closes the activity.
 */
package app.support;

import android.view.View;

import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.support.ContactSupportActivity;
import com.telriro.premiumhelper.support.ContactSupportManager;

public final class SendClickListener implements View.OnClickListener {
    public final ContactSupportActivity activity;
    public final String category;
    public final String tag;

    public SendClickListener(ContactSupportActivity activity, String category, String tag) {
        this.activity = activity;
        this.category = category;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        ContactSupportManager manager = PremiumHelper.getInstance().supportContact;
        ContactSupportActivity contactSupportActivity = this.activity;
        String message = contactSupportActivity.getMessageField().getText().toString();
        manager.sendMessage(contactSupportActivity, this.category, this.tag, message);
        // Runs only after sendMessage returns; if that call throws, the screen stays open.
        contactSupportActivity.finish();
    }
}
