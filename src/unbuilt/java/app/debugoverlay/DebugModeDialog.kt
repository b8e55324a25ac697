/*
 * Shows a log viewer overlay that lists the log entries of one service category, narrows them by a
 * text query, and can shrink to a single button. Every refresh goes through applyFilter, which
 * rereads all logs from PremiumHelper. Refreshes come from the category buttons, a debounced query
 * flow, expanding, and onDataChanged callbacks from the registered DebugDataManager. The flow
 * coroutine and the manager registration are set up on attach and torn down on detach.
 */
package app.debugoverlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.daldato.screengrabber8.R
import com.telriro.premiumhelper.PremiumHelper
import databinding.DebugModeViews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@SuppressLint("ClickableViewAccessibility")
class DebugModeDialog(context: Context) : FrameLayout(context, null), LogDataListener {
    private val views: DebugModeViews = inflateViews(context)
    private val adapter: LogsAdapter = LogsAdapter()

    /**
     * This is optional. When it is null, clearing only empties the adapter, export does nothing,
     * and no data callbacks are registered. Registration happens only in onAttachedToWindow, so
     * the manager must be set before attach.
     */
    internal var debugDataManager: DebugDataManager? = null

    private var scope: CoroutineScope? = null
    internal var visibleRequested: Boolean = false

    /**
     * The selected category is mapped to the matching NumberedServiceCategory in applyFilter, so
     * ANALYTICS is listed until a section button is tapped.
     */
    private var filterType: ServiceCategory = ServiceCategory.ANALYTICS // default
    /**
     * Holds the trimmed query text and feeds the debounced collector started in
     * onAttachedToWindow.
     */
    private val filterFlow = MutableStateFlow("")

    private var minimized = false

    init {
        // An alpha of 200 out of 255 gives a translucent black backdrop. updateMinimizedState
        // swaps it for translucent blue while minimized and back again on expand.
        setBackgroundColor(Color.argb(200, 0, 0, 0))
        isClickable = true
        isFocusable = true

        views.logsList.layoutManager = LinearLayoutManager(context)
        views.logsList.adapter = adapter

        views.collapseExpandButton.setOnClickListener {
            minimized = !minimized
            updateMinimizedState()
        }

        views.btnClearAll.setOnClickListener {
            debugDataManager?.clear()
            adapter.clear()
        }

        views.btnExportAll.setOnClickListener {
            debugDataManager?.export(context)
        }

        // Category taps refilter at once instead of going through the debounce that typing uses.
        views.btnAnalytic.setOnClickListener { filterType = ServiceCategory.ANALYTICS; applyFilter() }
        views.btnNetwork.setOnClickListener { filterType = ServiceCategory.NETWORK; applyFilter() }
        views.btnAds.setOnClickListener { filterType = ServiceCategory.ADS; applyFilter() }

        // Trimming here means that adding only surrounding spaces leaves the value unchanged, so
        // distinctUntilChanged skips the refilter.
        views.edtFilter.addTextChangedListener { text ->
            filterFlow.value = text?.toString().orEmpty().trim()
        }

        // Block touches so they don't reach underlying views
        setOnTouchListener { _, _ -> true }
    }

    // Inflates the layout and looks up every required child view
    private fun inflateViews(context: Context): DebugModeViews {
        // The layout is inflated with attachToRoot false so that its layout params come from this
        // FrameLayout, then added explicitly. This runs from a property initializer, before the
        // init block uses views.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_debug_mode, this, false)
        addView(view)
        val btnAds = requireChild<RadioButton>(view, R.id.btnAds)
        val btnAnalytic = requireChild<RadioButton>(view, R.id.btnAnalytic)
        val btnClearAll = requireChild<Button>(view, R.id.btnClearAll)
        val btnExportAll = requireChild<Button>(view, R.id.btnExportAll)
        val btnNetwork = requireChild<RadioButton>(view, R.id.btnNetwork)
        val collapseExpandButton = requireChild<Button>(view, R.id.collapse_expand_button)
        val content = requireChild<ConstraintLayout>(view, R.id.content)
        val edtFilter = requireChild<EditText>(view, R.id.edtFilter)
        // header_row and sections are looked up only so that construction fails if either is
        // missing. They are not kept.
        requireChild<LinearLayout>(view, R.id.header_row)
        val logsList = requireChild<RecyclerView>(view, R.id.logsList)
        requireChild<RadioGroup>(view, R.id.sections)
        return DebugModeViews(
            btnAds,
            btnAnalytic,
            btnClearAll,
            btnExportAll,
            btnNetwork,
            collapseExpandButton,
            content,
            edtFilter,
            logsList,
        )
    }

