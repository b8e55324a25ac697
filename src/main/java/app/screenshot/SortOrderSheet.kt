/*
 * A bottom sheet that shows the saved sort order as the checked radio button and sends later
 * changes to a SortChangeListener. The stored preference string decides which button starts out
 * checked. The hosting context must implement SortOrderListener, which is held from attach until
 * detach.
 */
package app.screenshot

import android.os.Bundle
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.SortOrderBinding

/**
 * BottomSheet that manages behavior of the sort order dialog
 */
class SortOrderSheet : BottomSheetDialogFragment() {
    /**
     * Inflated on first access, so onCreateView and onViewCreated share the same binding.
     */
    val binding by lazy {
        SortOrderBinding.inflate(layoutInflater)
    }
    var listener: SortOrderListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement SortOrderListener.
        listener = context as SortOrderListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // A missing value defaults to "title". An unrecognized value leaves every button
        // unchecked.
        val sortOrder = context.getSharedPreferences(
            "screengrabber", Context.MODE_PRIVATE
        ).getString("KEY_SORT_ORDER", "title")!!

        when (sortOrder) {
            "title" ->
                binding.title.isChecked = true
            "title DESC" ->
                binding.titleDesc.isChecked = true
            "date_added ASC" ->
                binding.dateAddedAsc.isChecked = true
            "date_added DESC" ->
                binding.dateAddedDesc.isChecked = true
        }

        // The listener is attached after the initial check, so restoring the saved order does not
        // report a change.
        binding.sortGroup.setOnCheckedChangeListener(SortChangeListener(this))
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

}
