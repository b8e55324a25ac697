/*
 * Renders each map of the held list in order through renderComponent with a null modifier, 0 flags
 * and 2 as the last argument. The loop sits between J, called with a constant key, and F.
 */
package app.font;

import androidx.compose.runtime.Composer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapListGroupB implements Function2 {
    public final List mapList;

    public MapListGroupB(List list) {
        this.mapList = list;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) changedFlags).intValue();
        if (composer2.s(intValue & 1, (intValue & 3) != 2)) {
            // The key passed to J here differs from the one in MapListGroupA, and F is called
            // after the loop in the same branch.
            composer2.J(1400140039);
            Iterator it = this.mapList.iterator();
            while (it.hasNext()) {
                RemoteComponentKt.renderComponent((Map) it.next(), null, composer2, 0, 2);
            }
            composer2.F();
        } else {
            composer2.E();
        }
        return Unit.INSTANCE;
    }
}
