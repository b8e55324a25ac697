/*
 * Supplies the held list's size as a boxed Integer on each invoke, and reports 0 when the list is
 * null.
 */
package app.font;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class ListSizeProvider implements Function0 {
    public final List list;

    public ListSizeProvider(List list) {
        this.list = list;
    }

    @Override
    public final Object invoke() {
        List list = this.list;
        return Integer.valueOf(list != null ? list.size() : 0);
    }
}
