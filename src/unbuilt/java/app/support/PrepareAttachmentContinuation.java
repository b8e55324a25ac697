/*
 * Continuation object for ContactSupportManager.b: its fields keep saved values and the label
 * between suspensions, and invokeSuspend re-enters b with this same object and the delivered
 * result.
 */
package app.support;

import android.content.Context;

import continuation.ContinuationImpl;
import continuation.DebugMetadata;

import java.util.ArrayList;

@DebugMetadata(c = "com.telriro.premiumhelper.support.ContactSupportManager", f = "ContactSupportManager.kt", l = {152, 160}, m = "prepareAttachment")
public final class PrepareAttachmentContinuation extends ContinuationImpl {
    public final ContactSupportManager manager;
    public Object result;
    public String path;
    public Context context;
    public ArrayList attachments;
    public int label;

    public PrepareAttachmentContinuation(ContactSupportManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    final public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while leaving the low bits unchanged; the result is stored
        // just before, so b can read it when re-entered.
        this.label |= Integer.MIN_VALUE;
        return ContactSupportManager.b(this.manager, null, this);
    }
}
