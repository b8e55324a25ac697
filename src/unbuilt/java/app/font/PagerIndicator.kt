/*
 * Renders a map-described node as a horizontal pager whose pages come from "children", with an
 * optional row of dots driven by an "indicator" map. Each setting is read through readValue, which
 * resolves brace-wrapped expressions and coerces numbers, and then goes through
 * applyNodeTransforms with its own key plus "gradient". One PagerState is shared by the pager and
 * the dots, so swiping changes which dot is selected. drawDots lays out one drawDot per page, and
 * drawDot animates colour and scale whenever the selection changes.
 */
@file:Suppress("UNCHECKED_CAST")

package app.font

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import binding.applyNodeTransforms
import binding.resolveHashExpression
import color.parseColor
import expression.evaluateExpression
import java.util.LinkedHashMap

/**
 * Reads [key] from the node. Failures while reading are printed; a missing key falls back to [default].
 * A value wrapped in braces is evaluated as an expression against the node's "variables".
 */
private inline fun <reified T : Any> Map<String, Any?>.readValue(key: String, default: T?): T? {
    // If the lookup throws, the message and key are printed and the value is treated as null.
    var raw: Any? = runCatching { this[key] }
        .onFailure { println("Error: ${it.message} - $key") }
        .getOrNull()
    // A default substituted here also goes through the expression and conversion steps below.
    if (raw == null && !containsKey(key)) {
        raw = default
    }
    // For example, "{count + 1}" becomes the expression "count + 1"; a string missing either brace
    // is used as it is.
    val resolved = if (raw is String && raw.startsWith("{") && raw.endsWith("}")) {
        val expression = raw.substring(1, raw.length - 1)
        // Expressions containing "#" go to the hash resolver. Others are evaluated. Both use the
        // node's variables, or an empty map when the node has none.
        if (expression.contains("#")) {
            resolveHashExpression(expression, this["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            evaluateExpression(expression, this["variables"] as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        raw
    }
    // Any Number is converted to the requested numeric type, so 8.0 read as Int gives 8 and 1.9
    // gives 1. Any other value that is not a T becomes null.
    val converted: T? = when (T::class) {
        Float::class -> if (resolved is Number) resolved.toFloat() as T else resolved as? T
        Double::class -> if (resolved is Number) resolved.toDouble() as T else resolved as? T
        Int::class -> if (resolved is Number) resolved.toInt() as T else resolved as? T
        Long::class -> if (resolved is Number) resolved.toLong() as T else resolved as? T
        else -> resolved as? T
    }
    // A null result or a type mismatch yields the default instead.
    return converted ?: default
}

@Composable
fun renderPager(
    node: LinkedHashMap<String, Any?>,
    modifier: Modifier
) {
    // With no "children" key, the pager gets zero pages.
    val childrenValue = node.readValue<List<Any?>>("children", emptyList())
    val filteredChildren = applyNodeTransforms(childrenValue, node, setOf("children", "gradient")) as List<Any?>

    // Without an "indicator" map, no dots are drawn.
    val indicatorMap = node.readValue<Map<String, Any?>>("indicator", null)?.let {
        applyNodeTransforms(it, node, setOf("indicator", "gradient")) as Map<String, Any?>?
    }

    // The page count comes from the transformed child list, so the number of pages matches the
    // number of dots passed below.
    val pagerState = rememberPagerState(pageCount = { filteredChildren.size })

    Column(
        modifier = nodeModifier(modifier, node),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A page whose child is not a LinkedHashMap is left empty.
        HorizontalPager(state = pagerState) { page ->
            (filteredChildren[page] as? LinkedHashMap<String, Any?>)?.let { RenderTree(it) }
        }

        if (indicatorMap != null) {
            // A missing type resolves to "", and only the exact value "Dots" draws an indicator.
            val type = applyNodeTransforms(
                indicatorMap.readValue("type", ""),
                indicatorMap,
                setOf("type", "gradient")
            ) as String?
            if (type == "Dots") {
                val darkMode = isDarkMode()
                // Colour strings are parsed with the current dark-mode flag; when a colour is
                // absent, black or gray is used at the next steps.
                val activeDotColor = indicatorMap.readValue<String>("activeDotColor", null)?.let {
                    applyNodeTransforms(it, indicatorMap, setOf("activeDotColor", "gradient")) as String?
                }
                val inactiveDotColor = indicatorMap.readValue<String>("inactiveDotColor", null)?.let {
                    applyNodeTransforms(it, indicatorMap, setOf("inactiveDotColor", "gradient")) as String?
                }
                // The cast requires the transformed value to be an Int. The default of 8 becomes
                // 8.dp.
                val dotSize = applyNodeTransforms(
                    indicatorMap.readValue("dotSize", 8),
                    indicatorMap,
                    setOf("dotSize", "gradient")
                ) as Int
                val spacing = applyNodeTransforms(
                    indicatorMap.readValue("spacing", 8),
                    indicatorMap,
                    setOf("spacing", "gradient")
                ) as Int
                // A null scale falls back to 1.3f at the drawDots call.
                val activeDotScale = applyNodeTransforms(
                    indicatorMap.readValue("activeDotScale", 1.3f),
                    indicatorMap,
                    setOf("activeDotScale", "gradient")
                ) as Float?
                val activeColor = activeDotColor?.let { parseColor(it, darkMode) } ?: Color.Black
                val inactiveColor = inactiveDotColor?.let { parseColor(it, darkMode) } ?: Color.Gray
                // The dots receive the same PagerState as the pager, so they read its currentPage.
                drawDots(
                    filteredChildren.let { pagerState },
                    filteredChildren.size,
                    activeColor,
                    inactiveColor,
                    spacing.dp,
                    dotSize.dp,
                    activeDotScale ?: 1.3f,
                    nodeModifier(Modifier, indicatorMap)
                )
            }
        }
    }
}

@Composable
fun drawDots(
    pagerState: PagerState,
    count: Int,
    activeColor: Color,
    inactiveColor: Color,
    spacing: Dp,
    size: Dp,
    activeScale: Float,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center
    ) {
        for (i in 0 until count) {
            // currentPage is state, so a page change recomposes the row and moves the selection.
            val isSelected = pagerState.currentPage == i
            // A spacer goes before each dot except the first, so three dots get two gaps.
            if (i != 0 && i != count) {
                Spacer(Modifier.size(spacing))
            }
            drawDot(size, isSelected, activeColor, inactiveColor, activeScale)
        }
    }
}

@Composable
fun drawDot(size: Dp, selected: Boolean, active: Color, inactive: Color, scale: Float) {
    val targetColor = if (selected) active else inactive
    val color by animateColorAsState(targetColor)
    // The selected dot grows to the given scale, and the others animate back to 1f.
    val animatedScale by animateFloatAsState(if (selected) scale else 1f)
    // The scale modifier enlarges only the drawing and not the laid-out size, so a growing dot
    // does not push its neighbours.
    Box(
        modifier = Modifier
            .size(size)
            .scale(animatedScale)
            .background(color, CircleShape)
    )
}
