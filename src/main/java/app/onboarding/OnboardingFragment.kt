/*
 * Runs the paywall as an activity. onCreate inflates the view model's layout and wires the buttons
 * and legal links. While the activity is started, it redraws from the view model's state, timer
 * and event flows, and a CloseScreen event finishes it.
 */
package app.onboarding

import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.daldato.screengrabber8.R
import kotlinx.coroutines.launch

/**
 * The paywall: progress while the offers load, then the CTA, the price and the old price; the
 * one-time offer's countdown; purchase, close, and the terms and privacy links.
 */
class OnboardingFragment : AppCompatActivity() {

    /**
     * Created as a PaywallViewModel but typed as PremiumViewModel; viewModels scopes it to this
     * activity, so it outlives rotation.
     */
    val viewModel: PremiumViewModel by viewModels<PaywallViewModel>()

    /**
     * Each lookup runs on first read, and onCreate only reads these after setContentView has
     * inflated the layout.
     */
    private val btnCta by lazy { CtaViewProvider(this, 0).invoke() as TextView }
    private val tvPriceCurrent by lazy { PriceCurrentViewProvider(this, 0).invoke() as TextView }
    private val tvSubTitle by lazy { LazyViewProvider(this, 0).invoke() as TextView }
    private val tvPriceOld by lazy { PriceOldViewProvider(this).invoke() as TextView }
    private val progress by lazy { ProgressViewProvider(this).invoke() as View }
    private val tvTerms by lazy { TermsViewProvider(this).invoke() as TextView }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewModel.getLayoutRes())
        findViewById<View>(R.id.btnClose)!!.setOnClickListener(ClickHandler(this, 0))
        btnCta.setOnClickListener(PurchaseClickListener(this))
        // OR keeps the existing flags and adds strike-through, so the old price shows crossed out.
        tvPriceOld.paintFlags = tvPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        tvTerms.text = legalLinks(getString(R.string.ph_terms_and_privacy))
        tvTerms.movementMethod = LinkMovementMethod.getInstance()
        lifecycleScope.launch {
            // Collection is cancelled when the activity falls below STARTED and launched again on
            // the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collect suspends while its flow runs, so the three need separate launches
                // to run side by side.
                launch { viewModel.state.collect(::render) }
                launch { viewModel.timerFlow.collect { tvSubTitle.text = it } }
                launch { viewModel.events.collect { if (it is NavigationEvent.CloseScreen) finish() } }
            }
        }
    }

    private fun render(state: PremiumUiState<PremiumUiSuccessState>) {
        // Only Loading shows the progress; a Success fills the texts, and a later Loading leaves
        // them as they were.
        progress.visibility = if (state is PremiumUiState.Loading) View.VISIBLE else View.GONE
        if (state is PremiumUiState.Success) {
            btnCta.setText(state.data.ctaButtonText)
            tvPriceCurrent.text = state.data.priceText
            tvPriceOld.text = state.data.oldPriceText
        }
    }

    /** The text's links become LegalLinkSpans: ph://terms opens the terms, ph://privacy the privacy policy. */
    private fun legalLinks(html: String): Spanned {
        // fromHtml is typed as Spanned; wrapping it in a SpannableString gives setSpan and
        // removeSpan.
        val text = SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
        for (link in text.getSpans(0, text.length, URLSpan::class.java)) {
            val span = LegalLinkSpan(link.url, ShowTermsAction(this), OnboardingFragmentBinder(this, 0))
            // The new span takes the link's start, end and flags, then the URLSpan is removed so a
            // tap no longer opens the raw URL through it.
            text.setSpan(span, text.getSpanStart(link), text.getSpanEnd(link), text.getSpanFlags(link))
            text.removeSpan(link)
        }
        return text
    }
}
