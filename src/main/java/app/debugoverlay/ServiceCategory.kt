/*
 * Lists the same three service categories as plain constants without ids.
 */
package app.debugoverlay

enum class ServiceCategory( ) { ANALYTICS, NETWORK, ADS }
