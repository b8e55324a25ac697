/*
 * Helpers that join strings with the default comma-and-space separator, spell booleans as text,
 * and subtract two timestamps.
 */
package app.util.format

open class FormatUtils {

    fun listToCsv(list: List<String>): String {

        return list.joinToString { item ->
            item
        }
    }

    fun booleanToString(value: Boolean): String {
        return if (value) {
            "true"
        } else {
            "false"
        }
    }

    fun calculateDuration(end: Long, start: Long): Long {
        // A zero start or end returns 0 instead of subtracting.
        return if (start == 0L || end == 0L) {
            0L
        } else {
            end - start
        }
    }

}
