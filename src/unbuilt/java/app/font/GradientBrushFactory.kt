/*
 * Builds a gradient background for an element described by a string-keyed map. Colors, gradient
 * type and geometry floats are each read from the map. Brace-wrapped strings are resolved against
 * the element's "variables" map, and each value then passes through
 * ExpressionEngine.applyOverrides. The resulting type string picks one of Compose's Brush
 * factories. The brush becomes the background of the container-styled modifier handed to e_2.a,
 * and missing keys fall back to defaults.
 */
package app.font

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush

import expression.ExpressionEngine
import f0.e_2
import h1.z0_2
import variable.VariableResolver

@Composable
fun drawGradientBackground(element: LinkedHashMap<String, Any?>, modifier: Modifier) {
    val _colors = try {
        element["colors"]
    } catch (e: Throwable) {
        println("Error: ${e.message} - colors")
        null
    }
    var colors: List<Any?>? = null
    // Values wrapped in braces are resolved as expressions or variables
    if (_colors is String && _colors.startsWith("{") && _colors.endsWith("}")) {
        // Only the outer braces are stripped, so "{#a+b}" is evaluated as "#a+b".
        val colorStr = _colors.substring(1, _colors.length - 1)
        colors = if (colorStr.contains("#")) {
            // An expression containing "#" is evaluated, a plain one looked up; both fall back to
            // an empty map when "variables" is missing.
            ExpressionEngine.evaluate(colorStr, element["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            VariableResolver.resolve(colorStr, element["variables"] as? Map<String, Any?> ?: emptyMap())
        } as? List<Any?>
    } else {
        // A non-brace value is kept only if it is already a list; any other type leaves colors
        // null, which later selects the fallback colors.
        colors = _colors as? List<Any?>
    }

    if (colors != null) {
        colors = ExpressionEngine.applyOverrides(colors, element, "colors".startsWith("gradient")) as List<Any?>?
    }
    var _type = try {
        element["type"]
    } catch (e: Throwable) {
        println("Error: ${e.message} - type")
        null
    }
    if (_type == null && !element.containsKey("type")) {
        _type = "Vertical" // Provide default value
    }
    val type = if (_type is String && _type.startsWith("{") && _type.endsWith("}")) {
        val varOrFun = _type.substring(1, _type.length - 1)
        val varOrVal = if (varOrFun.contains("#")) {
            ExpressionEngine.evaluate(varOrFun, element["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            VariableResolver.resolve(varOrFun, element["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // A resolved value that is not a String also falls back to "Vertical".
        varOrVal as? String ?: "Vertical"
    } else {
        _type as? String ?: "Vertical"
    }

    var gradientType = ExpressionEngine.applyOverrides(type, element, "type".startsWith("gradient")) as String

    // Precedence: an absent key gives the default, any Number is converted (an Int 3 becomes 3f),
    // and a null, an unbraced String or any other type also returns the default.
    fun safeGetFloat(key: String, default: Float): Float {
        var value = try {
            element[key]
        } catch (e: Throwable) {
            println("Error: ${e.message} - $key")
            null
        }
        if (value == null && !element.containsKey(key)) {
            value = default // Provide default value
        }
        if (value is String && value.startsWith("{") && value.endsWith("}")) {
            val varOrFun = value.substring(1, value.length - 1)
            value = if (varOrFun.contains("#")) {
                ExpressionEngine.evaluate(varOrFun, element["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                VariableResolver.resolve(varOrFun, element["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        }
        return when (value) {
            is Float -> value
            is Number -> value.toFloat() // Handle cases where it's an Int or other number type
            else -> default
        }
    }

    val startX = ExpressionEngine.applyOverrides(safeGetFloat("startX", 0f), element, "startX".startsWith("gradient")) as Float
    val startY = ExpressionEngine.applyOverrides(safeGetFloat("startY", 0f), element, "startY".startsWith("gradient")) as Float
    val endX = ExpressionEngine.applyOverrides(safeGetFloat("endX", 0f), element, "endX".startsWith("gradient")) as Float
    // Float.POSITIVE_INFINITY is Compose's marker for the far edge of the drawing area, so by
    // default a vertical gradient spans the full height.
    val endY = ExpressionEngine.applyOverrides(safeGetFloat("endY", Float.POSITIVE_INFINITY), element, "endY".startsWith("gradient")) as Float
    val centerX = ExpressionEngine.applyOverrides(safeGetFloat("centerX", 0.5f), element, "centerX".startsWith("gradient")) as Float
    val centerY = ExpressionEngine.applyOverrides(safeGetFloat("centerY", 0.5f), element, "centerY".startsWith("gradient")) as Float
    val radius = ExpressionEngine.applyOverrides(safeGetFloat("radius", 100f), element, "radius".startsWith("gradient")) as Float
    // The background is chained after the container modifiers, so it follows whatever size and
    // styling they apply.
    val styledModifier = applyContainerModifiers(modifier, element)
    // Each color entry is cast to String, and entries for which parseColor returns null are
    // dropped. A null colors list uses the two z0_2 colors instead.
    val gradientColors = colors?.mapNotNull { parseColor(it as String) }
        ?: listOf(z0_2.c(), z0_2.e())

    // Matching is case-sensitive, so "vertical" or any unknown name falls to the default vertical
    // gradient, which ignores startY and endY.
    val brush = when (gradientType) {
        "Vertical" -> Brush.verticalGradient(gradientColors, startY, endY)
        "Horizontal" -> Brush.horizontalGradient(gradientColors, startX, endX)
        "Radial" -> Brush.radialGradient(gradientColors, Offset(centerX, centerY), radius)
        "Linear" -> Brush.linearGradient(gradientColors, Offset(startX, startY), Offset(endX, endY))
        "Sweep" -> Brush.sweepGradient(gradientColors, Offset(centerX, centerY))
        else -> Brush.verticalGradient(gradientColors)
    }
    e_2.a(styledModifier.background(brush))

}
