/*
 * Page content lambda for a horizontal pager scope. It looks up the map at the page index in the
 * held list and renders it through renderComponent with a null modifier, 0 flags and 2 as the last
 * argument. A null entry renders nothing.
 */
package app.font;

import androidx.compose.runtime.Composer;

import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class PagerPageContent implements Function4 {
    public final List mapList;

    public PagerPageContent(List list) {
        this.mapList = list;
    }

    @Override
    public final Object invoke(Object pagerScope, Object page, Object composer, Object changedFlags) {
        i0.n0_2 pagerScope2 = (i0.n0_2) pagerScope;
        int intValue = ((Number) page).intValue();
        Composer composer2 = (Composer) composer;
        ((Number) changedFlags).intValue();
        Intrinsics.checkNotNullParameter(pagerScope2, "$this$HorizontalPager");
        // get throws IndexOutOfBoundsException for a page outside the list; for example, page 3 of
        // a three-element list.
        Map map = (Map) this.mapList.get(intValue);
        // The two branches pass J different keys, one for a null entry and one for a map, and F
        // runs after either branch.
        if (map == null) {
            composer2.J(1501204032);
        } else {
            composer2.J(1501204033);
            RemoteComponentKt.renderComponent(map, null, composer2, 0, 2);
        }
        composer2.F();
        return Unit.INSTANCE;
    }
}
