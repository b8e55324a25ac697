package app.ratebar

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import app.premium.PremiumConfigKeys
import com.daldato.screengrabber8.R
import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The rate dialog's state: the stars and buttons it draws, and the events it handles. */
class RateBarController : ViewModel() {
    private val configuration = PremiumHelper.getInstance().configuration

    @JvmField
    val supportEmail: String = configuration.get(PremiumConfigKeys.PH_SUPPORT_EMAIL)

    @JvmField
    val supportVipEmail: String = configuration.get(PremiumConfigKeys.PH_SUPPORT_VIP_EMAIL)

    /** With no support address, Feedback has nowhere to send to and only closes the dialog. */
    @JvmField
    val skipFeedback = supportEmail.isBlank()

    /** No star at first; Rate shows, disabled, until stars are picked. */
    @JvmField
    val uiState = MutableStateFlow(RateUiState(false, false, false, false, false, false, R.string.ph_rate_feedback, true, false))

    @JvmField
    val events = MutableSharedFlow<RateBarEvent>(extraBufferCapacity = 1)

    @JvmField
    var sentToGooglePlay = false

    /** The number of stars picked, 0 to 5. */
    val selectedRating: Int
        get() = uiState.value.run {
            listOf(star1Selected, star2Selected, star3Selected, star4Selected, star5Selected).count { it }
        }

    fun logRateAction(rating: Int, action: String) {
        PremiumHelper.getInstance().analytics.logEvent("Rate_us_action", bundleOf("rating" to rating, "action" to action))
    }
}
