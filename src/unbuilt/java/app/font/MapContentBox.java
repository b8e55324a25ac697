/*
 * Passes e6.b_2.a the modifier returned by GradientBrushesKt.applyStyleModifiers for the given
 * modifier and map. It first adds two bits per argument to changed, then attaches a
 * LinkedMapContentE to the scope so the same map and modifier can be rendered again.
 */
package app.font;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

public final class MapContentBox {
    public static final void renderMapContent(LinkedHashMap map, Modifier modifier, Composer composer, int changed) {
        androidx.compose.runtime.a_2 composerImpl = composer.i(-2002611227);
        int dirty = changed;
        // Bits 1 and 2 describe map; only when the caller set neither are 4 or 2 added from
        // B(map). Bits 4 and 5 do the same for modifier, with 32 or 16.
        if ((changed & 6) == 0) {
            dirty |= composerImpl.B(map) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.I(modifier) ? 32 : 16;
        }
        if (composerImpl.s(dirty & 1, (dirty & 19) != 18)) {
            // The callee takes modifier before map, so the bit pairs are swapped: dirty 18 gives
            // (144 & 112) | (2 & 14) = 16 | 2.
            e6.b_2.a(composerImpl, GradientBrushesKt.applyStyleModifiers(modifier, map, composerImpl, (dirty << 3) & 112 | (dirty >> 3) & 14));
        } else {
            composerImpl.E();
        }
        androidx.compose.runtime.c_2 scope = composerImpl.T();
        if (scope != null) {
            scope.d = new LinkedMapContentE(map, modifier, changed);
        }
    }
}
