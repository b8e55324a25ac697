package app.screenshot.ui;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import databinding.PreviewBinding;

/**
 * Builds PreviewActivity's binding for its {@code by lazy(...)} property: inflates
 * activity_preview with the activity's inflater, without a parent.
 */
public final class PreviewBindingFactory implements Function0<PreviewBinding> {
    public final Activity activity;
    // Not read: every value builds the preview binding.
    public final int variant;

    public PreviewBindingFactory(Activity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public PreviewBinding invoke() {
        return PreviewBinding.inflate(activity.getLayoutInflater());
    }
}
