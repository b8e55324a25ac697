/*
 * Lists three service categories, each paired with a fixed integer id.
 */
package app.debugoverlay

enum class NumberedServiceCategory(val id: Int) { ANALYTICS(0), NETWORK(1), ADS(2) }
