/*
 * Turns loosely typed configuration maps into Compose text. renderText layers a nested textStyle
 * map, parsed by parseTextStyle, over the ambient LocalTextStyle, applies inline keys on top,
 * loads a font family in the background and draws either plain content or annotated text.
 * Annotated text comes from parseStyledText, which expands @N{...} placeholders using per-item url
 * or text maps whose styles go through createTextStyle. Every reader shares one rule: a value
 * wrapped in braces is resolved against the same map's variables entry, then typed by number
 * conversion or a cast, and any mismatch becomes null. The name helpers map exact, case-sensitive
 * names to Compose values and return null for anything else.
 */
package app.font

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.color.ColorParser
import app.expression.ExpressionEvaluator
import app.font.loader.DefaultFontLoader
import app.font.loader.FontLoader
import app.template.TemplateResolver
import app.ui.widgets.CompositionLocals
import app.ui.widgets.TextComposables
import expression.PaddingExpressionEvaluator
import l2.b0_2
import l2.o_2
import l2.x_2
import template.TemplateValues
import variables.VariableResolver
import kotlin.reflect.KClass

/**
 * Holds no fields. The only Compose state it uses lives in the remember calls inside renderText,
 * so each call site keeps its own loader, font state and parsed style.
 */
object TextStyleParser {
    /**
     * Renders one text component from a config map, with the steps in a fixed order: resolve
     * content and limits, build annotated text if any, layer the nested textStyle over the ambient
     * LocalTextStyle, apply inline keys, start the font load, then pass the final style to one of
     * two text composables. The annotated branch is chosen whenever annotatedStringContent or
     * annotated resolves; otherwise content is shown as a plain string.
     */
    @Composable
    fun renderText(map: LinkedHashMap<String, Any?>, modifier: Modifier) {
        // Read once per composition. The flag is passed to every color parse in this call,
        // including the annotated items, and is a key of the remembered textStyle parse, so
        // flipping it reparses colors.
        val isDark = isDarkTheme()
        
        // A missing or non-string content value falls back to the empty-string default before
        // applyOverrides runs; the !! then asserts that the override result is non-null.
        val rawContent = resolveValue(map, "content", "")!!
        // Any Number is narrowed with toInt, so 2.9 becomes 2. A string such as "3" is not a
        // Number and gives null, which later becomes Int.MAX_VALUE.
        val maxLines = resolveValue<Int>(map, "maxLines", null)
        
        // A ready-made AnnotatedString takes precedence; the annotated map is only parsed when
        // this value is null.
        val annotatedDirect = resolveValue<AnnotatedString>(map, "annotatedStringContent", null)
        // The annotated map holds a content template and an items list in the @N{...} format
        // handled by parseStyledText.
        val annotatedMap = resolveValue<Map<String, Any?>>(map, "annotated", null)
        // The elvis keeps the direct value when present; the let block runs only for a non-null
        // annotated map.
        val annotatedText = annotatedDirect ?: annotatedMap?.let { annotatedData ->
            val content = resolveValue(annotatedData, "content", "")!!
            // A missing items key yields an empty list, and then every placeholder's index is out
            // of range, so each one is appended as unstyled content.
            val items = resolveValue<List<Map<String, Any?>>>(annotatedData, "items", emptyList())!!
            
            // Not wrapped in remember, so the placeholder text is rebuilt on every recomposition,
            // unlike the textStyle parse below.
            parseStyledText(content, items, isDark)
        }
        
        // The nested style map is optional; when it is null the ambient text style is used
        // unchanged as the base.
        val textStyleMap = resolveValue<Map<String, Any?>>(map, "textStyle", null)
        // Remembered once per call site, so the same loader instance serves every recomposition
        // and every run of the LaunchedEffect below.
        val fontLoader = remember<FontLoader> { DefaultFontLoader() }
        // remember keeps the loaded family across recompositions. It holds null until the effect
        // below assigns a result.
        val fontFamilyState = remember { mutableStateOf<FontFamily?>(null) }
        // Keyed on the map and the theme flag: the parse reruns only when the textStyle map
        // changes by equality or isDark flips, and the result is null when there is no textStyle
        // map.
        val textStyleData = remember(textStyleMap, isDark) { textStyleMap?.let { parseTextStyle(it, isDark) } }
        
        // When a textStyle map exists, every property listed here is replaced from it, so a field
        // the map leaves out becomes Unspecified or null rather than keeping the ambient
        // LocalTextStyle value.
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
            // Without a textStyle map, the ambient style is the base as it stands.
            CompositionLocals.LocalTextStyle.current
        }
        
