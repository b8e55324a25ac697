package app.config

import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration

/** Reads configuration values from what the app set at start, with each parameter's default. */
class Configuration(@JvmField val appConfig: PremiumHelperConfiguration) {
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(param: ConfigParam<T>): T = (appConfig.values[param.key] as T?) ?: param.defaultValue
}
