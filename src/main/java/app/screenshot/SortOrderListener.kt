package app.screenshot

/**
 * Host of [SortOrderSheet]: told the order the user picked (a MediaStore sort clause).
 */
interface SortOrderListener {
    fun onSortOrderChanged(order: String)
}
