package app.billing

/** How a premium screen is shown. */
enum class DisplayMode { DEFAULT }
