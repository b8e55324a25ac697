package app.font

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.color.ColorParser
import app.expression.ExpressionEvaluator
import app.font.loader.DefaultFontLoader
import app.font.loader.FontLoader
import app.template.TemplateResolver
import app.ui.widgets.CompositionLocals
import app.ui.widgets.TextComposables

object TextStyleParser {
    @Composable
    fun renderText(map: LinkedHashMap<String, Any?>, modifier: Modifier) {
        val isDark = isDarkTheme()
        
        val rawContent = resolveValue(map, "content", "")!!
        val maxLines = resolveValue<Int>(map, "maxLines", null)
        
        val annotatedDirect = resolveValue<AnnotatedString>(map, "annotatedStringContent", null)
        val annotatedMap = resolveValue<Map<String, Any?>>(map, "annotated", null)
        // A prebuilt AnnotatedString wins over the "annotated" map.
        val annotatedText = annotatedDirect ?: annotatedMap?.let { annotatedData ->
            val content = resolveValue(annotatedData, "content", "")!!
            val items = resolveValue<List<Map<String, Any?>>>(annotatedData, "items", emptyList())!!
            
            buildStyledText(content, items, isDark)
        }
        
        val textStyleMap = resolveValue<Map<String, Any?>>(map, "textStyle", null)
        val fontLoader = remember<FontLoader> { DefaultFontLoader() }
        val fontFamilyState = remember { mutableStateOf<FontFamily?>(null) }
        // Keyed on isDark so theme-dependent colours are parsed again when the theme changes.
        val textStyleData = remember(textStyleMap, isDark) { textStyleMap?.let { parseTextStyle(it, isDark) } }
        
        val baseStyle = if (textStyleData != null) {
            CompositionLocals.LocalTextStyle.current.copy(
                color = textStyleData.color ?: Color.Unspecified,
                fontSize = textStyleData.fontSize ?: TextUnit.Unspecified,
                fontWeight = textStyleData.fontWeight,
                fontStyle = textStyleData.fontStyle,
                fontSynthesis = textStyleData.fontSynthesis,
                letterSpacing = textStyleData.letterSpacing ?: TextUnit.Unspecified,
                baselineShift = textStyleData.baselineShift,
                background = textStyleData.background ?: Color.Unspecified,
                textDecoration = textStyleData.textDecoration,
                shadow = textStyleData.shadow,
                textAlign = textStyleData.textAlign ?: TextAlign.Unspecified,
                textDirection = textStyleData.textDirection ?: TextDirection.Unspecified,
                lineHeight = textStyleData.lineHeight ?: TextUnit.Unspecified
            )
        } else {
            CompositionLocals.LocalTextStyle.current
        }
        
        val inlineColor = resolveValue<String>(map, "color", null)
        val inlineFontSize = resolveValue<Float>(map, "fontSize", null)
        val inlineFontWeight = resolveValue<String>(map, "fontWeight", null)
        val inlineFontStyle = resolveValue<String>(map, "fontStyle", null)
        val inlineTextAlign = resolveValue<String>(map, "textAlign", null)
        val inlineTextDecoration = resolveValue<String>(map, "textDecoration", null)
        val inlineFontFamily = resolveValue<String>(map, "fontFamily", null)
        
        val textColor = inlineColor?.let { ColorParser.parse(it, isDark) }
        val fontSize = inlineFontSize?.sp
        val fontWeight = parseFontWeight(inlineFontWeight)
        val fontFamilyName = inlineFontFamily ?: textStyleData?.fontFamily
        
        // Loads the requested font family in the background and publishes it through the state
        LaunchedEffect(fontFamilyName) {
            // Keyed only on the family name, so a change of weight or textStyle alone does not
            // reload the font.
            fontFamilyState.value = fontLoader.loadFontFamily(fontFamilyName, fontWeight, textStyleData)
        }
        
        val fontStyle = parseFontStyle(inlineFontStyle)
        val textAlign = parseTextAlign(inlineTextAlign)
        val textDecoration = parseTextDecoration(inlineTextDecoration)
        
        val composedStyle = baseStyle.copy(
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontFamily = resolveFontFamily(fontFamilyState),
            textDecoration = textDecoration,
            textAlign = textAlign ?: TextAlign.Unspecified
        )
        // Inline size and colour replace the textStyle values only when given; otherwise the
        // textStyle values stay.
        val sizedStyle = if (fontSize != null) composedStyle.copy(fontSize = fontSize) else composedStyle
        val finalStyle = if (textColor != null) sizedStyle.copy(color = textColor) else sizedStyle
        val paragraphStyle = finalStyle.paragraphStyle
        
        // Annotated text takes precedence over plain content. Without "maxLines" the line count is
        // unlimited, and a missing or unknown "overflow" name falls back to Clip.
        if (annotatedText != null) {
            TextComposables.StyledAnnotatedText(
                annotatedText,
                applyComponentModifier(modifier, map),
                finalStyle,
                paragraphStyle.textAlign,
                0L,
                0L,
                null,
                finalStyle.color,
                paragraphStyle.lineHeight,
                null,
                0,
                maxLines ?: Int.MAX_VALUE,
                textOverflowByName[map["overflow"].toString()] ?: TextOverflow.Clip
            )
        } else {
            TextComposables.StyledText(
                rawContent,
                applyComponentModifier(modifier, map),
                finalStyle,
                paragraphStyle.textAlign,
                paragraphStyle.lineHeight,
                0L,
                0L,
                null,
                finalStyle.color,
                null,
                0,
                maxLines ?: Int.MAX_VALUE,
                textOverflowByName[map["overflow"].toString()] ?: TextOverflow.Clip
            )
        }
    }
    
    // Reads a value by key; a string wrapped in braces is evaluated against the map's "variables"
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> resolveValue(map: Map<String, Any?>, key: String, default: T?): T? {
        // A lookup that throws is logged with its key and treated as a missing value rather than
        // failing the render.
        var raw: Any? = runCatching { map[key] }
            .onFailure { println("Error: ${it.message} - $key") }
            .getOrNull()
        // An absent key takes the default before template handling, so a braced default string is
        // resolved like a stored one.
        if (raw == null && !map.containsKey(key)) {
            raw = default
        }
        
        // Only a whole value wrapped in braces counts as an expression; "{user.name}" becomes
        // "user.name".
        val source: Any? = if (raw is String && raw.startsWith("{") && raw.endsWith("}")) {
            val expression = raw.substring(1, raw.length - 1)
            // Expressions containing "#" go to ExpressionEvaluator with "variables" cast directly;
            // all others go to TemplateResolver, with an empty map when "variables" is absent or
            // not a map.
            if (expression.contains("#")) {
                ExpressionEvaluator.evaluate(expression, map["variables"] as Map<String, Any?>)
            } else {
                TemplateResolver.resolve(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            raw
        }
        
        // Numbers are converted to the requested numeric type, so 12 read as Float gives 12f and
        // 2.9 read as Int gives 2; a value of any other wrong type falls back to the default.
        val value: T? = when (T::class) {
            Float::class -> if (source is Number) source.toFloat() as T else source as? T
            Double::class -> if (source is Number) source.toDouble() as T else source as? T
            Int::class -> if (source is Number) source.toInt() as T else source as? T
            Long::class -> if (source is Number) source.toLong() as T else source as? T
            else -> source as? T
        } ?: default
        
        // Overrides run on defaults as well, and the flag is set only for keys starting with
        // "gradient".
        return value?.let { ExpressionEvaluator.applyOverrides(it, map, key.startsWith("gradient")) }
    }
}
