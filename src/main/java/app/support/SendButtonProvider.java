/*
 * Function0 returning the support activity's send-button view, found by id on each invoke();
 * findViewById gives null when the layout has no such view.
 */
package app.support;

import com.telriro.premiumhelper.support.ContactSupportActivity;

import kotlin.jvm.functions.Function0;

public final class SendButtonProvider implements Function0 {
    public final ContactSupportActivity activity;

    public SendButtonProvider(ContactSupportActivity contactSupportActivity) {
        this.activity = contactSupportActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.findViewById(com.daldato.screengrabber8.R.id.button_send);
    }
}
