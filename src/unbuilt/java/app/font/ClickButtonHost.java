/*
 * Emits a button through o0.e0_2.a, passing it buttonCache.a(clickHandler) and the content wrapped
 * in ClickButtonContent. After composing, it attaches a ClickButtonUpdater to the scope returned
 * by T, so the same call can be made again with the same handler and content.
 */
package app.font;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import o0.s0_2;

public final class ClickButtonHost {
    /**
     * Built once in the static initializer from a DefaultTotoProvider, and shared by every
     * clickButton call.
     */
    public static final s0_2 buttonCache;

    static {
        DefaultTotoProvider provider = new DefaultTotoProvider();
        buttonCache = new s0_2<>(provider);
    }

    public static final void clickButton(Function1 clickHandler, w0.e_2 content, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(clickHandler, "clickHandler");
        androidx.compose.runtime.a_2 composerImpl = composer.i(875462240);
        // The handler gives 4 when B reports true for it and 2 otherwise. The caller's changed
        // bits are OR-ed on top.
        int dirty = (composerImpl.B(clickHandler) ? 4 : 2) | changed;
        // dirty & 19 keeps bits 0, 1 and 4. For example, handler bits 2 OR-ed with changed 16 give
        // 18, so the second argument is false.
        if (composerImpl.s(dirty & 1, (dirty & 19) != 18)) {
            o0.e0_2.a(buttonCache.a(clickHandler), w0.f_2.b(-923450592, new ClickButtonContent(content), composerImpl), composerImpl, 56);
        } else {
            composerImpl.E();
        }
        androidx.compose.runtime.c_2 scope = composerImpl.T();
        // When T returns null, no updater is attached.
        if (scope != null) {
            scope.d = new ClickButtonUpdater(clickHandler, content, changed);
        }
    }

    public static final s0_2 getButtonCache() {
        return buttonCache;
    }
}
