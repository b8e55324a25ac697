/*
 * Content lambda for a button row scope that renders each map of the held list in order through
 * renderComponent. Each call gets a null modifier, 0 flags and 2 as its last argument.
 */
package app.font;

import androidx.compose.runtime.Composer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class MapListContent implements Function3 {
    public final List mapList;

    public MapListContent(List list) {
        this.mapList = list;
    }

    @Override
    public final Object invoke(Object rowScope, Object composer, Object changedFlags) {
        f0.l0_2 rowScope2 = (f0.l0_2) rowScope;
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) changedFlags).intValue();
        Intrinsics.checkNotNullParameter(rowScope2, "$this$Button");
        // Bits 0 and 4 of the flags are checked; a value of 16 under mask 17 makes the second
        // argument false.
        if (composer2.s(intValue & 1, (intValue & 17) != 16)) {
            // An empty list emits nothing, and a non-Map element fails the cast inside the loop.
            Iterator it = this.mapList.iterator();
            while (it.hasNext()) {
                RemoteComponentKt.renderComponent((Map) it.next(), null, composer2, 0, 2);
            }
        } else {
            composer2.E();
        }
        return Unit.INSTANCE;
    }
}
