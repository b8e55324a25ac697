package app.screenshot.ui;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import databinding.OverlayTipsBinding;

/**
 * Builds PermissionOverlayTipsActivity's binding for its {@code by lazy(...)} property: inflates
 * activity_overlay_tips with the activity's inflater, without a parent.
 */
public final class OverlayTipsBindingFactory implements Function0<OverlayTipsBinding> {
    public final Activity activity;

    public OverlayTipsBindingFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public OverlayTipsBinding invoke() {
        return OverlayTipsBinding.inflate(activity.getLayoutInflater());
    }
}
