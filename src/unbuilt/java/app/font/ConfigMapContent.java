/*
 * Renders one component whose map is built by kj.g0_2.k from the layout state's variables and the
 * map read from VariableResolver.localVariables.
 */
package app.font;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import variables.VariableResolver;

public final class ConfigMapContent implements Function2 {
    public final LayoutWithVariables state;

    public ConfigMapContent(LayoutWithVariables layoutWithVariables) {
        this.state = layoutWithVariables;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) changedFlags).intValue();
        // Only bits 0 and 1 of the flags matter here. The second argument is false exactly when
        // they equal 2; for example, flags 6 give 2.
        if (composer2.s(intValue & 1, (intValue & 3) != 2)) {
            // The value read here is cast to Map, so a non-Map value fails with
            // ClassCastException.
            Object localVariables = composer2.m(VariableResolver.localVariables);
            // Passes Modifier.a_2.b as the modifier and 0 for both trailing ints.
            RemoteComponentKt.renderComponent(kj.g0_2.k(this.state.variables, (Map) localVariables), Modifier.a_2.b, composer2, 0, 0);
        } else {
            composer2.E();
        }
        return Unit.INSTANCE;
    }
}
