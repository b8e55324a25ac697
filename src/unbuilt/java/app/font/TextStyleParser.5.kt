package app.font

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.unit.sp
import colors.ColorParser
import expressions.PaddingExpressionEvaluator
import variables.VariableResolver
import kotlin.reflect.KClass

// Turns a map of raw style values into a TextStyleParams, resolving template strings and
// converting each field to its typed form.
object TextStyleParser {

    // Values written as "{expression}" are resolved against the map's "variables";
    // expressions containing '#' go through the expression evaluator instead.
    fun parseTextStyle(
        map: Map<String, Any>,
        isDarkTheme: Boolean,
    ): TextStyleParams {
        // Each key is read in its own chain. A failure while reading one key is printed with that
        // key's name, only that field becomes null, and the rest are still parsed. Every chain
        // ends in resolveValue with the whole map and a flag that is false for every key in this
        // method, since none of these names starts with "gradient".
        val color =
            runCatching { map["color"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - color")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("color")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        // Strips the braces, so "{primary}" yields "primary". "{}" yields an empty
                        // expression that is still passed on for resolution. A value needs both
                        // braces to count as a template, so "{" or "{x" is read as a literal.
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                // This branch casts "variables" with no fallback. An expression
                                // containing '#' needs map["variables"] to be present and to be a
                                // map. Otherwise the non-null cast throws here, outside the
                                // runCatching above, and the whole parseTextStyle call fails
                                // rather than just this field.
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                // Plain variable expressions fall back to an empty map when
                                // "variables" is absent or not a map, so a missing table never
                                // throws on this path.
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        // For a string field, the resolved value is kept only if it is already a
                        // String. A variable that resolves to a number or a map gives null, and
                        // the field is left unset.
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                            Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                            Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                            Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                            else -> resolved as? String
                        } ?: null
                    } else {
                        // A literal for a string field must already be a String. A number given
                        // here is not turned into text; it becomes null.
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() as String else value as? String
                            Double::class -> if (value is Number) value.toDouble() as String else value as? String
                            Int::class -> if (value is Number) value.toInt() as String else value as? String
                            Long::class -> if (value is Number) value.toLong() as String else value as? String
                            else -> value as? String
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "color".startsWith("gradient")) }

