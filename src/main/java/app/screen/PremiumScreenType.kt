package app.screen

/** Which premium screen is shown. */
enum class PremiumScreenType { RELAUNCH, START_LIKE_PRO }
