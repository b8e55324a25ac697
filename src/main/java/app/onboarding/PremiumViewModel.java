/*
 * Backs the premium purchase screen. It chooses the layout, then passes three steps to a
 * ScreenLoadCoroutine: reading the sku config values, mapping the loaded offers into
 * PremiumUiSuccessState, and handling the loaded offers. The saved screen type and the live
 * one-time availability together decide the layout, the skus, the CTA and the prices. State and
 * navigation events come from a PremiumScreenDelegate, whose scope and dispatcher run the load.
 * The countdown field is shared with OneTimeOfferCountdown and OneTimeOfferTimerCoroutine, and is
 * cancelled when the view model is cleared.
 */
package app.onboarding;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import com.daldato.screengrabber8.R;
import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import app.billing.DisplayMode;
import app.billing.PriceFormatter;
import app.config.ConfigParam;
import app.config.Configuration;
import app.memory.StorageProvider;
import app.premium.PremiumConfigKeys;
import app.screen.PremiumScreenArgs;
import app.screen.PremiumScreenDelegate;
import app.screen.PremiumScreenType;
import app.screen.ScreenLoadCoroutine;
import app.screen.ScreenViewModel;
import app.storage.AppStorage;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class PremiumViewModel extends androidx.lifecycle.AndroidViewModel implements ScreenViewModel<PremiumUiSuccessState> {

    public final kotlin.jvm.functions.Function0<Object> oneTimeOfferAvailability;
    public final OfferUiMapper offerUiMapper;
    public final PremiumScreenDelegate<PremiumUiSuccessState> screenState;
    /**
     * Stays null until the countdown's first tick. timerFlow is its read-only view for the UI.
     */
    public final MutableStateFlow<String> timerText;
    public final StateFlow<String> timerFlow;

    /**
     * Fixed at construction from the saved screen type.
     */
    public final boolean startLikeProScreen;
    /**
     * Null while no countdown runs. OneTimeOfferTimerCoroutine sets it, and OneTimeOfferCountdown
     * clears it on finish.
     */
    public OneTimeOfferCountdown countDownTimer;

    /**
     * oneTimeOfferAvailability is assigned before getLayoutRes() is called below, because that
     * method may read isOneTimeOfferAvailable().
     */
    public PremiumViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application);
        this.offerUiMapper = new OfferUiMapper(application, new PriceFormatter(application), PremiumHelper.Companion.getInstance().configuration);
        this.oneTimeOfferAvailability = new OneTimeOfferAvailabilityProvider();
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // A missing screen type falls back to RELAUNCH, which shows the relaunch layout, or the
        // one-time layout while that offer is available.
        PremiumScreenType type = (PremiumScreenType) savedStateHandle.get("premium_screen_type");
        if (type == null) {
            type = PremiumScreenType.RELAUNCH;
        }
        PremiumScreenArgs args = new PremiumScreenArgs(type, (String) savedStateHandle.get("source"));
        DisplayMode mode = DisplayMode.DEFAULT;
        // Must be set before getLayoutRes below, which branches on it.
        this.startLikeProScreen = args.screenType == PremiumScreenType.START_LIKE_PRO;
        // Resolves the layout from the live config and offer availability once, at construction,
        // and hands its resource name to the delegate.
        String resourceName = application.getResources().getResourceName(getLayoutRes());
        AppStorage prefs = StorageProvider.get(application);
        this.screenState = new PremiumScreenDelegate<>(scope, args, null, mode, resourceName, prefs);
        MutableStateFlow<String> initialTimer = StateFlowKt.MutableStateFlow(null);
        this.timerText = initialTimer;
        this.timerFlow = FlowKt.asStateFlow(initialTimer);
        PremiumViewModelInitCoroutine initCoroutine = new PremiumViewModelInitCoroutine(this, null);
        ViewModelAction offersMapper = new ViewModelAction(this, 0);
        OffersLoadedCoroutine offersLoaded = new OffersLoadedCoroutine(this);
        PremiumScreenDelegate<PremiumUiSuccessState> delegate = this.screenState;
        // The steps are passed in this order: read the sku config values, map the offers using
        // ViewModelAction kind 0, then handle the loaded offers.
        ScreenLoadCoroutine loadChain = new ScreenLoadCoroutine(delegate, initCoroutine, offersMapper, offersLoaded);
        // Loading is launched from the constructor itself, after every field it reads has been
        // assigned.
        BuildersKt.launch(delegate.scope, delegate.dispatcher, CoroutineStart.DEFAULT, loadChain);
    }

    @Override
    public final StateFlow<PremiumUiState<PremiumUiSuccessState>> getState() {
        return screenState.state;
    }

    @Override
    public final Flow<NavigationEvent> getEvents() {
        return screenState.events;
    }

    @Override
    public final void onCleared() {
        // Without this cancel, the countdown would keep ticking and writing to this cleared view
        // model.
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Layout precedence: the start-like-pro config variant (falling back to activity_premium),
     * then the one-time offer layout while that offer is available, and otherwise the relaunch
     * layout.
     */
    public final int getLayoutRes() {
        if (startLikeProScreen) {
            Configuration configuration = PremiumHelper.Companion.getInstance().configuration;
            PremiumHelperConfiguration appConfig = configuration.appConfig;
            Integer layout;
            // An empty layout list means no variants are configured, so activity_premium is used.
            if (appConfig.getStartLikeProActivityLayout().length == 0) {
                layout = null;
            } else {
                int[] startLikeProActivityLayout = appConfig.getStartLikeProActivityLayout();
                ConfigParam<Integer> variantKey = PremiumConfigKeys.PH_ONBOARDING_LAYOUT_VARIANT;
                // The variant key picks one of the listed layouts. A null result also falls back
                // to activity_premium.
                layout = configuration.getLayoutVariant(startLikeProActivityLayout, variantKey);
            }
            if (layout != null) {
                return layout;
            }
            return R.layout.activity_premium;
        }
        if (isOneTimeOfferAvailable()) {
            return PremiumHelper.Companion.getInstance().configuration.getOneTimeOfferLayout();
        }
        return PremiumHelper.Companion.getInstance().configuration.getRelaunchLayout();
    }

    /**
     * Read at each load, not once: when the one-time offer ends, the refreshed screen loads the
     * offers as they now stand.
     */
    public final boolean isOneTimeOfferAvailable() {
        return (Boolean) oneTimeOfferAvailability.invoke();
    }
}