        // Used as sp at the end, so a value of 16 becomes 16.sp.
        val fontSize =
            runCatching { map["fontSize"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - fontSize")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("fontSize")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        // Conversion happens after resolution, so a variable may hold any Number:
                        // Int 14 becomes 14f and Double 1.25 becomes 1.25f. A String such as "14"
                        // is neither a Number nor a Float, so it yields null.
                        val targetClass: KClass<*> = Float::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() else resolved as? Float
                            Double::class -> if (resolved is Number) resolved.toDouble() as Float else resolved as? Float
                            Int::class -> if (resolved is Number) resolved.toInt() as Float else resolved as? Float
                            Long::class -> if (resolved is Number) resolved.toLong() as Float else resolved as? Float
                            else -> resolved as? Float
                        } ?: null
                    } else {
                        // Literal values follow the same rule: 16, 16L and 16.0 all become 16f,
                        // while the text "16" becomes null.
                        val targetClass: KClass<*> = Float::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() else value as? Float
                            Double::class -> if (value is Number) value.toDouble() as Float else value as? Float
                            Int::class -> if (value is Number) value.toInt() as Float else value as? Float
                            Long::class -> if (value is Number) value.toLong() as Float else value as? Float
                            else -> value as? Float
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "fontSize".startsWith("gradient")) }

        // Kept as the raw string and handed to parseFontWeight. A numeric weight such as 400 does
        // not reach it, since only Strings pass the conversion.
        val fontWeight =
            runCatching { map["fontWeight"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - fontWeight")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("fontWeight")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                            Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                            Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                            Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                            else -> resolved as? String
                        } ?: null
                    } else {
                        // A literal weight must be written as a String. A numeric 400 is not
                        // turned into "400"; it becomes null.
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() as String else value as? String
                            Double::class -> if (value is Number) value.toDouble() as String else value as? String
                            Int::class -> if (value is Number) value.toInt() as String else value as? String
                            Long::class -> if (value is Number) value.toLong() as String else value as? String
                            else -> value as? String
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "fontWeight".startsWith("gradient")) }

        // Kept as the raw string and handed to parseFontStyle, which also receives null when the
        // key is missing.
        val fontStyle =
            runCatching { map["fontStyle"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - fontStyle")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("fontStyle")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                            Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                            Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                            Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                            else -> resolved as? String
                        } ?: null
                    } else {
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() as String else value as? String
                            Double::class -> if (value is Number) value.toDouble() as String else value as? String
                            Int::class -> if (value is Number) value.toInt() as String else value as? String
                            Long::class -> if (value is Number) value.toLong() as String else value as? String
                            else -> value as? String
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "fontStyle".startsWith("gradient")) }

        // Kept as a string and matched against the synthesis names when the result is built.
        val fontSynthesis =
            runCatching { map["fontSynthesis"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - fontSynthesis")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("fontSynthesis")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                            Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                            Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                            Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                            else -> resolved as? String
                        } ?: null
                    } else {
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() as String else value as? String
                            Double::class -> if (value is Number) value.toDouble() as String else value as? String
                            Int::class -> if (value is Number) value.toInt() as String else value as? String
                            Long::class -> if (value is Number) value.toLong() as String else value as? String
                            else -> value as? String
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "fontSynthesis".startsWith("gradient")) }

        // Used as sp, so 0.5 gives 0.5.sp; a string value yields null.
        val letterSpacing =
            runCatching { map["letterSpacing"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - letterSpacing")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("letterSpacing")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        val targetClass: KClass<*> = Float::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() else resolved as? Float
                            Double::class -> if (resolved is Number) resolved.toDouble() as Float else resolved as? Float
                            Int::class -> if (resolved is Number) resolved.toInt() as Float else resolved as? Float
                            Long::class -> if (resolved is Number) resolved.toLong() as Float else resolved as? Float
                            else -> resolved as? Float
                        } ?: null
                    } else {
                        val targetClass: KClass<*> = Float::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() else value as? Float
                            Double::class -> if (value is Number) value.toDouble() as Float else value as? Float
                            Int::class -> if (value is Number) value.toInt() as Float else value as? Float
                            Long::class -> if (value is Number) value.toLong() as Float else value as? Float
                            else -> value as? Float
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "letterSpacing".startsWith("gradient")) }

        // The Float becomes a BaselineShift multiplier. For example, 0.5 equals
        // BaselineShift.Superscript and -0.5 equals BaselineShift.Subscript.
        val baselineShift =
            runCatching { map["baselineShift"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - baselineShift")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("baselineShift")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        val targetClass: KClass<*> = Float::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() else resolved as? Float
                            Double::class -> if (resolved is Number) resolved.toDouble() as Float else resolved as? Float
                            Int::class -> if (resolved is Number) resolved.toInt() as Float else resolved as? Float
                            Long::class -> if (resolved is Number) resolved.toLong() as Float else resolved as? Float
                            else -> resolved as? Float
                        } ?: null
                    } else {
                        val targetClass: KClass<*> = Float::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() else value as? Float
                            Double::class -> if (value is Number) value.toDouble() as Float else value as? Float
                            Int::class -> if (value is Number) value.toInt() as Float else value as? Float
                            Long::class -> if (value is Number) value.toLong() as Float else value as? Float
                            else -> value as? Float
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "baselineShift".startsWith("gradient")) }

        // Read as a string and parsed with the same ColorParser call and theme flag as color.
        val background =
            runCatching { map["background"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - background")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("background")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                            Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                            Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                            Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                            else -> resolved as? String
                        } ?: null
                    } else {
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() as String else value as? String
                            Double::class -> if (value is Number) value.toDouble() as String else value as? String
                            Int::class -> if (value is Number) value.toInt() as String else value as? String
                            Long::class -> if (value is Number) value.toLong() as String else value as? String
                            else -> value as? String
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "background".startsWith("gradient")) }

        // Passed as the raw string, or null, to toTextDecoration.
        val textDecoration =
            runCatching { map["textDecoration"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - textDecoration")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("textDecoration")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                            Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                            Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                            Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                            else -> resolved as? String
                        } ?: null
                    } else {
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() as String else value as? String
                            Double::class -> if (value is Number) value.toDouble() as String else value as? String
                            Int::class -> if (value is Number) value.toInt() as String else value as? String
                            Long::class -> if (value is Number) value.toLong() as String else value as? String
                            else -> value as? String
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "textDecoration".startsWith("gradient")) }

        // This field expects a map of shadow properties. A string or a number given here yields
        // null, so no shadow is built.
        val shadow =
            runCatching { map["shadow"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - shadow")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("shadow")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        // The as? check can only test for Map, since type arguments are erased. A
                        // map whose keys are not Strings still passes, and its entries are later
                        // looked up by "color", "offsetX", "offsetY" and "blurRadius".
                        val targetClass: KClass<*> = Map::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() as Map<String, Any?> else resolved as? Map<String, Any?>
                            Double::class -> if (resolved is Number) resolved.toDouble() as Map<String, Any?> else resolved as? Map<String, Any?>
                            Int::class -> if (resolved is Number) resolved.toInt() as Map<String, Any?> else resolved as? Map<String, Any?>
                            Long::class -> if (resolved is Number) resolved.toLong() as Map<String, Any?> else resolved as? Map<String, Any?>
                            else -> resolved as? Map<String, Any?>
                        } ?: null
                    } else {
                        val targetClass: KClass<*> = Map::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() as Map<String, Any?> else value as? Map<String, Any?>
                            Double::class -> if (value is Number) value.toDouble() as Map<String, Any?> else value as? Map<String, Any?>
                            Int::class -> if (value is Number) value.toInt() as Map<String, Any?> else value as? Map<String, Any?>
                            Long::class -> if (value is Number) value.toLong() as Map<String, Any?> else value as? Map<String, Any?>
                            else -> value as? Map<String, Any?>
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "shadow".startsWith("gradient")) }

        // Passed as the raw string, or null, to toTextAlign.
        val textAlign =
            runCatching { map["textAlign"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - textAlign")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("textAlign")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                            Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                            Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                            Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                            else -> resolved as? String
                        } ?: null
                    } else {
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() as String else value as? String
                            Double::class -> if (value is Number) value.toDouble() as String else value as? String
                            Int::class -> if (value is Number) value.toInt() as String else value as? String
                            Long::class -> if (value is Number) value.toLong() as String else value as? String
                            else -> value as? String
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "textAlign".startsWith("gradient")) }

        // Kept as a string and matched against the direction names when the result is built.
        val textDirection =
            runCatching { map["textDirection"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - textDirection")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("textDirection")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                            Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                            Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                            Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                            else -> resolved as? String
                        } ?: null
                    } else {
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() as String else value as? String
                            Double::class -> if (value is Number) value.toDouble() as String else value as? String
                            Int::class -> if (value is Number) value.toInt() as String else value as? String
                            Long::class -> if (value is Number) value.toLong() as String else value as? String
                            else -> value as? String
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "textDirection".startsWith("gradient")) }

        // Used as sp like fontSize, so 20 gives 20.sp.
        val lineHeight =
            runCatching { map["lineHeight"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - lineHeight")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("lineHeight")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        val targetClass: KClass<*> = Float::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() else resolved as? Float
                            Double::class -> if (resolved is Number) resolved.toDouble() as Float else resolved as? Float
                            Int::class -> if (resolved is Number) resolved.toInt() as Float else resolved as? Float
                            Long::class -> if (resolved is Number) resolved.toLong() as Float else resolved as? Float
                            else -> resolved as? Float
                        } ?: null
                    } else {
                        val targetClass: KClass<*> = Float::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() else value as? Float
                            Double::class -> if (value is Number) value.toDouble() as Float else value as? Float
                            Int::class -> if (value is Number) value.toInt() as Float else value as? Float
                            Long::class -> if (value is Number) value.toLong() as Float else value as? Float
                            else -> value as? Float
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "lineHeight".startsWith("gradient")) }

        // Kept as a string and passed through to TextStyleParams without further conversion.
        val fontFamily =
            runCatching { map["fontFamily"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - fontFamily")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("fontFamily")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as Map<String, Any?>
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                            Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                            Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                            Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                            else -> resolved as? String
                        } ?: null
                    } else {
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (value is Number) value.toFloat() as String else value as? String
                            Double::class -> if (value is Number) value.toDouble() as String else value as? String
                            Int::class -> if (value is Number) value.toInt() as String else value as? String
                            Long::class -> if (value is Number) value.toLong() as String else value as? String
                            else -> value as? String
                        } ?: null
                    }
                }
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "fontFamily".startsWith("gradient")) }

        // Colors are parsed only here, after all raw values are read, with isDarkTheme passed
        // along. A null raw value skips parsing and leaves color unset.
        val colorValue = color?.let { ColorParser.parseColor(it, isDarkTheme) }
        // Every field of the result is nullable. A key that is absent, null, of the wrong type or
        // not recognised leaves that field null instead of failing the parse.
        return TextStyleParams(
            color = colorValue,
            fontSize = fontSize?.sp,
            fontWeight = parseFontWeight(fontWeight),
            fontStyle = parseFontStyle(fontStyle),
            fontSynthesis =
                fontSynthesis?.let {
                    // Matching is exact and case-sensitive, so "all" or "weight" gives null, not a
                    // synthesis mode.
                    when (it) {
                        "All" -> androidx.compose.ui.text.font.FontSynthesis.All
                        "None" -> androidx.compose.ui.text.font.FontSynthesis.None
                        "Weight" -> androidx.compose.ui.text.font.FontSynthesis.Weight
                        "Style" -> androidx.compose.ui.text.font.FontSynthesis.Style
                        else -> null
                    }
                },
            letterSpacing = letterSpacing?.sp,
            baselineShift = baselineShift?.let { BaselineShift(it) },
            background = background?.let { ColorParser.parseColor(it, isDarkTheme) },
            textDecoration = toTextDecoration(textDecoration),
            shadow = shadow?.let {
                // The shadow color is taken through toString, so any non-null value is accepted
                // and handed to ColorParser as text.
                val shadowColor = it["color"]?.toString()
                // Offsets accept numbers or numeric strings: 4, 4.0 and "4" all give 4f. A missing
                // or unparseable value such as "4px" gives 0f instead of dropping the shadow.
                val offsetX = (it["offsetX"]?.toString())?.toFloatOrNull() ?: 0f
                val offsetY = (it["offsetY"]?.toString())?.toFloatOrNull() ?: 0f
                // Blur follows the same rule. With all three keys missing but a color present, a
                // shadow with zero offset and zero blur is still built.
                val blurRadius = (it["blurRadius"]?.toString())?.toFloatOrNull() ?: 0f
                // Without a color no shadow is built at all
                if (shadowColor != null) {
                    Shadow(
                        color = ColorParser.parseColor(shadowColor, isDarkTheme),
                        offset = Offset(x = offsetX, y = offsetY),
                        blurRadius = blurRadius
                    )
                } else {
                    null
                }
            },
            textAlign = toTextAlign(textAlign),
            textDirection =
                textDirection?.let {
                    // Only "Ltr" and "Rtl" are recognised, with exact case. Any other text gives a
                    // null direction.
                    when (it) {
                        "Ltr" -> androidx.compose.ui.text.style.TextDirection.Ltr
                        "Rtl" -> androidx.compose.ui.text.style.TextDirection.Rtl
                        else -> null
                    }
                },
            lineHeight = lineHeight?.sp,
            fontFamily = fontFamily,
        )
    }
}
