package app.ratebar

import app.config.Configuration
import com.telriro.premiumhelper.Preferences

/** What the rate prompt works with: the configuration, the library's preferences and the prompt count. */
class RateBarViewModel(@JvmField val configuration: Configuration, @JvmField val preferences: Preferences) {
    /** A RateCountManager, made on first use. */
    @JvmField
    val rateCountManager = lazy(RateCountManagerFactory(this))

    /** Which review UI was shown when a rate flow ended. */
    enum class ReviewUiShown { NONE, IN_APP_REVIEW }

    fun interface ReviewUiCallback {
        fun onReviewUiShown(reviewUiShown: ReviewUiShown)
    }
}
