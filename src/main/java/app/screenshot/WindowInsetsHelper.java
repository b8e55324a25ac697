/*
 * Attaches an insets listener to the first child of an activity's content frame, returning quietly
 * when the frame or its child is absent.
 */
package app.screenshot;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

public final class WindowInsetsHelper {
    public static final void applyWindowInsets(AppCompatActivity activity) {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }

        View root = rootView.getChildAt(0);
        if (root == null) {
            return;
        }

        applyWindowInsets(root);

    }

    /**
     * A view holds one such listener, so this replaces any listener already set. The listener is
     * given the same view.
     */
    private static final void applyWindowInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsPaddingListener(view));
    }


}
