/*
 * Turns a style map into a two-column feature comparison, basic against premium, drawn with
 * Jetpack Compose. Every setting is read through styleValue. It accepts literal values or "{...}"
 * expressions evaluated against the map's "variables" entry, and it converts numbers to the
 * requested type. renderFeatureComparison collects the feature rows, the paddings and the header,
 * icon and child models, then passes them as composable slots to renderComparisonLayout. That
 * layout puts both headers at the top right, the feature rows under the premium header and the
 * child content at the bottom.
 */
package app.compose.params

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import expressions.evaluateExpression
import styles.applyStyleModifiers
import templates.evaluateTemplate
import templates.resolveStyleValue

/**
 * Reads [key] from the map. A value written as "{...}" is evaluated against the map's
 * "variables" entry; a missing key falls back to [default].
 */
private inline fun <reified T : Any> Map<String, Any?>.styleValue(key: String, default: T?): T? {
    // The lookup is wrapped in runCatching, so a failing get is printed with its key and treated
    // as a null value instead of being thrown.
    val result = runCatching { this[key] }
    result.exceptionOrNull()?.let { println("Error: ${it.message} - $key") }
    var raw = result.getOrNull()
    if (raw == null && !containsKey(key)) {
        raw = default
    }
    val value = if (raw is String && raw.startsWith("{") && raw.endsWith("}")) {
        // Braces mark an expression: "{a + 1}" becomes "a + 1" by dropping the first and last
        // character.
        val expression = raw.substring(1, raw.length - 1)
        val evaluated = if (expression.contains("#")) {
            // Templates containing "#" and plain expressions both fall back to an empty map when
            // "variables" is missing.
            evaluateTemplate(expression, this["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            evaluateExpression(expression, this["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // If the evaluated result cannot be converted to T, the default is used instead.
        convertStyleValue<T>(evaluated) ?: default
    } else {
        convertStyleValue<T>(raw) ?: default
    }
    // Keys beginning with "gradient" reach resolveStyleValue with its flag set to true; the result
    // is cast unchecked to T?, and a value that is still null after conversion and default skips
    // the call.
    return if (value != null) resolveStyleValue(value, this, key.startsWith("gradient")) as T? else null
}

/** Numbers are converted to the requested numeric type; anything else must already have type [T]. */
private inline fun <reified T : Any> convertStyleValue(value: Any?): T? = when (T::class) {
    Float::class -> if (value is Number) value.toFloat() as T else value as? T
    Double::class -> if (value is Number) value.toDouble() as T else value as? T
    Int::class -> if (value is Number) value.toInt() as T else value as? T
    Long::class -> if (value is Number) value.toLong() as T else value as? T
    else -> value as? T
}

@Composable
fun renderFeatureComparison (
    style: LinkedHashMap<String, Any?>, modifier: Modifier
){
    // A missing "featureList" yields an empty list, so no rows are rendered.
    val featureList = style.styleValue<List<Map<String, Any?>>>("featureList", emptyList())!!

    // Entries whose "name" is missing or blank are dropped, so every FeatureItem built below has
    // visible text.
    val filteredFeatureList = featureList.filter {
        it.styleValue("name", "")!!.isNotBlank()
    }


    // "isPro" defaults to false, so unflagged features count as included in the basic plan;
    // "iconUrl" defaults to an empty string.
    val features = filteredFeatureList.map{
        FeatureItem(
            name = it.styleValue("name", "")!!,
            isPro = it.styleValue("isPro", false)!!,
            iconUrl = it.styleValue("iconUrl", "")!!
        )
    }

    val featureListModel = FeatureList(
        data = features
    )
    // Paddings are read as Int, so 8.6 becomes 8 before it is turned into a Float here and into dp
    // in the layout.
    val paddingBetweenHeaderAndFeatures = style.styleValue("paddingBetweenHeaderAndFeatures", 0)!!
    val paddingBetweenFeatures = style.styleValue("paddingBetweenFeatures", 0)!!
    val paddingBetweenPremiumBasic = style.styleValue("paddingBetweenPremiumBasic", 0)!!


    // These four models default to null and are handed as they are to the slot lambdas below.
    val premiumHeaderModel = style.styleValue<Map<String, Any?>>("premiumHeader", null)

    val basicHeaderModel = style.styleValue<Map<String, Any?>>("basicHeader", null)

    val supportedIconModel = style.styleValue<Map<String, Any?>>("supportedIcon", null)

    val unSupportedIconModel = style.styleValue<Map<String, Any?>>("unSupportedIcon", null)


    val featureChildrenModel = style.styleValue<List<Map<String, Any?>>>("featureChildren", emptyList())!!


    renderComparisonLayout(
        features = featureListModel,
        paddingBetweenHeaderAndFeatures = paddingBetweenHeaderAndFeatures.toFloat(),
        paddingBetweenFeatures = paddingBetweenFeatures.toFloat(),
        paddingBetweenPremiumBasic = paddingBetweenPremiumBasic.toFloat(),
        premiumHeader = {
            PremiumBasicHeader(premiumHeaderModel)
        },
        basicHeader = {
            PremiumBasicHeader(basicHeaderModel)
        },
        supportedIcon = {
            Icon(supportedIconModel)
        },
        unSupportedIcon = {
            Icon(unSupportedIconModel)
        },
        featureChildren = {
            GrapePlansList(featureChildrenModel)
        },
        modifier = modifier.applyStyleModifiers(style),
    )
}


@Composable
fun renderComparisonLayout(
    features: FeatureList,
    paddingBetweenHeaderAndFeatures: Float,
    paddingBetweenFeatures: Float,
    paddingBetweenPremiumBasic: Float,
    featureChildren: @Composable () -> Unit,
    premiumHeader: @Composable () -> Unit,
    basicHeader: @Composable () -> Unit,
    supportedIcon: @Composable () -> Unit,
    unSupportedIcon :@Composable () -> Unit,
    modifier: Modifier
) {
    // fillMaxWidth is added after the caller's modifier, so the layout spans the available width.
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val (premiumRef, basicRef, featuresRef, childrenRef) = createRefs()

        Box(
            modifier = Modifier.constrainAs(premiumRef) {
                top.linkTo(parent.top)
                // The premium header is pinned to the top-right corner and is the anchor that the
                // basic header and the feature column are placed from.
                end.linkTo(parent.end)
            }
        ) {
            premiumHeader()
        }
        Box(
            modifier = Modifier.constrainAs(basicRef) {
                top.linkTo(parent.top)
                // With paddingBetweenPremiumBasic 12, the basic header ends 12 dp left of the
                // premium header's start.
                end.linkTo(premiumRef.start, margin = paddingBetweenPremiumBasic.dp)
            }
        ) {
            basicHeader()
        }
        Column(
            modifier = Modifier.constrainAs(featuresRef) {
                // Only the premium header's bottom sets where the rows begin, offset by
                // paddingBetweenHeaderAndFeatures.
                top.linkTo(premiumRef.bottom, margin = paddingBetweenHeaderAndFeatures.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // fillToConstraints stretches the column from parent start to parent end, which
                // lets the weighted name push both icon boxes to the right edge.
                width = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.spacedBy(paddingBetweenFeatures.dp)
        ) {
            features.data.forEach { feature ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = feature.name, modifier = Modifier.weight(1f))
                    // Basic column: pro features are not included
                    Box {
                        // Example: a feature with isPro true shows unSupportedIcon in the basic
                        // column and supportedIcon in the premium one.
                        if (!feature.isPro) supportedIcon() else unSupportedIcon()
                    }
                    // Premium column: every feature is included
                    Box {
                        supportedIcon()
                    }
                }
            }
        }
        Box(
            modifier = Modifier.constrainAs(childrenRef) {
                // The child content sits directly under the last feature row, with no margin.
                top.linkTo(featuresRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        ) {
            featureChildren()
        }
    }
}