        // Inline keys are read one by one and applied after the base style, so they take
        // precedence over textStyle values for the same property.
        val inlineColor = resolveValue<String>(map, "color", null)
        // resolveValue converts any Number to Float, so 14 (an Int) becomes 14f and then 14.sp
        // below.
        val inlineFontSize = resolveValue<Float>(map, "fontSize", null)
        val inlineFontWeight = resolveValue<String>(map, "fontWeight", null)
        val inlineFontStyle = resolveValue<String>(map, "fontStyle", null)
        val inlineTextAlign = resolveValue<String>(map, "textAlign", null)
        val inlineTextDecoration = resolveValue<String>(map, "textDecoration", null)
        val inlineFontFamily = resolveValue<String>(map, "fontFamily", null)
        
        // Null when the inline color key is absent or not a string; in that case the base style's
        // color is kept by the conditional copy further down.
        val textColor = inlineColor?.let { ColorParser.parseColor(it, isDark) }
        val fontSize = inlineFontSize?.sp
        // Null for an absent or unknown name. The same inline value is handed to the font loader,
        // so the loader sees only the inline weight, not the textStyle weight.
        val fontWeight = parseFontWeight(inlineFontWeight)
        // The inline name wins over the textStyle fontFamily string. When both are absent the name
        // is null, and null is still passed to the loader.
        val fontFamilyName = inlineFontFamily ?: textStyleData?.fontFamily
        
        // Loads the requested font family in the background and publishes it through the state
        LaunchedEffect(fontFamilyName) {
            // Only fontFamilyName keys this effect, so a change to fontWeight or textStyleData
            // alone does not restart the load; the coroutine uses the values it captured when it
            // last started.
            fontFamilyState.value = fontLoader.loadFontFamily(fontFamilyName, fontWeight, textStyleData)
        }
        
        val fontStyle = parseFontStyle(inlineFontStyle)
        // An unknown or missing name gives null, which the copy below turns into
        // TextAlign.Unspecified.
        val textAlign = toTextAlign(inlineTextAlign)
        val textDecoration = toTextDecoration(inlineTextDecoration)
        
        // Weight, style, family, decoration and alignment are copied in from the inline results
        // and the font state on every composition, whether or not an inline key was given.
        val composedStyle = baseStyle.copy(
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontFamily = resolveFontFamily(fontFamilyState),
            textDecoration = textDecoration,
            textAlign = textAlign ?: TextAlign.Unspecified
        )
        // Size and color are replaced only when their inline values resolved; otherwise the base
        // style's values remain. Example: an inline fontSize of 18 with no color gives 18.sp and
        // keeps the textStyle or ambient color.
        val sizedStyle = if (fontSize != null) composedStyle.copy(fontSize = fontSize) else composedStyle
        val finalStyle = if (textColor != null) sizedStyle.copy(color = textColor) else sizedStyle
        // The paragraph-level alignment and line height are read from the final style so they can
        // be passed to the text composables as separate arguments.
        val paragraphStyle = finalStyle.paragraphStyle
        