    /**
     * Throws with the resource name of the missing ID instead of returning null, so a layout that
     * lacks any required view fails when the dialog is constructed.
     */
    private fun <T : View> requireChild(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

    /**
     * Rebuilds the list from scratch on each call. It takes all logs, keeps the selected category
     * in reversed order, then applies a case-sensitive substring match on the query read straight
     * from the EditText. An empty query matches every entry, because any string contains the empty
     * string.
     */
    fun applyFilter() {
        val allLogs = PremiumHelper.getInstance().l.value.logs

        val categoryLogs = when (filterType) {
            ServiceCategory.ANALYTICS -> allLogs.filter { it.category == NumberedServiceCategory.ANALYTICS }.reversed()
            ServiceCategory.NETWORK -> allLogs.filter { it.category == NumberedServiceCategory.NETWORK }.reversed()
            ServiceCategory.ADS -> allLogs.filter { it.category == NumberedServiceCategory.ADS }.reversed()
        }

        val query = views.edtFilter.text.toString().trim()
        val filtered = categoryLogs.filter { it.text.contains(query) }

        adapter.setLogs(filtered)
        // The scroll is posted so it runs after the RecyclerView has taken the new data. With 5
        // matches, it scrolls to position 4.
        views.logsList.post { views.logsList.scrollToPosition(adapter.itemCount - 1) }
    }

    /**
     * The expanded size is whatever these fields hold when updateMinimizedState runs. Both start
     * at 0.
     */
    internal var expandedWidth = 0
    internal var expandedHeight = 0

    private var touchDownX = 0f
    private var touchDownY = 0f

    private fun updateMinimizedState() {
        // With no layout params, the call changes nothing, not even content visibility, even
        // though minimized has already been flipped.
        val lp = layoutParams ?: return
        if (minimized) {
            // Hide content and show only button
            views.content.visibility = View.GONE
            views.collapseExpandButton.text = "Expand"
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundColor(Color.argb(200, 63,81,181))
        } else {
            // Show content
            views.content.visibility = View.VISIBLE
            views.collapseExpandButton.text = "Collapse"
            lp.width = expandedWidth
            lp.height = expandedHeight
            setBackgroundColor(Color.argb(200, 0, 0, 0))
            // Refreshes the list as it becomes visible again.
            applyFilter()
        }
        // Reassigning the params is what makes the parent apply the changed width and height.
        layoutParams = lp
    }

    fun show() {
        visibility = VISIBLE
        visibleRequested = true
        // Showing always expands the dialog
        minimized = false
        updateMinimizedState()
        if (!minimized) applyFilter()
    }

    @OptIn(FlowPreview::class)
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribe to filter input
        val newScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope = newScope
        newScope.launch {
            // Typing "abc" within 300 ms gives one refresh 300 ms after the last key. The emitted
            // text is unused because applyFilter rereads the EditText.
            filterFlow
                .debounce(300L)
                .distinctUntilChanged()
                .map { it.trim() }
                .collectLatest {
                    // react to filter changes (keystrokes after debounce & deduplication)
                    applyFilter()
                }
        }
        // Register to receive data updates
        debugDataManager?.register(this)
        if (!minimized) applyFilter()
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the filter collection. Each attach builds a fresh scope, so collectors
        // do not pile up across reattachments.
        scope?.cancel()
        scope = null
        debugDataManager?.unregister(this)
        super.onDetachedFromWindow()
    }

    override fun onDataChanged() {
        // post defers the refresh to the view's UI-thread message queue instead of running it
        // inside the caller.
        post { applyFilter() }
    }
}
