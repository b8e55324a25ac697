/*
 * Turns loaded store offers into what the premium screen shows: a call-to-action string resource,
 * a main price and an optional one-time price, packed into a PremiumUiSuccessState. Two flags
 * choose the mode. When a one-time offer is available and the screen is not the start-like-pro
 * variant, raw one-time purchase prices are read. Otherwise the main subscription price is wrapped
 * in a period pattern, and trial length and billing period are read from substrings of the product
 * id or sku. getConfigValues selects which configured sku values to load for the same two flags.
 */
package app.onboarding;

import android.app.Application;
import android.content.res.Resources;

import com.android.billingclient.api.ProductDetails;
import com.daldato.screengrabber8.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.billing.PriceFormatter;
import app.billing.SubscriptionPeriod;
import app.billing.TrialPeriod;
import app.config.ConfigParam;
import app.config.Configuration;
import app.offers.Offer;
import app.premium.PremiumConfigKeys;

public final class OfferUiMapper {

    public final Application application;
    /**
     * Used only for its context's resources, which supply the price patterns.
     */
    public final PriceFormatter priceFormatter;
    /**
     * Supplies the trial-on-CTA flag and the sku values read by getConfigValues.
     */
    public final Configuration configuration;

    public OfferUiMapper(Application application, PriceFormatter priceFormatter, Configuration configuration) {
        this.application = application;
        this.priceFormatter = priceFormatter;
        this.configuration = configuration;
    }

