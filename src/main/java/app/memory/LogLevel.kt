/*
 * Five log severities, declared from least to most severe.
 */
package app.memory

enum class LogLevel {
    Verbose, Debug, Info, Warn, Error
}
