/*
 * Names each configuration value's key and default; Configuration.get returns the app's value for
 * the key or else that default. Some keys differ from the constant names, such as rate_us_count.
 */
package app.premium

import app.config.ConfigParam

/** The configuration parameters that the app reads. */
object PremiumConfigKeys {
    @JvmField val PH_IS_PAYWALL_FULLSCREEN = ConfigParam("PH_IS_PAYWALL_FULLSCREEN", false)
    @JvmField val PH_RATE_US_COUNT = ConfigParam("rate_us_count", 3)
    @JvmField val PH_SUPPORT_EMAIL = ConfigParam("support_email", "")
    @JvmField val PH_SUPPORT_VIP_EMAIL = ConfigParam("support_vip_email", "")
    @JvmField val PH_REVIEWER_KEY = ConfigParam("PH_REVIEWER_KEY", "")
    /**
     * An index into a layout list: getLayoutVariant gives the first layout for 0 and null past the
     * list's end.
     */
    @JvmField val PH_ONBOARDING_LAYOUT_VARIANT = ConfigParam("onboarding_layout_variant", 0)
    @JvmField val PH_SHOW_TRIAL_ON_CTA = ConfigParam("show_trial_on_cta", false)
    @JvmField val MAIN_SKU = ConfigParam("main_sku", "premium_yearly")
    @JvmField val ONE_TIME_OFFER_SKU = ConfigParam("onetime_offer_sku", "premium_yearly_onetime_offer")
    @JvmField val ONE_TIME_OFFER_SECOND_SKU = ConfigParam("onetime_offer_second_sku", "premium_yearly")
}
