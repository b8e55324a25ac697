/*
 * Packs three small callbacks into one Function1, with kind choosing the branch that invoke runs.
 * Kind 0 records main-screen analytics through the helper's Analytics. Kind 1 cancels an Animator.
 * Any other kind forwards true to another function. Each branch casts target without checking, so
 * the constructor's target must match the kind, and every branch returns Unit.
 */
package app.premium;

import android.animation.Animator;
import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import app.analytics.EventTracker;

import java.util.Collections;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function1<Object, Object> {
    public final int kind;

    public final Object target;

    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {

        return switch (kind) {
            case 0 -> {
                var helper = (com.telriro.premiumhelper.PremiumHelper) target;
                Activity activity = (Activity) obj;
                Analytics analytics = helper.analytics;
                EventTracker.logEvent(analytics.tracker, "Main_screen", null, 6);
                analytics.oneTimeEvents.track("First_main_activity_shown", Collections.emptyMap());
                yield Unit.INSTANCE;
            }
            case 1 -> {
                Animator animator = (Animator) target;
                LifecycleOwner owner = (LifecycleOwner) obj;
                animator.cancel();
                yield Unit.INSTANCE;
            }
            default -> {
                Function1<Object, Object> callback = (Function1<Object, Object>) target;
                // Throws NullPointerException when invoked with null, although the argument itself
                // is never passed on.
                Objects.requireNonNull(obj, "<unused var>");
                callback.invoke(true);
                yield Unit.INSTANCE;
            }
        };


    }
}
