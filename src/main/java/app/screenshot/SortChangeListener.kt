/*
 * Maps the sheet's four radio ids to sort clauses; an unknown id leaves the preferences, the host
 * and the sheet untouched.
 */
package app.screenshot

import android.content.Context
import android.widget.RadioGroup

/**
 * Saves the picked order to KEY_SORT_ORDER, tells the host and closes the sheet.
 */
class SortChangeListener(private val sheet: SortOrderSheet) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val binding = sheet.binding
        // For example, the titleDesc button yields title DESC, the clause that is stored and sent
        // to the host.
        val order = when (checkedId) {
            binding.title.id -> "title"
            binding.titleDesc.id -> "title DESC"
            binding.dateAddedAsc.id -> "date_added ASC"
            binding.dateAddedDesc.id -> "date_added DESC"
            else -> return
        }
        sheet.requireContext().getSharedPreferences("screengrabber", Context.MODE_PRIVATE)
            .edit().putString("KEY_SORT_ORDER", order).apply()
        // With no listener set, the order is only saved and the sheet still closes.
        sheet.listener?.onSortOrderChanged(order)
        sheet.dismiss()
    }
}
