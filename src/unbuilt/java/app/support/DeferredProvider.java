/*
 * One Function0 serving several values, chosen by kind. Kind 0 finds the support activity's
 * toolbar by id, and kind 1 returns the target cast to io.ktor.utils.io.f_2. Kind 2 takes a
 * continuation from the Recomposer and resumes it with Unit. Any other kind builds a coroutine
 * context for an AndroidClientEngine from a new SupervisorJobImpl, a SilentExceptionHandler, the
 * engine's dispatcher and the name "ktor-android-context". The target must match the kind, or the
 * cast throws ClassCastException.
 */
package app.support;

import androidx.lifecycle.u_2;

import com.google.android.material.appbar.MaterialToolbar;
import com.telriro.premiumhelper.support.ContactSupportActivity;

import context.CoroutineContext;

import coroutines.CancellableContinuation;
import coroutines.CancellableContinuationImpl;
import coroutines.CoroutineDispatcher;
import coroutines.CoroutineExceptionHandler;
import coroutines.CoroutineName;
import coroutines.SupervisorJobImpl;

import engine.AndroidClientEngine;

import functions.Function0;

import handlers.SilentExceptionHandler;

import runtime.Recomposer;

import stdlib.Unit;

public final class DeferredProvider implements Function0 {
    public final int kind;
    public final Object target;

    @Override
    final public Object invoke() {
        switch (this.kind) {
            case 0:
                ContactSupportActivity activity = (ContactSupportActivity) this.target;
                return (MaterialToolbar) activity.findViewById(com.daldato.screengrabber8.R.id.toolbar);
            case 1:
                return (io.ktor.utils.io.f_2) this.target;
            case 2:
                Recomposer recomposer = (Recomposer) this.target;
                CancellableContinuation<Unit> continuation;
                // The continuation is taken and the state checked while holding recomposer.b;
                // resuming happens after the lock is released, so the resumed code does not run
                // inside it.
                synchronized (recomposer.b) {
                    continuation = recomposer.z();
                    // A state ordered at or below ShuttingDown throws, with a message saying the
                    // awaiter will never resume, and nothing is resumed.
                    if (((Recomposer.State) recomposer.t.getValue()).compareTo(
                            Recomposer.State.ShuttingDown) <= 0) {
                        throw u_2.a("Recomposer shutdown; frame clock awaiter will never resume", recomposer.d);
                    }
                }
                // z() can return null, in which case nothing is resumed and Unit is still
                // returned.
                if (continuation != null) {
                    ((CancellableContinuationImpl) continuation).resumeWith(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            default:
                AndroidClientEngine engine = (AndroidClientEngine) this.target;
                // A new job is created on every call, so contexts from separate calls never share
                // a job.
                SupervisorJobImpl job = new SupervisorJobImpl(null);
                return CoroutineContext.Element.DefaultImpls.c(job, new SilentExceptionHandler(CoroutineExceptionHandler.Key.a))
                        .K((CoroutineDispatcher) engine.a.getValue())
                        .K(new CoroutineName("ktor-android-context"));
        }
    }

    public DeferredProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
