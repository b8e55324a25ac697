/*
 * Wraps a composable content function as the two-argument function that Compose invokes with a
 * Composer and an integer of change flags. It either runs the content or skips to the end of the
 * group.
 */
package app.font;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda implements Function2 {

    public final w0.e_2 content;

    public ComposableContentLambda(w0.e_2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Two arguments are derived from the flags. For flags 2, (2 & 3) == 2 gives false; for
        // flags 3, the test gives true.
        int intValue = ((Integer) obj2).intValue();
        // Runs the wrapped content unless the group can be skipped
        if (composer.s(intValue & 1, (intValue & 3) != 2)) {
            // The content is always called with flags 0, not with the incoming value.
            Integer num = 0;
            this.content.invoke(composer, num);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
