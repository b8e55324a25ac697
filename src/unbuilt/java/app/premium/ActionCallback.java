package app.premium;

import android.animation.Animator;
import android.app.Activity;

/**
 * Dispatches on kind, which fixes how target and the argument are cast; a mismatched pair fails
 * with ClassCastException only when invoke runs.
 */
public final class ActionCallback implements yj.l_2 {
    public final int kind;

    public final Object target;

    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {

        return switch (kind) {
            // Kind 0 logs the main screen event and the first-main-activity event for the given
            // activity.
            case 0 -> {
                var helper = (com.telriro.premiumhelper.PremiumHelper) target;
                Activity activity = (Activity) obj;
                zj.k_2.e(activity, "activity");
                a_2 analytics = helper.n_3;
                zf.a_2.c(analytics.a, "Main_screen", null, 6);
                analytics.b.a("First_main_activity_shown", kj.x_2.a);
                yield jj.i0_2.a;
            }
            // Kind 1 cancels the animator whenever invoked; the owner is only passed to the check.
            case 1 -> {
                Animator animator = (Animator) target;
                androidx.lifecycle.t_2 owner = (androidx.lifecycle.t_2) obj;
                zj.k_2.e(owner, "it");
                animator.cancel();
                yield jj.i0_2.a;
            }
            // Every other kind forwards true to the wrapped callback and ignores the value.
            default -> {
                yj.l_2 callback = (yj.l_2) target;
                dg.d_2 value = (dg.d_2) obj;
                zj.k_2.e(value, "<unused var>");
                callback.invoke(true);
                yield jj.i0_2.a;
            }
        };


    }
}
