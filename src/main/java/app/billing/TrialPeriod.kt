package app.billing

/** Free trial of a subscription; the ordinal indexes the sku_*_prices arrays. */
enum class TrialPeriod { NONE, THREE_DAYS, SEVEN_DAYS, THIRTY_DAYS }
