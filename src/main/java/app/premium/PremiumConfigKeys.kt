package app.premium

import app.config.ConfigParam

/** The configuration parameters that the app reads. */
object PremiumConfigKeys {
    @JvmField val PH_IS_PAYWALL_FULLSCREEN = ConfigParam("PH_IS_PAYWALL_FULLSCREEN", false)
    @JvmField val PH_RATE_US_COUNT = ConfigParam("rate_us_count", 3)
}
