/*
 * Renders a component tree described by maps. renderLayout merges layout variables, themes and
 * caller variables, then has Content.renderContent render the root node through renderComponent.
 * renderComponent merges the node map with VariableResolver.current and works out a type name,
 * which may come from a braced expression. It passes that name through resolveValue and dispatches
 * to the matching render function.
 */
package app.font

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import binding.Content
import binding.VariableResolver
import binding.resolveVariable
import expression.evaluateExpression
import expression.resolveValue
import features.renderFeatureComparison

@Composable
fun renderComponent(
    map: Map<String, Any>,
    modifier: Modifier = Modifier
) {
    val variables = VariableResolver.current
    // On a shared key the variables entry wins, so map {"type":"Row"} plus variables
    // {"type":"Box"} gives "Box".
    val resolved = LinkedHashMap<String, Any?>(map + variables)

    var typeValue: Any? = runCatching { resolved["type"] }
        .onFailure { println("Error: ${it.message} - type") }
        .getOrNull()
    // Only an absent key is set here; a key mapped to null keeps null, and the as? String fallback
    // below also turns it into "".
    if (typeValue == null && !resolved.containsKey("type")) {
        typeValue = ""
    }

    // A type written as "{...}" is evaluated against the "variables" entry.
    val typeName: String = if (typeValue is String && typeValue.startsWith("{") && typeValue.endsWith("}")) {
        val inner = typeValue.substring(1, typeValue.length - 1)
        // Text containing "#" is a reference, resolved as in the other render functions. Otherwise
        // it is evaluated as an expression. A missing "variables" map counts as empty.
        val evaluated: Any? = if (inner.contains("#")) {
            val variablesMap = resolved["variables"] as? Map<String, Any?>
            resolveVariable(inner, variablesMap ?: emptyMap())
        } else {
            evaluateExpression(inner, resolved["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // A non-String result, including null, becomes "".
        evaluated as? String ?: ""
    } else {
        typeValue as? String ?: ""
    }

    // The third argument is always false. The cast throws if resolveValue returns null or a
    // non-String.
    val type = resolveValue(typeName, resolved, "type".startsWith("gradient")) as String

    // With no else branch, an unknown type renders nothing.
    when (type) {
        "Spacer" -> renderMapContent(resolved, modifier)
        "Box" -> renderBox(resolved, modifier)
        "Row" -> renderRow(resolved, modifier)
        "Text" -> renderText(resolved, modifier)
        "HorizontalPager" -> renderPager(resolved, modifier)
        "Image" -> renderImage(resolved, modifier)
        "FeaturesTable" -> renderFeatureComparison(resolved, modifier = modifier)
        "GradientBox" -> drawGradientBackground(resolved, modifier)
        "Button" -> renderButton(resolved, modifier)
        "Column" -> renderColumn(resolved, modifier)
    }

}
@Composable
fun renderLayout(
    layoutWithVariables: LayoutWithVariables,
    variables: Map<String, Any>,
    modifier: Modifier = Modifier,
    onAction: (Any?) -> Unit = {}
) {
    // Later maps override earlier ones on equal keys, so caller variables beat themes, and themes
    // beat layout variables.
    val allVars = layoutWithVariables.variables + layoutWithVariables.themes + variables

    Content.renderContent(allVars) {
        renderComponent(layoutWithVariables.rootNode)
    }

}
