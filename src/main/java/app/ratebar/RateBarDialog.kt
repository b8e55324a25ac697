/*
 * Shows the rate dialog and keeps it in step with RateBarController. Each star and button gets a
 * click listener, a collector redraws the stars and buttons from every uiState value, and
 * RateUiEventHandler handles the controller's events. Both collectors run in the view's lifecycle
 * scope, so they stop when the view is destroyed.
 */
package app.ratebar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.ViewCompat.requireViewById
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.daldato.screengrabber8.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/** The rate dialog: five stars, then Rate (five stars) or Feedback (fewer), and a close button. */
class RateBarDialog : DialogFragment() {
    /**
     * Scoped to this fragment by viewModels, so the state survives recreation of the view.
     */
    val controller: RateBarController by viewModels()

    /** Told which review UI was shown when a flow completes; none is set by default. */
    @JvmField
    var reviewCallback: RateBarViewModel.ReviewUiCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before DialogFragment builds its dialog, for the style to take effect.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ph_rate_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Star i of the list has id STAR_IDS[i], so index 0 is the first star; requireViewById
        // throws if one is missing.
        val stars = STAR_IDS.map { requireViewById<ImageView>(view, it) }
        stars[0].setOnClickListener(SelectOneStarListener(this))
        stars[1].setOnClickListener(SelectTwoStarsListener(this))
        stars[2].setOnClickListener(SelectThreeStarsListener(this))
        stars[3].setOnClickListener(SelectFourStarsListener(this))
        stars[4].setOnClickListener(SelectFiveStarsListener(this))
        val rate = requireViewById<Button>(view, R.id.rate_dialog_positive_button)
        val feedback = requireViewById<Button>(view, R.id.rate_dialog_feedback_button)
        rate.setOnClickListener(RateOnStoreClickListener(this))
        feedback.setOnClickListener(SubmitRateClickListener(this))
        requireViewById<View>(view, R.id.rate_dialog_negative_button).setOnClickListener(DismissClickListener(this))

        val style = RateBarStyle(R.color.ph_rate_button, R.color.ph_rate_button_disabled, R.color.ph_rate_button_pressed, null, null, null)
        for (button in listOf(rate, feedback)) {
            button.background = RateBarDrawables.createRippleBackground(requireContext(), style, style)
            button.setTextColor(RateBarDrawables.createTextColorStateList(requireContext(), R.color.ph_rate_button_text))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A state flow hands over its current value first, so the first draw matches the
            // controller, for example all stars empty before any pick.
            controller.uiState.collect { state ->
                val selected = listOf(state.star1Selected, state.star2Selected, state.star3Selected, state.star4Selected, state.star5Selected)
                // Star i shows filled exactly when selected[i] is true; with stars 1 to 3
                // selected, the first three are filled and the last two empty.
                stars.forEachIndexed { i, star ->
                    star.setImageResource(if (selected[i]) R.drawable.ph_rate_star_filled else R.drawable.ph_rate_star_empty)
                }
                feedback.isVisible = state.feedbackButtonShow
                feedback.setText(state.feedbackButtonTextRes)
                rate.isVisible = state.rateButtonShow
                rate.isEnabled = state.rateButtonEnabled
            }
        }
        @Suppress("UNCHECKED_CAST")
        val handler = RateUiEventHandler(this, view, null) as suspend (RateBarEvent) -> Unit
        // events has no replay, so an event emitted before this collector starts is not delivered
        // here.
        controller.events.onEach(handler).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        private val STAR_IDS = listOf(R.id.rate_star_1, R.id.rate_star_2, R.id.rate_star_3, R.id.rate_star_4, R.id.rate_star_5)
    }
}