    /**
     * The first offer is the main one and decides the CTA and main price. The second, if present,
     * gives the one-time price. The two flags must match those passed to getConfigValues, so that
     * the offers line up with the skus that were loaded.
     */
    public final PremiumUiSuccessState buildOfferUi(List<? extends Offer> offers, boolean isOneTimeOfferAvailable, boolean isStartLikeAPro) {
        int mainCta;
        Offer offer = CollectionsKt.firstOrNull(offers);

        // An empty list has no main offer. The RuntimeException reaches the caller.
        if (offer == null) {
            throw new RuntimeException("Main Offer details not found");
        }
        // A one-time offer on a regular screen always uses the special-price CTA, whatever the
        // offer type.
        if (isOneTimeOfferAvailable && !isStartLikeAPro) {
            mainCta = R.string.ph_get_special_price;
        } else {
            boolean isProduct = offer instanceof Offer.ProductOffer;
            Offer.ProductOffer productOffer = isProduct ? (Offer.ProductOffer) offer : null;
            ProductDetails details = productOffer != null ? productOffer.productDetails : null;
            // A ProductOffer without details, and any offer that is neither a ProductOffer nor a
            // SkuOffer, skips trial detection and gets the generic trial CTA.
            if (details != null || (offer instanceof Offer.SkuOffer)) {
                if (offer instanceof Offer.SkuOffer) {
                    // A SKU-only offer carries no SKU here, so this path always fails
                    Intrinsics.checkNotNullParameter(null, "sku");
                    StringsKt.contains(null, "trial_0d", false);
                    throw null;
                }
                TrialPeriod trialPeriod;
                if (offer instanceof Offer.EmptyOffer) {
                    trialPeriod = TrialPeriod.NONE;
                } else {
                    if (!isProduct) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Trial markers are checked in the order 0, 3, 7, 30 days, and the first match
                    // wins. For example, an id containing "trial_7d" gives SEVEN_DAYS. An id with
                    // no marker counts as no trial.
                    String productId = ((Offer.ProductOffer) offer).productDetails.getProductId();
                    if (StringsKt.contains(productId, "trial_0d", false)) {
                        trialPeriod = TrialPeriod.NONE;
                    } else if (StringsKt.contains(productId, "trial_3d", false)) {
                        trialPeriod = TrialPeriod.THREE_DAYS;
                    } else if (StringsKt.contains(productId, "trial_7d", false)) {
                        trialPeriod = TrialPeriod.SEVEN_DAYS;
                    } else if (StringsKt.contains(productId, "trial_30d", false)) {
                        trialPeriod = TrialPeriod.THIRTY_DAYS;
                    } else {
                        trialPeriod = TrialPeriod.NONE;
                    }
                }
                if (trialPeriod != TrialPeriod.NONE) {
                    // For trial products, a non-blank start_like_pro_text_trial string overrides
                    // every other choice. Only when that resource is blank does the config flag
                    // below decide.
                    String title = application.getString(R.string.start_like_pro_text_trial);
                    if (!StringsKt.isBlank(title)) {
                        mainCta = R.string.start_like_pro_text_trial;
                    } else if (configuration.get(PremiumConfigKeys.PH_SHOW_TRIAL_ON_CTA).booleanValue()) {
                        switch (trialPeriod) {
                            case THREE_DAYS:
                                mainCta = R.string.ph_start_3_day_trial_cta;
                                break;
                            case SEVEN_DAYS:
                                mainCta = R.string.ph_start_7_day_trial_cta;
                                break;
                            case THIRTY_DAYS:
                                mainCta = R.string.ph_start_30_day_trial_cta;
                                break;
                            case NONE:
                                mainCta = R.string.ph_start_premium_cta;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        mainCta = R.string.ph_start_trial_cta;
                    }
                } else {
                    // No trial was detected, so the plain premium CTA is used.
                    mainCta = R.string.ph_start_premium_cta;
                }
            } else {
                mainCta = R.string.ph_start_trial_cta;
            }
        }

        String mainOfferPrice;
        // One-time mode shows the store's formatted one-time price unchanged. It is null when the
        // offer is not a ProductOffer or has no one-time purchase details.
        if (isOneTimeOfferAvailable && !isStartLikeAPro) {
            if (offer instanceof Offer.SkuOffer) {
                mainOfferPrice = null;
            } else if (offer instanceof Offer.ProductOffer) {
                ProductDetails.OneTimePurchaseOfferDetails oneTimeDetails = ((Offer.ProductOffer) offer).productDetails.getOneTimePurchaseOfferDetails();
                mainOfferPrice = oneTimeDetails != null ? oneTimeDetails.getFormattedPrice() : null;
            } else {
                mainOfferPrice = null;
            }
        } else {
            // The format is fixed at LONG, so every ProductOffer with a subscription phase has its
            // price wrapped in the period pattern below.
            PriceFormatter.PriceFormat priceFormat = PriceFormatter.PriceFormat.LONG;
            android.util.Log.d("PremiumHelper", "Formatting SKU price for offer: " + offer);
            if (offer instanceof Offer.SkuOffer) {
                if (priceFormat != PriceFormatter.PriceFormat.SHORT) {
                    Intrinsics.checkNotNullParameter(null, "sku");
                    StringsKt.endsWith(null, "_onetime", false);
                    throw null;
                }
                mainOfferPrice = null;
            } else if (!(offer instanceof Offer.EmptyOffer)) {
                if (!(offer instanceof Offer.ProductOffer)) {
                    throw new NoWhenBranchMatchedException();
                }
                Offer.ProductOffer productOffer = (Offer.ProductOffer) offer;
                ProductDetails productDetails = productOffer.productDetails;
                String sku = productOffer.sku;
                // Only subscription details are read. A product without them, such as a one-time
                // product, ends with an empty price.
                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                ProductDetails.SubscriptionOfferDetails offerDetails;
                ProductDetails.PricingPhases pricingPhases;
                List<ProductDetails.PricingPhase> pricingPhaseList;
                ProductDetails.PricingPhase phase;
                // The price comes from the last pricing phase of the first subscription offer
                if (subscriptionOfferDetails != null && (offerDetails = (ProductDetails.SubscriptionOfferDetails) CollectionsKt.getOrNull(
                        subscriptionOfferDetails, 0)) != null && (pricingPhases = offerDetails.getPricingPhases()) != null
                        && (pricingPhaseList = pricingPhases.getPricingPhaseList()) != null
                        && (phase = CollectionsKt.lastOrNull(pricingPhaseList)) != null && (mainOfferPrice = phase.getFormattedPrice()) != null) {
                    if (priceFormat != PriceFormatter.PriceFormat.SHORT) {
                        // The period and trial are read from the offer's own sku field, not from
                        // the product id used for the CTA. A suffix decides the period: "_monthly"
                        // gives MONTHLY, while "_onetime" or an unknown suffix gives NONE.
                        SubscriptionPeriod period = StringsKt.endsWith(sku, "_onetime", false) ? SubscriptionPeriod.NONE
                                : StringsKt.endsWith(sku, "_weekly", false) ? SubscriptionPeriod.WEEKLY
                                : StringsKt.endsWith(sku, "_monthly", false) ? SubscriptionPeriod.MONTHLY
                                : StringsKt.endsWith(sku, "_yearly", false) ? SubscriptionPeriod.YEARLY : SubscriptionPeriod.NONE;
                        TrialPeriod trialPeriod;
                        if (StringsKt.contains(sku, "trial_0d", false)) {
                            trialPeriod = TrialPeriod.NONE;
                        } else if (StringsKt.contains(sku, "trial_3d", false)) {
                            trialPeriod = TrialPeriod.THREE_DAYS;
                        } else if (StringsKt.contains(sku, "trial_7d", false)) {
                            trialPeriod = TrialPeriod.SEVEN_DAYS;
                        } else if (StringsKt.contains(sku, "trial_30d", false)) {
                            trialPeriod = TrialPeriod.THIRTY_DAYS;
                        } else {
                            trialPeriod = TrialPeriod.NONE;
                        }
                        Resources resources = priceFormatter.context.getResources();
                        String pattern;
                        switch (period) {
                            case WEEKLY:
                                // Each period's array is indexed by the trial's ordinal. Its
                                // entries must follow the TrialPeriod declaration order and cover
                                // every constant. For example, a weekly sku with SEVEN_DAYS picks
                                // the entry at SEVEN_DAYS.ordinal().
                                pattern = resources.getStringArray(R.array.sku_weekly_prices)[trialPeriod.ordinal()];
                                break;
                            case MONTHLY:
                                pattern = resources.getStringArray(R.array.sku_monthly_prices)[trialPeriod.ordinal()];
                                break;
                            case YEARLY:
                                pattern = resources.getStringArray(R.array.sku_yearly_prices)[trialPeriod.ordinal()];
                                break;
                            case NONE:
                                // One-time and unrecognised periods share a single pattern with no
                                // trial variant.
                                pattern = resources.getString(R.string.sku_price_onetime);
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        // The store price fills the pattern's {0} placeholder. For example,
                        // "{0}/month" with "$4.99" gives "$4.99/month". MessageFormat treats
                        // single quotes as escapes, so any apostrophe in a pattern must be
                        // doubled.
                        mainOfferPrice = MessageFormat.format(pattern, mainOfferPrice);
                    }
                } else {
                    mainOfferPrice = "";
                }
            } else {
                mainOfferPrice = "";
            }
        }

        // getOrNull returns null for a one-element list, which leaves oneTimeOfferPrice null.
        Offer secondOffer = CollectionsKt.getOrNull(offers, 1);
        String oneTimeOfferPrice = null;
        // The second offer is read only in one-time mode; otherwise its price stays null.
        if (isOneTimeOfferAvailable && !isStartLikeAPro) {
            if ((secondOffer instanceof Offer.SkuOffer)) {
                oneTimeOfferPrice = null;
            } else if (secondOffer instanceof Offer.ProductOffer) {
                ProductDetails.OneTimePurchaseOfferDetails oneTimeDetails = ((Offer.ProductOffer) secondOffer).productDetails.getOneTimePurchaseOfferDetails();
                oneTimeOfferPrice = oneTimeDetails != null ? oneTimeDetails.getFormattedPrice() : null;
            } else {
                oneTimeOfferPrice = null;
            }
        }
        return new PremiumUiSuccessState(mainOfferPrice, oneTimeOfferPrice, isOneTimeOfferAvailable, mainCta, isStartLikeAPro);
    }

    /**
     * In one-time mode, returns the one-time sku followed by its second sku; otherwise only the
     * main sku. filterNotNull drops the absent second key, so the list holds one or two values, in
     * key order.
     */
    public final ArrayList getConfigValues(boolean isOneTimeOfferAvailable, boolean isStartLikeProScreen) {
        ConfigParam secondSkuKey = null;
        ConfigParam skuKey = isOneTimeOfferAvailable && !isStartLikeProScreen ? PremiumConfigKeys.ONE_TIME_OFFER_SKU : PremiumConfigKeys.MAIN_SKU;
        if (isOneTimeOfferAvailable && !isStartLikeProScreen) {
            secondSkuKey = PremiumConfigKeys.ONE_TIME_OFFER_SECOND_SKU;
        }
        List keys = ArraysKt.filterNotNull(new ConfigParam[]{skuKey, secondSkuKey});
        ArrayList values = new ArrayList<>(keys.size());
        for (ConfigParam key : (List<ConfigParam>) keys) {
            // The values keep key order, so index 0 is always the main offer's sku.
            values.add((String) configuration.get(key));
        }
        return values;
    }
}