        // Annotated text wins over the plain content whenever either annotated source resolved.
        if (annotatedText != null) {
            // The modifier first goes through applyComponentModifier with the same config map. The
            // overflow name comes from map["overflow"].toString(), so a missing key turns into the
            // text "null". A null lookup result falls back to TextOverflow.Clip, and a missing
            // maxLines passes Int.MAX_VALUE.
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
            // Uses the same modifier, color, maxLines and overflow resolution as the annotated
            // branch, applied to the plain content string.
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
        // A map lookup that throws is printed with its key and then treated as a missing value.
        var raw: Any? = runCatching { map[key] }
            .onFailure { println("Error: ${it.message} - $key") }
            .getOrNull()
        // The default is applied at this step only when the key is absent. A key that is present
        // with a null value stays null here, but it still reaches the default through the elvis
        // after the type step.
        if (raw == null && !map.containsKey(key)) {
            raw = default
        }
        
        // Both braces are required. "{x}" resolves x, while "{x" or "x}" fall to the else branch
        // and are used as they are. The variables map is taken from the same map that held the
        // key.
        val source: Any? = if (raw is String && raw.startsWith("{") && raw.endsWith("}")) {
            val expression = raw.substring(1, raw.length - 1)
            // A '#' anywhere inside the braces routes the text to ExpressionEvaluator.evaluate;
            // any other text goes to TemplateResolver.resolve. A missing or non-map variables
            // entry becomes an empty map.
            if (expression.contains("#")) {
                ExpressionEvaluator.evaluate(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                TemplateResolver.resolve(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            raw
        }
        
        // T is reified, so T::class picks the conversion at run time. Numbers are converted to the
        // requested numeric type, so 3.7 read as Int gives 3 and 5 read as Float gives 5f. Any
        // other value is cast with as?, so a wrong type yields null and then the default.
        val value: T? = when (T::class) {
            Float::class -> if (source is Number) source.toFloat() as T else source as? T
            Double::class -> if (source is Number) source.toDouble() as T else source as? T
            Int::class -> if (source is Number) source.toInt() as T else source as? T
            Long::class -> if (source is Number) source.toLong() as T else source as? T
            else -> source as? T
        } ?: default
        
        // Every non-null result goes through ExpressionEvaluator.applyOverrides with the key's own
        // map. The flag is true only for keys starting with "gradient", and none of the keys read
        // in this object do.
        return value?.let { ExpressionEvaluator.applyOverrides(it, map, key.startsWith("gradient")) }
    }

    /**
     * Returns value at call time. Inside a composable, this read subscribes the caller to later
     * changes of the state.
     */
    @JvmStatic
    fun State<o_2>.unwrapState(): o_2 = value

    /**
     * Builds a TextStyle from a style map for annotated spans. Null is returned only when config
     * is null; otherwise five keys are read, each through the same lookup, brace resolution,
     * typing and applyConfig steps. Any key that is missing or of the wrong type leaves its
     * property Unspecified or null. isV2 is used only as the second argument to
     * ColorParser.parseColor.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createTextStyle(config: Map<String, Any?>?, isV2: Boolean): TextStyle? {
        // Returns early for a null map. The link branch of parseStyledText then uses an empty
        // SpanStyle, and the text branch appends the content without a span.
        val map = config ?: return null

        // A lookup that throws is printed with the key name, and getOrNull then leaves null.
        val colorConfig = runCatching { map["color"] }
        colorConfig.exceptionOrNull()?.let { println("Error: ${it.message} - color") }
        val colorProcessedNullable = colorConfig.getOrNull()
        // Values wrapped in braces are expressions, resolved against the "variables" map.
        val resolvedColorValue = if (colorProcessedNullable == null && !map.containsKey("color")) null else {
            val value = colorProcessedNullable
            // The braces are stripped before evaluation, so "{size}" looks up "size". Text
            // containing '#' goes to the expression evaluator, other text to the variable resolver;
            // both fall back to an empty map when "variables" is missing.
            if (value is String && value.startsWith("{") && value.endsWith("}")) {
                (if ("#" in value.substring(1, value.length - 1)) PaddingExpressionEvaluator.evaluate(value.substring(1, value.length - 1), map["variables"] as? Map<String, Any?> ?: emptyMap())
                else VariableResolver.resolve(value.substring(1, value.length - 1), (map["variables"] as? Map<String, Any?>) ?: emptyMap()))
            } else value
        }
        // String::class never equals the numeric classes, so only the last branch can match, and
        // the value survives only if it is a String. A numeric color such as an Int gives null,
        // and the color stays Unspecified.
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
        // applyConfig receives the typed string together with the whole style map. The flag is the
        // constant false, because "color" does not start with "gradient".
        val colorProcessedValue = typedColorValue?.let { PaddingExpressionEvaluator.applyConfig(it, map, "color".startsWith("gradient")) }

        // fontSize goes through the same guarded lookup and brace resolution as color.
        val fontSizeConfig = runCatching { map["fontSize"] }
        fontSizeConfig.exceptionOrNull()?.let { println("Error: ${it.message} - fontSize") }
        val fontSizeProcessedNullable = fontSizeConfig.getOrNull()
        val resolvedFontSizeValue = if (fontSizeProcessedNullable == null && !map.containsKey("fontSize")) null else {
            val value = fontSizeProcessedNullable
            if (value is String && value.startsWith("{") && value.endsWith("}")) {
                (if ("#" in value.substring(1, value.length - 1)) PaddingExpressionEvaluator.evaluate(value.substring(1, value.length - 1), map["variables"] as? Map<String, Any?> ?: emptyMap())
                else VariableResolver.resolve(value.substring(1, value.length - 1), (map["variables"] as? Map<String, Any?>) ?: emptyMap()))
            } else value
        }
        // Here the first branch accepts any Number, so 16 (Int) or 16.0 (Double) becomes 16f. A
        // string such as "16" is not a Number and fails the as? Float cast, so the size stays
        // Unspecified.
        val typedFontSizeValue = when {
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
        // The final Float is turned into sp in the returned style.
        val fontSizeProcessedValue = typedFontSizeValue?.let { PaddingExpressionEvaluator.applyConfig(it, map, "fontSize".startsWith("gradient")) }

        // fontWeight, fontStyle and textDecoration repeat the color steps, with the value typed as
        // a String.
        val fontWeightConfig = runCatching { map["fontWeight"] }
        fontWeightConfig.exceptionOrNull()?.let { println("Error: ${it.message} - fontWeight") }
        val fontWeightProcessedNullable = fontWeightConfig.getOrNull()
        val resolvedFontWeightValue = if (fontWeightProcessedNullable == null && !map.containsKey("fontWeight")) null else {
            val value = fontWeightProcessedNullable
            if (value is String && value.startsWith("{") && value.endsWith("}")) {
                (if ("#" in value.substring(1, value.length - 1)) PaddingExpressionEvaluator.evaluate(value.substring(1, value.length - 1), map["variables"] as? Map<String, Any?> ?: emptyMap())
                else VariableResolver.resolve(value.substring(1, value.length - 1), (map["variables"] as? Map<String, Any?>) ?: emptyMap()))
            } else value
        }
        // Only strings survive. A numeric weight such as 700 gives null, so the weight must be
        // written as "700", "W700" or a name such as "Bold", which parseFontWeight matches.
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
        // The processed string is passed to parseFontWeight in the constructor call below.
        val fontWeightProcessedValue = typedFontWeightValue?.let { PaddingExpressionEvaluator.applyConfig(it, map, "fontWeight".startsWith("gradient")) }

        // After resolution, fontStyle is expected to be "Italic" or "Normal".
        val fontStyleConfig = runCatching { map["fontStyle"] }
        fontStyleConfig.exceptionOrNull()?.let { println("Error: ${it.message} - fontStyle") }
        val fontStyleProcessedNullable = fontStyleConfig.getOrNull()
        val resolvedFontStyleValue = if (fontStyleProcessedNullable == null && !map.containsKey("fontStyle")) null else {
            val value = fontStyleProcessedNullable
            if (value is String && value.startsWith("{") && value.endsWith("}")) {
                (if ("#" in value.substring(1, value.length - 1)) PaddingExpressionEvaluator.evaluate(value.substring(1, value.length - 1), map["variables"] as? Map<String, Any?> ?: emptyMap())
                else VariableResolver.resolve(value.substring(1, value.length - 1), (map["variables"] as? Map<String, Any?>) ?: emptyMap()))
            } else value
        }
        // As with weight, a non-string value resolves to null, and the style is left unset.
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

        // After resolution, textDecoration is expected to be "Underline", "LineThrough" or "None".
        val textDecorationConfig = runCatching { map["textDecoration"] }
        textDecorationConfig.exceptionOrNull()?.let { println("Error: ${it.message} - textDecoration") }
        val textDecorationProcessedNullable = textDecorationConfig.getOrNull()
        val resolvedTextDecorationValue = if (textDecorationProcessedNullable == null && !map.containsKey("textDecoration")) null else {
            val value = textDecorationProcessedNullable
            if (value is String && value.startsWith("{") && value.endsWith("}")) {
                (if ("#" in value.substring(1, value.length - 1)) PaddingExpressionEvaluator.evaluate(value.substring(1, value.length - 1), map["variables"] as? Map<String, Any?> ?: emptyMap())
                else VariableResolver.resolve(value.substring(1, value.length - 1), (map["variables"] as? Map<String, Any?>) ?: emptyMap()))
            } else value
        }
        // A non-string value becomes null, so toTextDecoration receives null and returns null.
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

        // Only these five properties are set. Every other TextStyle property keeps its constructor
        // default, and a null parse result leaves its property Unspecified or null.
        return TextStyle(
            color = colorProcessedValue?.let { ColorParser.parseColor(it, isV2) } ?: Color.Unspecified,
            fontSize = fontSizeProcessedValue?.let { it.sp } ?: TextUnit.Unspecified,
            fontWeight = parseFontWeight(fontWeightProcessedValue),
            fontStyle = parseFontStyle(fontStyleProcessedValue),
            textDecoration = toTextDecoration(textDecorationProcessedValue)
        )
    }

    /**
     * Both parsers match exact, case-sensitive strings without trimming. A null or unlisted value,
     * such as "italic" or " 400", returns null rather than a default style or weight.
     */
    // Maps a style name to a font style value: 1 for italic, 0 for normal.
    @JvmStatic
    fun parseFontStyle(style: String?): x_2? = when (style) {
        "Italic" -> x_2(1)
        "Normal" -> x_2(0)
        else -> null
    }

    // Accepts numeric ("100"), prefixed ("W100") and named ("Thin") weights.
    @JvmStatic
    fun parseFontWeight(weight: String?): b0_2? = when (weight) {
        "100", "W100" -> b0_2.b
        "200", "W200" -> b0_2.c_4
        "300", "W300" -> b0_2.d
        "400", "W400" -> b0_2.e
        "500", "W500" -> b0_2.f
        "600", "W600" -> b0_2.g
        "700", "W700" -> b0_2.h
        "800", "W800" -> b0_2.i
        "900", "W900" -> b0_2.j
        "Thin" -> b0_2.k
        "ExtraLight" -> b0_2.l
        "Light" -> b0_2.m
        "Normal" -> b0_2.n
        "Medium" -> b0_2.o
        "SemiBold" -> b0_2.p
        "Bold" -> b0_2.q
        "ExtraBold" -> b0_2.r
        "Black" -> b0_2.s
        else -> null
    }

    /**
     * Builds styled text from [text]. Every `@N{content}` placeholder is replaced by its content,
     * styled (or linked) with the attributes at position N (1-based) of [items].
     */
    fun parseStyledText(text: String, items: List<Map<String, Any?>>, isDark: Boolean): AnnotatedString {
        // Content stops at the first "}", so braces cannot nest. For example, "Hi @1{Bob}!" yields
        // "Hi ", then "Bob" styled with items[0], then "!".
        val regex = Regex("@(\\d+)\\{([^}]+)\\}")
        // Text is appended in order: the gap before each match, then the match's content, then the
        // tail after the last match.
        val builder = AnnotatedString.Builder()
        // Marks the end of the previous match. It starts at 0 so the text before the first
        // placeholder is kept.
        var lastIndex = 0
        for (match in regex.findAll(text)) {
            // Copies the literal text between the previous match and this one; the copy is empty
            // when two placeholders touch.
            builder.append(text.substring(lastIndex, match.range.first))
            val indexText = match.groupValues[1]
            val content = match.groupValues[2]
            // The regex only allows digits, but a run too long for Int, such as 9999999999, makes
            // toIntOrNull return null.
            val number = indexText.toIntOrNull()
            // Converts the 1-based number to a list index, and maps 0 or an unparsable number to
            // -1. Example: "@2{x}" gives index 1, and "@0{x}" gives -1.
            val index = if (number != null && number >= 1) number - 1 else -1
            // An index outside items, such as @3 with two items, goes to the else branch, where
            // the content is appended unstyled.
            if (index >= 0 && index < items.size) {
                // An item may hold "url" and "text" entries, and each must resolve to a map to be
                // used. url is checked first and wins when both resolve.
                val attributes = items[index]

                // The url lookup is guarded; a throwing map is printed and treated as null.
                val urlResult = runCatching { attributes["url"] }
                urlResult.exceptionOrNull()?.let { println("Error: ${it.message} - url") }
                var urlRaw = urlResult.getOrNull()
                if (urlRaw == null && !attributes.containsKey("url")) {
                    urlRaw = null
                }
                // "{...}" values are expressions ("#") or variable references
                val urlValue = if (urlRaw is String && urlRaw.startsWith("{") && urlRaw.endsWith("}")) {
                    val expression = urlRaw.substring(1, urlRaw.length - 1)
                    if (expression.contains("#")) {
                        // In this method '#' expressions go to TemplateValues.evaluate. The url's
                        // variables come from the item map itself, while value and style inside
                        // the link map use the link map's own variables, so each level needs its
                        // own variables entry.
                        TemplateValues.evaluate(expression, attributes["variables"] as? Map<String, Any?> ?: emptyMap())
                    } else {
                        VariableResolver.resolve(expression, attributes["variables"] as? Map<String, Any?> ?: emptyMap())
                    }
                } else {
                    urlRaw
                }
                // Only a map result counts. A url given as a plain string is not a Map, so
                // linkAttributes is null and no link is made.
                val linkAttributes = (urlValue as? Map<String, Any?>)?.let {
                    TemplateValues.applyContext(it, attributes, "url".startsWith("gradient")) as Map<String, Any?>?
                }

                // The text entry is read in the same way and carries the style for content that is
                // not linked.
                val textResult = runCatching { attributes["text"] }
                textResult.exceptionOrNull()?.let { println("Error: ${it.message} - text") }
                var textRaw = textResult.getOrNull()
                if (textRaw == null && !attributes.containsKey("text")) {
                    textRaw = null
                }
                val textValue = if (textRaw is String && textRaw.startsWith("{") && textRaw.endsWith("}")) {
                    val expression = textRaw.substring(1, textRaw.length - 1)
                    if (expression.contains("#")) {
                        TemplateValues.evaluate(expression, attributes["variables"] as? Map<String, Any?> ?: emptyMap())
                    } else {
                        VariableResolver.resolve(expression, attributes["variables"] as? Map<String, Any?> ?: emptyMap())
                    }
                } else {
                    textRaw
                }
                // As with url, only a map result is kept; anything else leaves textAttributes
                // null.
                val textAttributes = (textValue as? Map<String, Any?>)?.let {
                    TemplateValues.applyContext(it, attributes, "text".startsWith("gradient")) as Map<String, Any?>?
                }

                // In the link branch, the link map's value becomes the URL and its style map
                // becomes the link styling, and the text entry is ignored. When neither url nor
                // text resolves to a map, neither branch runs and nothing is appended for this
                // placeholder.
                if (linkAttributes != null) {
                    // The value read is guarded like the other lookups, but it reads from the
                    // resolved link map rather than the item.
                    val valueResult = runCatching { linkAttributes["value"] }
                    valueResult.exceptionOrNull()?.let { println("Error: ${it.message} - value") }
                    var valueRaw = valueResult.getOrNull()
                    if (valueRaw == null && !linkAttributes.containsKey("value")) {
                        valueRaw = null
                    }
                    val valueResolved = if (valueRaw is String && valueRaw.startsWith("{") && valueRaw.endsWith("}")) {
                        val expression = valueRaw.substring(1, valueRaw.length - 1)
                        if (expression.contains("#")) {
                            TemplateValues.evaluate(expression, linkAttributes["variables"] as? Map<String, Any?> ?: emptyMap())
                        } else {
                            VariableResolver.resolve(expression, linkAttributes["variables"] as? Map<String, Any?> ?: emptyMap())
                        }
                    } else {
                        valueRaw
                    }
                    // Only a String survives; any other resolved value leaves linkUrl null.
                    val linkUrl = (valueResolved as? String)?.let {
                        TemplateValues.applyContext(it, linkAttributes, "value".startsWith("gradient")) as String?
                    }

                    // The style inside the link map is resolved against the link map's variables
                    // before createTextStyle turns it into a style.
                    val styleResult = runCatching { linkAttributes["style"] }
                    styleResult.exceptionOrNull()?.let { println("Error: ${it.message} - style") }
                    var styleRaw = styleResult.getOrNull()
                    if (styleRaw == null && !linkAttributes.containsKey("style")) {
                        styleRaw = null
                    }
                    val styleValue = if (styleRaw is String && styleRaw.startsWith("{") && styleRaw.endsWith("}")) {
                        val expression = styleRaw.substring(1, styleRaw.length - 1)
                        if (expression.contains("#")) {
                            TemplateValues.evaluate(expression, linkAttributes["variables"] as? Map<String, Any?> ?: emptyMap())
                        } else {
                            VariableResolver.resolve(expression, linkAttributes["variables"] as? Map<String, Any?> ?: emptyMap())
                        }
                    } else {
                        styleRaw
                    }
                    val styleMap = (styleValue as? Map<String, Any?>)?.let {
                        TemplateValues.applyContext(it, linkAttributes, "style".startsWith("gradient")) as Map<String, Any?>?
                    }
                    // isDark is passed as createTextStyle's isV2 argument, which only reaches
                    // ColorParser.parseColor.
                    val linkStyle = createTextStyle(styleMap, isDark)
                    // The content is appended inside the link scope, so the annotation covers
                    // exactly its characters. A null style becomes an empty SpanStyle.
                    builder.withLink(LinkAnnotation.Url(linkUrl ?: "", TextLinkStyles(linkStyle ?: SpanStyle()))) {
                        append(content)
                    }
                } else if (textAttributes != null) {
                    // The style inside the text map is resolved against the text map's own
                    // variables.
                    val styleResult = runCatching { textAttributes["style"] }
                    styleResult.exceptionOrNull()?.let { println("Error: ${it.message} - style") }
                    var styleRaw = styleResult.getOrNull()
                    if (styleRaw == null && !textAttributes.containsKey("style")) {
                        styleRaw = null
                    }
                    val styleValue = if (styleRaw is String && styleRaw.startsWith("{") && styleRaw.endsWith("}")) {
                        val expression = styleRaw.substring(1, styleRaw.length - 1)
                        if (expression.contains("#")) {
                            TemplateValues.evaluate(expression, textAttributes["variables"] as? Map<String, Any?> ?: emptyMap())
                        } else {
                            VariableResolver.resolve(expression, textAttributes["variables"] as? Map<String, Any?> ?: emptyMap())
                        }
                    } else {
                        styleRaw
                    }
                    val styleMap = (styleValue as? Map<String, Any?>)?.let {
                        TemplateValues.applyContext(it, textAttributes, "style".startsWith("gradient")) as Map<String, Any?>?
                    }
                    val textStyle = createTextStyle(styleMap, isDark)
                    // Without a style map, createTextStyle returns null and the content is
                    // appended without a span.
                    if (textStyle != null) {
                        builder.withStyle(textStyle) {
                            append(content)
                        }
                    } else {
                        builder.append(content)
                    }
                }
            } else {
                // For an unknown index, the content is kept but the @N{...} wrapper is dropped, so
                // "@9{x}" with one item yields just "x".
                builder.append(content)
            }
            // range.last is inclusive, so adding 1 points just past the closing brace.
            lastIndex = match.range.last + 1
        }
        // Appends the tail after the last match. Text with no placeholders is copied whole here
        // because lastIndex is still 0.
        if (lastIndex < text.length) {
            builder.append(text.substring(lastIndex))
        }
        // Empty text produces an empty AnnotatedString.
        return builder.toAnnotatedString()
    }

    /**
     * Exact, case-sensitive names only. "center" returns null, which renderText turns into
     * TextAlign.Unspecified.
     */
    fun toTextAlign(s: String?): TextAlign? {
        return when (s) {
            "End" -> TextAlign.End
            "Left" -> TextAlign.Left
            "Right" -> TextAlign.Right
            "Start" -> TextAlign.Start
            "Justify" -> TextAlign.Justify
            "Center" -> TextAlign.Center
            else -> null
        }
    }

    /**
     * Exact names only. "None" maps to TextDecoration.None, which is different from the null
     * returned for an unknown name.
     */
    fun toTextDecoration(s: String?): TextDecoration? {
        return when (s) {
            "Underline" -> TextDecoration.Underline
            "LineThrough" -> TextDecoration.LineThrough
            "None" -> TextDecoration.None
            else -> null
        }
    }

    // Turns a map of raw style values into a TextStyleParams, resolving template strings and
    // converting each field to its typed form.
    // Values written as "{expression}" are resolved against the map's "variables";
    // expressions containing '#' go through the expression evaluator instead.
    fun parseTextStyle(
        map: Map<String, Any>,
        isDarkTheme: Boolean,
    ): TextStyleParams {
        // Every field below runs the same chain: a guarded lookup, brace resolution, a type step
        // fixed by targetClass, then PaddingExpressionEvaluator.resolveValue with the full map. A
        // missing or null key stops the chain at ?.let, so that field stays null in the result.
        // color is typed as a String.
        val color =
            runCatching { map["color"] }
                .onFailure { ignoreException ->
                    println("Error: ${ignoreException.message} - color")
                }
                .getOrNull()
                .let { it ?: if (!map.containsKey("color")) null else null }
                ?.let { value ->
                    if (value is String && value.startsWith("{") && value.endsWith("}")) {
                        // The braces are stripped, so "{accent}" resolves the text "accent".
                        val expression = value.substring(1, value.length - 1)
                        val resolved =
                            if (expression.contains("#")) {
                                // Like the branch below, a missing or non-map "variables" falls
                                // back to an empty map, so the call never throws here, outside
                                // the runCatching above.
                                PaddingExpressionEvaluator.evaluate(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        // targetClass is fixed to String::class, so the when always takes its else
                        // branch. A String is kept, and any other result, a number included,
                        // becomes null.
                        val targetClass: KClass<*> = String::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                            Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                            Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                            Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                            else -> resolved as? String
                        } ?: null
                    } else {
                        // A literal value takes the same typing, so a number stored directly in
                        // the map is dropped for this string field.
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

        // fontSize is typed as a Float and converted to sp when the result is built.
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        // With targetClass Float::class the first branch applies, so any Number
                        // becomes a Float: 14 (Int) gives 14f. A non-number is kept only if it is
                        // already a Float.
                        val targetClass: KClass<*> = Float::class
                        when (targetClass) {
                            Float::class -> if (resolved is Number) resolved.toFloat() else resolved as? Float
                            Double::class -> if (resolved is Number) resolved.toDouble() as Float else resolved as? Float
                            Int::class -> if (resolved is Number) resolved.toInt() as Float else resolved as? Float
                            Long::class -> if (resolved is Number) resolved.toLong() as Float else resolved as? Float
                            else -> resolved as? Float
                        } ?: null
                    } else {
                        // A literal value follows the same path, so 12.5 (Double) becomes 12.5f,
                        // while the string "12" is neither a Number nor a Float and yields null.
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

        // fontWeight stays a string here. parseFontWeight converts it at the end, so only names
        // such as "Bold" or "700" take effect.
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        // A numeric weight such as 700 is not a String and becomes null.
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
                ?.let { PaddingExpressionEvaluator.resolveValue(it, map, "fontWeight".startsWith("gradient")) }

        // fontStyle is resolved to a string and mapped by parseFontStyle at the end.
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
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

        // fontSynthesis is resolved to a string here. The constructor call below maps All, None,
        // Weight or Style to Compose values.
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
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

        // letterSpacing is a Float in sp, so a value of 0.5 gives 0.5.sp.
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        // Number conversion works as for fontSize: any Number becomes a Float.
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

        // The resolved Float is passed unchanged to the BaselineShift constructor, so 0.5 gives
        // BaselineShift(0.5f).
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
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

        // background is kept as a color string and parsed later with the same theme flag as color.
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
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

        // textDecoration is resolved to a string, and toTextDecoration maps it at the end.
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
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

        // shadow must resolve to a map. Its color, offsets and blur radius are read in the
        // constructor call below.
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            } else {
                                VariableResolver.resolve(
                                    expression,
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
                                )
                            }
                        // Map::class matches none of the numeric branches, so the value is kept
                        // only if it is a Map.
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

        // textAlign is resolved to a name, which toTextAlign maps when the result is built.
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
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

        // After resolution, textDirection is expected to be "Ltr" or "Rtl".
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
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

        // lineHeight is a Float converted to sp, so 20 gives 20.sp.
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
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

        // fontFamily stays a plain string in the result. renderText uses it as the font loader's
        // name when no inline fontFamily is given.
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
                                    map["variables"] as? Map<String, Any?> ?: mapOf()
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

        // Color parsing needs the theme flag; a missing color leaves the field null.
        val colorValue = color?.let { ColorParser.parseColor(it, isDarkTheme) }
        // Null results pass through as null fields. renderText turns them into Unspecified, or
        // keeps them null, when it copies them into the base style.
        return TextStyleParams(
            color = colorValue,
            fontSize = fontSize?.sp,
            fontWeight = parseFontWeight(fontWeight),
            fontStyle = parseFontStyle(fontStyle),
            fontSynthesis =
                fontSynthesis?.let {
                    // Names are case-sensitive; any other string leaves fontSynthesis null.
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
                // The shadow color goes through toString, so any non-null value reaches the color
                // parser as text.
                val shadowColor = it["color"]?.toString()
                // Offsets and blur accept numbers or numeric strings through toString and
                // toFloatOrNull. 3 or "3" give 3f, while a missing or non-numeric value gives 0f.
                val offsetX = (it["offsetX"]?.toString())?.toFloatOrNull() ?: 0f
                val offsetY = (it["offsetY"]?.toString())?.toFloatOrNull() ?: 0f
                val blurRadius = (it["blurRadius"]?.toString())?.toFloatOrNull() ?: 0f
                // Without a color no shadow is built at all
                if (shadowColor != null) {
                    // Example: a map with a color, offsetX 2 and offsetY "4" gives Offset(2f, 4f)
                    // and a blur radius of 0f.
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
                    // Only Ltr and Rtl are recognized. Any other direction leaves the field null,
                    // which renderText maps to TextDirection.Unspecified.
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
