/*
 * Builds a Compose Row from a node's property map. The children, horizontalArrangement and
 * verticalAlignment properties each go through the same steps: read the key, apply a default when
 * the key is absent, evaluate brace-wrapped strings against the map's variables, then pass the
 * value through ValueResolver.resolve. The resulting names are matched to Arrangement and
 * Alignment constants. The modifier comes from parseModifier, wrapped by withActions, and the
 * children render with this row's scope provided through LocalRowScope.
 */
package app.font

import a0.s1_2
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement

@Composable
fun renderRow(map: LinkedHashMap<String, Any?>, modifier: Modifier) {

    // If the lookup throws, the message is printed with the key name and the value is treated as
    // null.
    val listChildrenResult = runCatching { map["children"] }
    listChildrenResult.exceptionOrNull()
        ?.let { println("Error: ${it.message} - children") }
    var listChildren = listChildrenResult.getOrNull()
    // The empty-list default applies only when the key is missing. A key that is present but holds
    // null still ends up as an empty list, through the failed cast further down.
    if(listChildren == null && !map.containsKey("children"))
        listChildren = emptyList<Any>()
    var listChildrenProcessing: List<Any>

    var processedListChildren: Any?

    // Values wrapped in braces are expressions evaluated against the variables
    if(listChildren is String && listChildren!!.startsWith("{") && listChildren!!.endsWith("}")) {
        // Strips the outer braces, so "{items}" becomes "items". Text containing '#' goes to
        // resolveReference, and anything else goes to ExpressionEvaluator.
        val dollarContent = listChildren!!.substring(1, listChildren!!.length - 1)
        // Content containing '#' is a reference; other content is evaluated. Both use an empty
        // map when variables are missing.
        processedListChildren = when(dollarContent.contains('#')) {
            true -> resolver.ValueResolver.resolveReference(dollarContent, map["variables"] as? Map<String, Any?> ?: emptyMap())
            else -> expression.ExpressionEvaluator.evaluate(dollarContent, map["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // Any result that is not a List, such as a number or a string, yields no children rather
        // than an error.
        listChildrenProcessing = processedListChildren as? List<Any>
            ?: emptyList()
    } else
        listChildrenProcessing = listChildren as? List<Any> ?: emptyList()

    // The third argument is the constant false, because "children" does not start with "gradient".
    // The same holds for the other two properties below.
    listChildrenProcessing = resolver.ValueResolver.resolve(listChildrenProcessing, map,
        "children".startsWith("gradient")) as List<Any>

    val horizontalArrangement = runCatching { map["horizontalArrangement"] }
    horizontalArrangement.exceptionOrNull()
        ?.let { println("Error: ${it.message} - horizontalArrangement") }
    var horizontalArrangementNoException = horizontalArrangement.getOrNull()
    if(horizontalArrangementNoException == null && !map.containsKey("horizontalArrangement"))
        // This default is the name "Start", not an Arrangement, because the name is matched to a
        // constant only after resolution.
        horizontalArrangementNoException = "Start"
    var processedHorizontalArrangement: Any?
    var horizontalArrangementProcessing: String

    if(horizontalArrangementNoException is String
        && horizontalArrangementNoException!!.startsWith("{")
        && horizontalArrangementNoException!!.endsWith("}")) {
        val dollarContent = horizontalArrangementNoException!!.substring(1,
            horizontalArrangementNoException!!.length - 1)
        processedHorizontalArrangement = when(dollarContent.contains('#')) {
            true -> resolver.ValueResolver.resolveReference(dollarContent, map["variables"] as? Map<String, Any?> ?: emptyMap())
            else -> expression.ExpressionEvaluator.evaluate(dollarContent, map["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // If the evaluated expression returns a non-String value, such as 3, the name falls back
        // to "Start".
        horizontalArrangementProcessing = processedHorizontalArrangement as? String ?: "Start"
    } else
        horizontalArrangementProcessing = horizontalArrangementNoException as? String ?: "Start"
    horizontalArrangementProcessing = resolver.ValueResolver.resolve(horizontalArrangementProcessing, map,
        "horizontalArrangement".startsWith("gradient")) as String

    val verticalAlignment = runCatching { map["verticalAlignment"] }
    verticalAlignment.exceptionOrNull()
        ?.let { println("Error: ${it.message} - verticalAlignment") }
    var verticalAlignmentNoException = verticalAlignment.getOrNull()
    if(verticalAlignmentNoException == null && !map.containsKey("verticalAlignment"))
        // As with the arrangement, an absent key becomes the name "Top". A present null value
        // becomes "Top" through the cast fallback.
        verticalAlignmentNoException = "Top"
    var processedVerticalAlignment: Any?
    var verticalAlignmentProcessing: String

    if(verticalAlignmentNoException is String
        && verticalAlignmentNoException!!.startsWith("{") && verticalAlignmentNoException!!.endsWith("}")) {
        val dollarContent = verticalAlignmentNoException!!.substring(1, verticalAlignmentNoException!!.length - 1)
        processedVerticalAlignment = when(dollarContent.contains('#')) {
            true -> resolver.ValueResolver.resolveReference(dollarContent, map["variables"] as? Map<String, Any?> ?: emptyMap())
            else -> expression.ExpressionEvaluator.evaluate(dollarContent, map["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        verticalAlignmentProcessing = processedVerticalAlignment as? String ?: "Top"
    } else
        verticalAlignmentProcessing = verticalAlignmentNoException as? String ?: "Top"
    verticalAlignmentProcessing = resolver.ValueResolver.resolve(verticalAlignmentProcessing, map,
        "verticalAlignment".startsWith("gradient")) as String

    // Matching is case-sensitive, so "center" or "spaceBetween" fall through to Arrangement.Start.
    val horizontalArrangementToUse = when(horizontalArrangementProcessing) {
        "Center" -> Arrangement.Center
        "Start" -> Arrangement.Start
        "End" -> Arrangement.End
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceAround" -> Arrangement.SpaceAround
        else -> Arrangement.Start
    }

    // Only these three names are accepted, so "Center", which is valid for arrangement, gives
    // Alignment.Top here.
    val verticalAlignmentToUse = when(verticalAlignmentProcessing) {
        "CenterVertically" -> Alignment.CenterVertically
        "Top" -> Alignment.Top
        "Bottom" -> Alignment.Bottom
        else -> Alignment.Top
    }

    // The two values are passed to withActions as lambdas. Each remember is keyed on its value, so
    // a lambda is rebuilt only when that value changes between recompositions.
    val originalOnTransitionStateA = s1_2.b()
    val originalOnTransitionStateB = s1_2.b()

    // parseModifier runs first on the incoming modifier and the map, and withActions then builds
    // on its result.
    Row(modifier = withActions(parseModifier(modifier, map), map,
            remember(originalOnTransitionStateA) { { originalOnTransitionStateA } },
            remember(originalOnTransitionStateB) { { originalOnTransitionStateB } }),
        horizontalArrangement = horizontalArrangementToUse,
        verticalAlignment = verticalAlignmentToUse) {

        // Exposes the row scope to the rendered children
        CompositionLocalProvider(LocalRowScope provides this) {
            // Children are rendered inside the provider, so anything reading LocalRowScope during
            // their composition gets this Row's scope.
            RenderChildren(listChildrenProcessing)
        }

    }
}
