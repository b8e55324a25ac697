package app.billing

/** Billing period of a subscription; NONE is a one-time purchase. */
enum class SubscriptionPeriod { NONE, WEEKLY, MONTHLY, YEARLY }
