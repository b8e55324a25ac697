package app.screenshot.ui;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import databinding.PermissionsBinding;

/**
 * Builds PermissionsActivity's binding for its {@code by lazy(...)} property: inflates
 * activity_permissions with the activity's inflater, without a parent.
 */
public final class PermissionsBindingFactory implements Function0<PermissionsBinding> {
    public final Activity activity;
    // Not read: every value builds the permissions binding.
    public final int variant;

    public PermissionsBindingFactory(Activity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public PermissionsBinding invoke() {
        return PermissionsBinding.inflate(activity.getLayoutInflater());
    }
}
