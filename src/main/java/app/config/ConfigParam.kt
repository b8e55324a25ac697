package app.config

/** A configuration value: its key and the value used when the app's configuration does not set it. */
class ConfigParam<T : Any>(val key: String, val defaultValue: T)
