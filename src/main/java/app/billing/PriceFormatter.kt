package app.billing

import android.content.Context

/** Formats offer prices with the price patterns of [context]'s resources. */
class PriceFormatter(@JvmField val context: Context) {
    /** SHORT: the bare price; LONG: the price inside its period pattern. */
    enum class PriceFormat { SHORT, LONG }
}
