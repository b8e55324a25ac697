package app.font

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import template.TemplateValues
import variables.VariableResolver

object TextStyleParser {

    /**
     * Builds styled text from [s]. Every `@N{content}` placeholder is replaced by its content,
     * styled (or linked) with the attributes at position N (1-based) of [list].
     */
    fun parseStyledText(s: String, list: List<Map<String, Any?>>, z: Boolean): AnnotatedString {
        // Content stops at the first "}", so braces cannot nest. For example, "Hi @1{Bob}!" yields
        // "Hi ", then "Bob" styled with list[0], then "!".
        val regex = Regex("@(\\d+)\\{([^}]+)\\}")
        val builder = AnnotatedString.Builder()
        var lastIndex = 0
        for (match in regex.findAll(s)) {
            // Text between markers, including any "@" that did not match the pattern, is copied
            // unchanged.
            builder.append(s.substring(lastIndex, match.range.first))
            val indexText = match.groupValues[1]
            val content = match.groupValues[2]
            val number = indexText.toIntOrNull()
            // Markers are 1-based. "@0{x}" and digit runs too long for an Int both give -1, so the
            // content is appended plain.
            val index = if (number != null && number >= 1) number - 1 else -1
            if (index >= 0 && index < list.size) {
                val attributes = list[index]

                // A throwing map lookup is logged and treated as an absent key, so one bad entry
                // does not abort the whole string.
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
                        TemplateValues.evaluate(expression, attributes["variables"] as Map<String, Any?>)
                    } else {
                        VariableResolver.resolve(expression, attributes["variables"] as? Map<String, Any?> ?: emptyMap())
                    }
                } else {
                    urlRaw
                }
                // Only a Map result enables the link branch. Any other value, including a plain
                // URL string, leaves linkAttributes null.
                val linkAttributes = (urlValue as? Map<String, Any?>)?.let {
                    // The last argument is false here, because "url" does not start with
                    // "gradient".
                    TemplateValues.applyContext(it, attributes, "url".startsWith("gradient")) as Map<String, Any?>?
                }

                val textResult = runCatching { attributes["text"] }
                textResult.exceptionOrNull()?.let { println("Error: ${it.message} - text") }
                var textRaw = textResult.getOrNull()
                if (textRaw == null && !attributes.containsKey("text")) {
                    textRaw = null
                }
                val textValue = if (textRaw is String && textRaw.startsWith("{") && textRaw.endsWith("}")) {
                    val expression = textRaw.substring(1, textRaw.length - 1)
                    if (expression.contains("#")) {
                        TemplateValues.evaluate(expression, attributes["variables"] as Map<String, Any?>)
                    } else {
                        VariableResolver.resolve(expression, attributes["variables"] as? Map<String, Any?> ?: emptyMap())
                    }
                } else {
                    textRaw
                }
                val textAttributes = (textValue as? Map<String, Any?>)?.let {
                    TemplateValues.applyContext(it, attributes, "text".startsWith("gradient")) as Map<String, Any?>?
                }

                // A usable "url" map takes precedence. In that case the "text" map is still
                // resolved but not used.
                if (linkAttributes != null) {
                    val valueResult = runCatching { linkAttributes["value"] }
                    valueResult.exceptionOrNull()?.let { println("Error: ${it.message} - value") }
                    var valueRaw = valueResult.getOrNull()
                    if (valueRaw == null && !linkAttributes.containsKey("value")) {
                        valueRaw = null
                    }
                    val valueResolved = if (valueRaw is String && valueRaw.startsWith("{") && valueRaw.endsWith("}")) {
                        val expression = valueRaw.substring(1, valueRaw.length - 1)
                        if (expression.contains("#")) {
                            TemplateValues.evaluate(expression, linkAttributes["variables"] as Map<String, Any?>)
                        } else {
                            VariableResolver.resolve(expression, linkAttributes["variables"] as? Map<String, Any?> ?: emptyMap())
                        }
                    } else {
                        valueRaw
                    }
                    // Only a String result becomes the URL.
                    val linkUrl = (valueResolved as? String)?.let {
                        TemplateValues.applyContext(it, linkAttributes, "value".startsWith("gradient")) as String?
                    }

                    val styleResult = runCatching { linkAttributes["style"] }
                    styleResult.exceptionOrNull()?.let { println("Error: ${it.message} - style") }
                    var styleRaw = styleResult.getOrNull()
                    if (styleRaw == null && !linkAttributes.containsKey("style")) {
                        styleRaw = null
                    }
                    val styleValue = if (styleRaw is String && styleRaw.startsWith("{") && styleRaw.endsWith("}")) {
                        val expression = styleRaw.substring(1, styleRaw.length - 1)
                        if (expression.contains("#")) {
                            TemplateValues.evaluate(expression, linkAttributes["variables"] as Map<String, Any?>)
                        } else {
                            VariableResolver.resolve(expression, linkAttributes["variables"] as? Map<String, Any?> ?: emptyMap())
                        }
                    } else {
                        styleRaw
                    }
                    val styleMap = (styleValue as? Map<String, Any?>)?.let {
                        TemplateValues.applyContext(it, linkAttributes, "style".startsWith("gradient")) as Map<String, Any?>?
                    }
                    val linkStyle = createTextStyle(styleMap, z)
                    // A missing URL becomes an empty string, and a missing style falls back to a
                    // default SpanStyle, so the link is still emitted.
                    builder.withLink(LinkAnnotation.Url(linkUrl ?: "", TextLinkStyles(linkStyle ?: SpanStyle()))) {
                        append(content)
                    }
                } else if (textAttributes != null) {
                    val styleResult = runCatching { textAttributes["style"] }
                    styleResult.exceptionOrNull()?.let { println("Error: ${it.message} - style") }
                    var styleRaw = styleResult.getOrNull()
                    if (styleRaw == null && !textAttributes.containsKey("style")) {
                        styleRaw = null
                    }
                    val styleValue = if (styleRaw is String && styleRaw.startsWith("{") && styleRaw.endsWith("}")) {
                        val expression = styleRaw.substring(1, styleRaw.length - 1)
                        if (expression.contains("#")) {
                            TemplateValues.evaluate(expression, textAttributes["variables"] as Map<String, Any?>)
                        } else {
                            VariableResolver.resolve(expression, textAttributes["variables"] as? Map<String, Any?> ?: emptyMap())
                        }
                    } else {
                        styleRaw
                    }
                    val styleMap = (styleValue as? Map<String, Any?>)?.let {
                        TemplateValues.applyContext(it, textAttributes, "style".startsWith("gradient")) as Map<String, Any?>?
                    }
                    val textStyle = createTextStyle(styleMap, z)
                    // When no style can be built, the content is appended unstyled rather than
                    // dropped.
                    if (textStyle != null) {
                        builder.withStyle(textStyle) {
                            append(content)
                        }
                    } else {
                        builder.append(content)
                    }
                }
            } else {
                // Out-of-range markers keep only their content, and the "@N{...}" wrapper is
                // removed.
                builder.append(content)
            }
            // range.last is inclusive, so the next copy starts one character after the closing
            // "}".
            lastIndex = match.range.last + 1
        }
        // Appends whatever follows the last marker, or the entire string if nothing matched.
        if (lastIndex < s.length) {
            builder.append(s.substring(lastIndex))
        }
        return builder.toAnnotatedString()
    }

    /**
     * Matching is exact and case-sensitive. Any other value, including null, gives null.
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
     * Only these three exact names are recognised. Anything else gives null.
     */
    fun toTextDecoration(s: String?): TextDecoration? {
        return when (s) {
            "Underline" -> TextDecoration.Underline
            "LineThrough" -> TextDecoration.LineThrough
            "None" -> TextDecoration.None
            else -> null
        }
    }
}
