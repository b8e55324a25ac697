/*
 * Implements the view-tree pre-draw callback, taking a d_2 instance at construction.
 */
package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public FabPreDrawListener(d_2 fab) {
    }

    @Override
    public final boolean onPreDraw() {
        throw null;
    }
}
