/*
 * Draws a clickable container from a single composable function. It folds shape, colors, border,
 * padding and click settings into one modifier chain. It sets up a layout node whose measure
 * policy comes from the given horizontal arrangement and vertical alignment. It then emits the
 * content with LocalContentColor set to contentColor. The arguments are first folded into
 * three-bit change flags that decide whether the body runs, and a ClickableSurfaceLambda holding
 * every argument is stored in the scope afterwards for replays.
 */
package app.ui.widgets;

import a0.s1_2;
import a0.z0_2;

import androidx.compose.foundation.BorderModifierNodeElement;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import d0.j;

import f0.c0_2;
import f0.i0_2;
import f0.k0_2;

import h1.c2_2;
import h1.u1_2;
import h1.y1_2;

import java.util.ListIterator;

import o0.e0_2;
import o0.j2_2;

import s1.t_2;
import s1.v_2;

import y1.b0_2$a;
import y1.g_2$a_2$a;

import zj.k_2;

public final class ClickableSurface {
    public static final void drawClickable(yj.a_2 onClick, boolean enabled, y1_2 shape, long backgroundColor, long contentColor, c0_2 padding, long borderColor, float borderWidth, Modifier modifier, z0_2 indication, j interactionSource, f0.b_2.d_2 horizontalArrangement, a1.d_2.b_2 verticalAlignment, w0.e_2 content, Composer composer, int changed) {
        k_2.e(onClick, "onClick");
        androidx.compose.runtime.a_2 composerImpl = composer.i(-1972804324);
        // Change flags, three bits per parameter.
        int firstFlags = changed | (composerImpl.B(onClick) ? 4 : 2) | (composerImpl.c(enabled) ? 32 : 16) | (composerImpl.I(shape) ? 256 : 128);
        // Each parameter has its own three-bit slot: for example, backgroundColor adds 2048 when
        // K(backgroundColor) returns true and 1024 otherwise, and the last slot tests e(0).
        int dirty = firstFlags | (composerImpl.K(backgroundColor) ? 2048 : 1024) | (composerImpl.K(contentColor) ? 16384 : 8192) | (composerImpl.I(padding) ? 131072 : 65536) | (composerImpl.K(borderColor) ? 1048576 : 524288) | (composerImpl.d(borderWidth) ? 8388608 : 4194304) | (composerImpl.I(modifier) ? 67108864 : 33554432) | (composerImpl.e(0) ? 536870912 : 268435456);
        // Only indication, horizontalArrangement and verticalAlignment are tested here; the other
        // slots of dirty1 come from the constant 0x6030.
        int dirty1 = 0x6030 | (composerImpl.I(indication) ? 4 : 2) | (composerImpl.I(horizontalArrangement) ? 256 : 128) | (!composerImpl.I(verticalAlignment) ? 1024 : 2048);
        // s receives bit 0 of dirty and whether any masked slot differs from the fixed patterns
        // 306783378 and 9362; the body runs only when s returns true.
        if (composerImpl.s(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x2493) != 9362)) {
            composerImpl.s0();
            if ((changed & 1) != 0 && !composerImpl.Z()) {
                composerImpl.E();
            }
            composerImpl.S();
            // Background and click handling, an optional border, a hover icon when enabled, then the padding.
            lj.b_2 modifiers = ga.b_2.f();
            // This element goes into the list first, so it lies outermost in the chain, and the
            // shape-clipped background and click handling also cover the border and the padding
            // added after it.
            modifiers.add(androidx.compose.foundation.c_2.a(androidx.compose.foundation.a_2.b(e1.g_2.c(shape), backgroundColor, u1_2.a), interactionSource, indication, enabled, new f2.j(0), onClick));
            // A border is added only for a width above 0 and a color other than 16L; a width of 0f
            // or a color of 16L gives no border element.
            if (Float.compare(borderWidth, 0) > 0 && borderColor != 16L) {
                c2_2 borderBrush = new c2_2(borderColor);
                modifiers.add(new BorderModifierNodeElement(borderWidth, borderBrush, shape));
            }
            Modifier combined = Modifier.a_2.b;
            if (enabled) {
                t_2.a.getClass();
                modifiers.add(s1_2.a(combined, v_2.a));
            }
            modifiers.add(androidx.compose.foundation.layout.a_2.b(padding));
            // The list passes through ga.b_2.d, and then each element is appended with m in list
            // order, starting from Modifier.a_2.b.
            ListIterator iterator = ga.b_2.d(modifiers).listIterator(0);
            while (iterator.hasNext()) {
                combined = combined.m((Modifier) iterator.next());
            }
            // The caller's modifier comes first, so its elements wrap the surface's own chain.
            Modifier fullModifier = modifier.m(combined);
            // Flag shift example: horizontalArrangement's 128/256 become 16/32 after >>3, survive
            // &0x3f0 and become 2/4 after the second >>3. verticalAlignment's 1024/2048 end at
            // 16/32. Both therefore land in the callee's first two slots.
            k0_2 measurePolicy = i0_2.a(horizontalArrangement, verticalAlignment, composerImpl, (dirty1 >> 3 & 0x3f0) >> 3 & 0x7e);
            int hashCode = Long.hashCode(composerImpl.T);
            j2_2 localMap = composerImpl.M();
            Modifier materialized = androidx.compose.ui.c_2.b(composerImpl, fullModifier);
            y1.g_2.L8.getClass();
            b0_2$a nodeFactory = y1.g_2.a_2.b_5;
            composerImpl.D();
            if (composerImpl.S) {
                composerImpl.g(nodeFactory);
            } else {
                composerImpl.r();
            }
            com.google.gson.internal.k_2.d(composerImpl, measurePolicy, y1.g_2.a_2.e);
            com.google.gson.internal.k_2.d(composerImpl, localMap, y1.g_2.a_2.d_4);
            g_2$a_2$a setHash = y1.g_2.a_2.f;
            // The hash from T is written with t and b only when S is set or the stored value from
            // z() differs, so an unchanged hash is not rewritten on later runs.
            if (composerImpl.S || !k_2.a(composerImpl.z(), hashCode)) {
                composerImpl.t(hashCode);
                composerImpl.b(hashCode, setHash);
            }
            com.google.gson.internal.k_2.d(composerImpl, materialized, y1.g_2.a_2.c_4);
            // Text drawn inside the content with color 16L picks up contentColor, because
            // mergeTextStyle reads LocalContentColor as its second choice.
            e0_2.a(CompositionLocals.LocalContentColor.a(new h1.z0_2(contentColor)), w0.f_2.b(834724160, new ContentLambda(content), composerImpl), composerImpl, 56);
            composerImpl.R(true);
        } else {
            composerImpl.E();
        }
        // Runs on both branches, so the scope gets a fresh replay lambda whether or not the body
        // ran; the lambda keeps the original changed value.
        androidx.compose.runtime.c_2 scope = composerImpl.T();
        if (scope != null) {
            scope.d = new ClickableSurfaceLambda(onClick, enabled, shape, backgroundColor, contentColor, padding, borderColor, borderWidth, modifier, indication, interactionSource, horizontalArrangement, verticalAlignment, content, changed);
        }
    }
}
