package app.font

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import color.ColorParser
import expression.PaddingExpressionEvaluator
import l2.o_2
import variables.VariableResolver

// Relies on these members, declared in the rest of this object:
//   fun parseFontStyle(s: String?): FontStyle?
//   fun parseFontWeight(s: String?): FontWeight?
//   fun toTextDecoration(s: String?): TextDecoration?
object TextStyleParser {
    /**
     * Reads the State's current value, so a call from composition or a snapshot observer counts as
     * a read of that State.
     */
    @JvmStatic
    fun State<o_2>.unwrapState(): o_2 = value

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createTextStyle(config: Map<String, Any?>?, isV2: Boolean): TextStyle? {
        // A null config gives no style at all rather than an empty TextStyle.
        val map = config ?: return null

        val colorConfig = runCatching { map["color"] }
        // A failed lookup is only printed with the key name; the key is then handled as if it were
        // null.
        colorConfig.exceptionOrNull()?.let { println("Error: ${it.message} - color") }
        val colorProcessedNullable = colorConfig.getOrNull()
        // Values wrapped in braces are expressions, resolved against the "variables" map.
        val resolvedColorValue = if (colorProcessedNullable == null && !map.containsKey("color")) null else {
            val value = colorProcessedNullable
            // The braces are stripped before evaluation, so "{size}" looks up "size". Text
            // containing '#' goes to the expression evaluator, which needs "variables" to be a
            // map: the cast there throws if it is missing. Other text falls back to an empty map.
            if (value is String && value.startsWith("{") && value.endsWith("}")) {
                (if ("#" in value.substring(1, value.length - 1)) PaddingExpressionEvaluator.evaluate(value.substring(1, value.length - 1), map["variables"] as Map<String, Any?>)
                else VariableResolver.resolve(value.substring(1, value.length - 1), (map["variables"] as? Map<String, Any?>) ?: emptyMap()))
            } else value
        }
        // The target type is String, so the Number branches never match and the final branch
        // always applies. A numeric result becomes null here, and the color falls back to
        // Color.Unspecified.
        val typedColorValue = when {
            resolvedColorValue is Number && String::class == Float::class -> resolvedColorValue.toFloat() as? String
            resolvedColorValue is Number && String::class == Double::class -> resolvedColorValue.toDouble() as? String
            resolvedColorValue is Number && String::class == Int::class -> resolvedColorValue.toInt() as? String
            resolvedColorValue is Number && String::class == Long::class -> resolvedColorValue.toLong() as? String
            String::class == Float::class -> resolvedColorValue as? String
            String::class == Double::class -> resolvedColorValue as? String
            String::class == Int::class -> resolvedColorValue as? String
            String::class == Long::class -> resolvedColorValue as? String
            String::class == String::class -> resolvedColorValue as? String
            else -> null
        }
        // The last argument is false for every key in this method, since none starts with
        // "gradient".
        val colorProcessedValue = typedColorValue?.let { PaddingExpressionEvaluator.applyConfig(it, map, "color".startsWith("gradient")) }

        // Font size follows the same steps as color, but the target type is Float.
        val fontSizeConfig = runCatching { map["fontSize"] }
        fontSizeConfig.exceptionOrNull()?.let { println("Error: ${it.message} - fontSize") }
        val fontSizeProcessedNullable = fontSizeConfig.getOrNull()
        val resolvedFontSizeValue = if (fontSizeProcessedNullable == null && !map.containsKey("fontSize")) null else {
            val value = fontSizeProcessedNullable
            if (value is String && value.startsWith("{") && value.endsWith("}")) {
                (if ("#" in value.substring(1, value.length - 1)) PaddingExpressionEvaluator.evaluate(value.substring(1, value.length - 1), map["variables"] as Map<String, Any?>)
                else VariableResolver.resolve(value.substring(1, value.length - 1), (map["variables"] as? Map<String, Any?>) ?: emptyMap()))
            } else value
        }
        val typedFontSizeValue = when {
            // Any Number matches here and is widened or narrowed to Float, e.g. Int 14 becomes 14f
            // and later 14.sp. A String such as "14" reaches the plain Float cast below and
            // becomes null.
            resolvedFontSizeValue is Number && Float::class == Float::class -> resolvedFontSizeValue.toFloat() as? Float
            resolvedFontSizeValue is Number && Float::class == Double::class -> resolvedFontSizeValue.toDouble() as? Float
            resolvedFontSizeValue is Number && Float::class == Int::class -> resolvedFontSizeValue.toInt() as? Float
            resolvedFontSizeValue is Number && Float::class == Long::class -> resolvedFontSizeValue.toLong() as? Float
            Float::class == Float::class -> resolvedFontSizeValue as? Float
            Float::class == Double::class -> resolvedFontSizeValue as? Float
            Float::class == Int::class -> resolvedFontSizeValue as? Float
            Float::class == Long::class -> resolvedFontSizeValue as? Float
            Float::class == String::class -> resolvedFontSizeValue as? Float
            else -> null
        }
        val fontSizeProcessedValue = typedFontSizeValue?.let { PaddingExpressionEvaluator.applyConfig(it, map, "fontSize".startsWith("gradient")) }

        val fontWeightConfig = runCatching { map["fontWeight"] }
        fontWeightConfig.exceptionOrNull()?.let { println("Error: ${it.message} - fontWeight") }
        val fontWeightProcessedNullable = fontWeightConfig.getOrNull()
        val resolvedFontWeightValue = if (fontWeightProcessedNullable == null && !map.containsKey("fontWeight")) null else {
            val value = fontWeightProcessedNullable
            if (value is String && value.startsWith("{") && value.endsWith("}")) {
                (if ("#" in value.substring(1, value.length - 1)) PaddingExpressionEvaluator.evaluate(value.substring(1, value.length - 1), map["variables"] as Map<String, Any?>)
                else VariableResolver.resolve(value.substring(1, value.length - 1), (map["variables"] as? Map<String, Any?>) ?: emptyMap()))
            } else value
        }
        // As with color, only a String result passes on; a number yields null and no weight is
        // set.
        val typedFontWeightValue = when {
            resolvedFontWeightValue is Number && String::class == Float::class -> resolvedFontWeightValue.toFloat() as? String
            resolvedFontWeightValue is Number && String::class == Double::class -> resolvedFontWeightValue.toDouble() as? String
            resolvedFontWeightValue is Number && String::class == Int::class -> resolvedFontWeightValue.toInt() as? String
            resolvedFontWeightValue is Number && String::class == Long::class -> resolvedFontWeightValue.toLong() as? String
            String::class == Float::class -> resolvedFontWeightValue as? String
            String::class == Double::class -> resolvedFontWeightValue as? String
            String::class == Int::class -> resolvedFontWeightValue as? String
            String::class == Long::class -> resolvedFontWeightValue as? String
            String::class == String::class -> resolvedFontWeightValue as? String
            else -> null
        }
        val fontWeightProcessedValue = typedFontWeightValue?.let { PaddingExpressionEvaluator.applyConfig(it, map, "fontWeight".startsWith("gradient")) }

        val fontStyleConfig = runCatching { map["fontStyle"] }
        fontStyleConfig.exceptionOrNull()?.let { println("Error: ${it.message} - fontStyle") }
        val fontStyleProcessedNullable = fontStyleConfig.getOrNull()
        val resolvedFontStyleValue = if (fontStyleProcessedNullable == null && !map.containsKey("fontStyle")) null else {
            val value = fontStyleProcessedNullable
            if (value is String && value.startsWith("{") && value.endsWith("}")) {
                (if ("#" in value.substring(1, value.length - 1)) PaddingExpressionEvaluator.evaluate(value.substring(1, value.length - 1), map["variables"] as Map<String, Any?>)
                else VariableResolver.resolve(value.substring(1, value.length - 1), (map["variables"] as? Map<String, Any?>) ?: emptyMap()))
            } else value
        }
        // Only a String result passes on; anything else leaves the font style to the parser as
        // null.
        val typedFontStyleValue = when {
            resolvedFontStyleValue is Number && String::class == Float::class -> resolvedFontStyleValue.toFloat() as? String
            resolvedFontStyleValue is Number && String::class == Double::class -> resolvedFontStyleValue.toDouble() as? String
            resolvedFontStyleValue is Number && String::class == Int::class -> resolvedFontStyleValue.toInt() as? String
            resolvedFontStyleValue is Number && String::class == Long::class -> resolvedFontStyleValue.toLong() as? String
            String::class == Float::class -> resolvedFontStyleValue as? String
            String::class == Double::class -> resolvedFontStyleValue as? String
            String::class == Int::class -> resolvedFontStyleValue as? String
            String::class == Long::class -> resolvedFontStyleValue as? String
            String::class == String::class -> resolvedFontStyleValue as? String
            else -> null
        }
        val fontStyleProcessedValue = typedFontStyleValue?.let { PaddingExpressionEvaluator.applyConfig(it, map, "fontStyle".startsWith("gradient")) }

        val textDecorationConfig = runCatching { map["textDecoration"] }
        textDecorationConfig.exceptionOrNull()?.let { println("Error: ${it.message} - textDecoration") }
        val textDecorationProcessedNullable = textDecorationConfig.getOrNull()
        val resolvedTextDecorationValue = if (textDecorationProcessedNullable == null && !map.containsKey("textDecoration")) null else {
            val value = textDecorationProcessedNullable
            if (value is String && value.startsWith("{") && value.endsWith("}")) {
                (if ("#" in value.substring(1, value.length - 1)) PaddingExpressionEvaluator.evaluate(value.substring(1, value.length - 1), map["variables"] as Map<String, Any?>)
                else VariableResolver.resolve(value.substring(1, value.length - 1), (map["variables"] as? Map<String, Any?>) ?: emptyMap()))
            } else value
        }
        // Only a String result passes on; anything else reaches the decoration parser as null.
        val typedTextDecorationValue = when {
            resolvedTextDecorationValue is Number && String::class == Float::class -> resolvedTextDecorationValue.toFloat() as? String
            resolvedTextDecorationValue is Number && String::class == Double::class -> resolvedTextDecorationValue.toDouble() as? String
            resolvedTextDecorationValue is Number && String::class == Int::class -> resolvedTextDecorationValue.toInt() as? String
            resolvedTextDecorationValue is Number && String::class == Long::class -> resolvedTextDecorationValue.toLong() as? String
            String::class == Float::class -> resolvedTextDecorationValue as? String
            String::class == Double::class -> resolvedTextDecorationValue as? String
            String::class == Int::class -> resolvedTextDecorationValue as? String
            String::class == Long::class -> resolvedTextDecorationValue as? String
            String::class == String::class -> resolvedTextDecorationValue as? String
            else -> null
        }
        val textDecorationProcessedValue = typedTextDecorationValue?.let { PaddingExpressionEvaluator.applyConfig(it, map, "textDecoration".startsWith("gradient")) }

        // Unset color and size use the Unspecified values, so merging this style into another
        // leaves those attributes inherited. Weight, style and decoration are handed to the
        // parsers even when null.
        return TextStyle(
            color = colorProcessedValue?.let { ColorParser.parseColor(it, isV2) } ?: Color.Unspecified,
            fontSize = fontSizeProcessedValue?.let { it.sp } ?: TextUnit.Unspecified,
            fontWeight = parseFontWeight(fontWeightProcessedValue),
            fontStyle = parseFontStyle(fontStyleProcessedValue),
            textDecoration = toTextDecoration(textDecorationProcessedValue)
        )
    }

}
