/*
 * Calls ClickButtonHost.clickButton again with the captured handler and content whenever it is
 * invoked with a composer. The incoming flags are read but not used, the constructor's changed
 * argument is not stored, and the call always passes n(49).
 */
package app.font;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ClickButtonUpdater implements Function2 {
    public final Function1 clickHandler;
    public final w0.e_2 content;

    public ClickButtonUpdater(Function1 clickHandler, w0.e_2 content, int changed) {
        this.clickHandler = clickHandler;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        ((Number) changedFlags).intValue();
        ClickButtonHost.clickButton(this.clickHandler, this.content, composer2, hl.y_2.n(49));
        return Unit.INSTANCE;
    }
}
