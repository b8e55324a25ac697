package app.screenshot3;

import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

import v3.p0_2;
import v3.y0_2;

public final class WindowInsetsHelper {
    /**
     * Installs the insets listener on the content view's first child. Returns quietly if the
     * content view or that child is missing.
     */
    public static final void applyWindowInsets(i.e_2 activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }

        View root = rootView.getChildAt(0);
        if (root == null) {
            return;
        }

        applyWindowInsets(root);

    }

    private static final void applyWindowInsets(View view) {
        bd.d_2 windowInsetsListener = new bd.d_2(view);
        WeakHashMap<View, y0_2> views = p0_2.a;
        p0_2.d_2.l(view, windowInsetsListener);
    }


}
