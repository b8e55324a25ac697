package app.screen

/** What a premium screen was opened with: its type and the source that opened it. */
class PremiumScreenArgs(@JvmField val screenType: PremiumScreenType, @JvmField val source: String?)
