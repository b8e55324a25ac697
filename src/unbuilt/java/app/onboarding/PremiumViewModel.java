package app.onboarding;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.l0_2;
import androidx.lifecycle.x0_2;

import com.daldato.screengrabber8.R;
import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import e6.p0_2;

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

import xm.a1_2;
import xm.m0_2;
import xm.y0_2;
import xm.z0_2;

/**
 * Base view model for premium screens. It resolves the screen type from saved state, maps offers
 * into PremiumUiSuccessState and exposes the one-time offer countdown text through timerFlow.
 */
public abstract class PremiumViewModel extends androidx.lifecycle.a_2 implements ScreenViewModel<PremiumUiSuccessState> {

    public final jj.v_2 lazyFlag;
    public final OfferUiMapper offerUiMapper;
    public final PremiumScreenDelegate<PremiumUiSuccessState> screenState;
    public final z0_2 timerText;
    public final m0_2 timerFlow;

    public final boolean startLikeProScreen;
    public OneTimeOfferCountdown countDownTimer;

    /**
     * lazyFlag is assigned before getLayoutRes() is called below, because that method may read
     * isFlagEnabled().
     */
    public PremiumViewModel(Application application, l0_2 savedStateHandle) {
        super(application);
        OfferUiMapper mapper = new OfferUiMapper(application, new PriceFormatter(application), PremiumHelper.Companion.getInstance().configuration);
        this.offerUiMapper = mapper;
        this.lazyFlag = jj.m_2.b(new PreferencesProvider());
        y4.a_2 scope = x0_2.a(this);
        PremiumScreenType type = (PremiumScreenType) savedStateHandle.a("premium_screen_type");
        // A missing screen type falls back to RELAUNCH.
        if (type == null) {
            type = PremiumScreenType.RELAUNCH;
        }
        PremiumScreenArgs pType = new PremiumScreenArgs(type, (String) savedStateHandle.a("source"));
        DisplayMode mode = DisplayMode.DEFAULT;
        String resourceName = application.getResources().getResourceName(getLayoutRes());
        AppStorage prefs = StorageProvider.get(application);
        PremiumScreenDelegate<PremiumUiSuccessState> temp = new PremiumScreenDelegate<>(scope, pType, null, mode, resourceName, prefs, 28);
        this.screenState = temp;
        // Start-like-pro mode changes the CTA, the SKU config keys and the layout chosen elsewhere
        // in this class.
        this.startLikeProScreen = temp.screenType == PremiumScreenType.START_LIKE_PRO;
        // The timer text stays null until the first countdown tick.
        z0_2 initialTimer = a1_2.a(null);
        this.timerText = initialTimer;
        this.timerFlow = p0_2.b(initialTimer);
        PremiumViewModelInitCoroutine initCoroutine = new PremiumViewModelInitCoroutine(this, null);
        ViewModelAction offersMapper = new ViewModelAction(this, 0);
        OffersLoadedCoroutine offersLoaded = new OffersLoadedCoroutine(this, null);
        PremiumScreenDelegate<PremiumUiSuccessState> viewModel = this.screenState;
        ScreenLoadCoroutine scope1 = new ScreenLoadCoroutine((PremiumScreenDelegate) viewModel, initCoroutine, offersMapper, offersLoaded, null);
        // The loading chain is launched last, so every field it reads is already assigned.
        um.f_2.c(viewModel.scope, viewModel.dispatcher, null, scope1, 2);
    }

    @Override
    public final y0_2<PremiumUiState<PremiumUiSuccessState>> getState() {
        return screenState.state;
    }

    @Override
    public final xm.c_2 getEvents() {
        return screenState.events;
    }

    /**
     * Stops any running countdown so it no longer writes into this view model's timer text.
     */
    @Override
    public final void f() {
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Layout precedence: the start-like-pro config variant (falling back to activity_premium),
     * then the one-time offer layout when the flag is set, and otherwise the relaunch layout.
     */
    public final int getLayoutRes() {
        if (startLikeProScreen) {
            Configuration configuration = PremiumHelper.Companion.getInstance().configuration;
            PremiumHelperConfiguration appConfig = configuration.appConfig;
            Integer layout;
            // An empty layout array skips the variant lookup and leads to activity_premium.
            if (appConfig.getStartLikeProActivityLayout().length == 0) {
                layout = null;
            } else {
                int[] startLikeProActivityLayout = appConfig.getStartLikeProActivityLayout();
                ConfigParam<Integer> variantKey = PremiumConfigKeys.PH_ONBOARDING_LAYOUT_VARIANT;
                layout = configuration.getLayoutVariant(startLikeProActivityLayout, variantKey);
            }
            if (layout != null) {
                return layout;
            }
            return R.layout.activity_premium;
        }
        if (isFlagEnabled()) {
            return PremiumHelper.Companion.getInstance().configuration.getOneTimeOfferLayout();
        }
        return PremiumHelper.Companion.getInstance().configuration.getRelaunchLayout();
    }

    public final boolean isFlagEnabled() {
        return (Boolean) lazyFlag.getValue();
    }
}
