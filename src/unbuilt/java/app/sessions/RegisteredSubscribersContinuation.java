/*
 * Kotlin coroutine continuation for a suspending call on the outer object. The L$ fields keep live
 * locals across a suspension, label records where to resume, and result receives the value
 * delivered on resumption.
 */
package app.sessions;

import en.d_2;

import java.util.Iterator;
import java.util.Map;

import pj.e_2;

@e_2(c = "com.google.firebase.sessions.api.FirebaseSessionsDependencies", f = "FirebaseSessionsDependencies.kt", l = 110, m = "getRegisteredSubscribers$com_google_firebase_firebase_sessions")
public final class RegisteredSubscribersContinuation extends pj.c_2 {
    public Map L$0;

    public Iterator L$1;

    public c_2.a_2 L$2;

    public d_2 L$3;

    public Map L$4;

    public Object L$5;

    public Object result;

    public int label;

    public final a_2 this$0;

    public RegisteredSubscribersContinuation(a_2 outer, pj.c_2 completion) {
        super(completion);
        this.this$0 = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the call as a resumption, so the callee reuses this object;
        // the low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        // Re-enters the suspended function with this continuation, which resumes from the saved
        // label.
        return this.this$0.b(this);
    }
}
