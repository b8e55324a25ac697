package app.config

import com.daldato.screengrabber8.R
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration

/** Reads configuration values from what the app set at start, with each parameter's default. */
class Configuration(@JvmField val appConfig: PremiumHelperConfiguration) {
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(param: ConfigParam<T>): T = (appConfig.values[param.key] as T?) ?: param.defaultValue

    /** The layout of [layouts] that the configuration's [variant] index selects; null when there is none. */
    fun getLayoutVariant(layouts: IntArray, variant: ConfigParam<Int>): Int? = layouts.getOrNull(get(variant))

    /** The paywall's layout while the one-time offer runs. */
    fun getOneTimeOfferLayout(): Int = R.layout.activity_premium

    /** The paywall's layout otherwise. */
    fun getRelaunchLayout(): Int = R.layout.activity_premium
}
