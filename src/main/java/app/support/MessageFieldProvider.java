/*
 * Function0 that returns the support activity's message EditText, looking it up by id through
 * findViewById on every invoke() rather than keeping the first result.
 */
package app.support;

import android.widget.EditText;

import com.telriro.premiumhelper.support.ContactSupportActivity;

import kotlin.jvm.functions.Function0;

public final class MessageFieldProvider implements Function0 {
    public final ContactSupportActivity activity;

    public MessageFieldProvider(ContactSupportActivity contactSupportActivity) {
        this.activity = contactSupportActivity;
    }

    @Override
    public final Object invoke() {
        return (EditText) this.activity.findViewById(com.daldato.screengrabber8.R.id.edit_text);
    }
}
