package model

/**
 * One screenshot of the gallery. [date] is in milliseconds; [selectionMode] shows the checkbox.
 */
data class ScreenshotItem(
    @JvmField val path: String,
    @JvmField val name: String,
    @JvmField val date: Long,
    @JvmField val size: Long,
    @JvmField val selected: Boolean,
    @JvmField val selectionMode: Boolean,
)
