/*
 * Renders VariablesContent once per map in variableMaps, each inside a VariablesRenderer scope
 * holding the resolver's current variables plus a params entry.
 */
package app.compose.params

import androidx.compose.runtime.Composable
import f0.l0_2
import vars.VariableResolver
import vars.VariablesRenderer

class VariablesComposable(
    private val variableMaps: List<Map<String, Any>>,
) {

    @Composable
    fun l0_2.Content(param: ParamsContainer) {

        // Wraps each param as a one-entry map, e.g. id=5 becomes id={value=5}.
        val updateParams = param.params.mapValues { (_, value) ->
            mapOf("value" to value as Any)
        }

        variableMaps.forEach { variables ->

            val updateVariables = VariableResolver.local.current["variables"] as Map<String, Map<String, Any>> + ("params" to updateParams)

            VariablesRenderer.render(updateVariables) {
                VariablesContent(variables)
            }

        }
    }

}
