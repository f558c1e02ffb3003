/*
 * Lists ride service options in a RecyclerView and draws each row from one ServiceFilter: its
 * title, its description, its icon, its ETA, its fare as a single price or a range, a
 * struck-through old fare, benefit text and negative-surge badges set through Firebase Remote
 * Config. Each bind reads the row's ServiceFilter, the Area and whether dynamicSelection already
 * holds a service type. A click goes through onServiceClick, which moves the selection, rebinds
 * every row with notifyDataSetChanged and tells the ServiceSelectionListener. While no service
 * type is chosen yet, the selected row swaps its price for a fare-estimate button, which calls
 * FareEstimateListener and logs an analytics event.
 */
package me.com.bravono.v2.ui.ride.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;
import java.util.Objects;

import app.velverel.RideHailingRequest;
import di.FirebaseEntryPoint;
import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.firebase.NegativeSurgeVariant;
import me.com.raltatia.repos.TranslationManager;
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider;
import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.AppUtils;
import me.com.bravono.infrastructure.service.utils.FareFormatter;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.FareEstimate;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.utils.AppConstants;
import me.com.bravono.utils.LanguageUtils;
import me.com.bravono.v2.common.extensions.ImageExtensionsKtKt;

public class ServiceFilterAdapter extends RecyclerView.Adapter<ServiceFilterAdapter.ServiceFilterViewHolder> {

    /**
     * Used to resolve colors, drawables and strings during bind.
     */
    private final Context context;
    /**
     * Held as passed in, and getServiceFilters returns this same reference. Null entries are
     * skipped at bind.
     */
    private final List<ServiceFilter> serviceFilters;

    /**
     * Consulted only for upfront fares in areas without fixed upfront fares. When true those rows
     * show a min–max range instead of one price.
     */
    private final boolean useRangeEstimate;
    private final LayoutInflater layoutInflater;

    private final ServiceSelectionListener serviceSelectionListener;

    private final FareEstimateListener fareEstimateListener;

    /**
     * Index of the highlighted row. It is set from the constructor and on click, and
     * getSelectedFilter reads the list at it, so it must stay within the list's size.
     */
    private int selectedPosition;

    @Nullable
    private ServiceFilterViewHolder selectedHolder = null;
    /**
     * Records the param of the last service clicked while a selection listener is set.
     */
    private String selectedParam = "";
    /**
     * Its service type decides both whether a row is the chosen service and whether nothing is
     * chosen yet (hasNoSelection).
     */
    private final RideHailingRequest dynamicSelection;

    /**
     * Returns null for an empty list, otherwise the entry at selectedPosition, which can itself be
     * null.
     */
    @Nullable
    public ServiceFilter getSelectedFilter() {
        if (serviceFilters.isEmpty()) {
            return null;
        }

        return serviceFilters.get(selectedPosition);
    }

    /**
     * Builds benefit text from plain strings. With benefitType "percentage", benefit "discount",
     * save "Save" and fare "10", the result is "Save 10 % ". With any other type, currency "$",
     * benefit "cashback", fare "5" and cashback "Cashback", the result is "5 $ Cashback".
     */
    public String formatBenefitText(String benefitType, String benefit, String cashback, String save, String fare, String currencySymbol) {

        // Objects.equals accepts a null type, which then counts as a currency amount rather than a
        // percentage.
        Boolean isPercentage = Objects.equals(benefitType, "percentage");

        String unitSymbol = (isPercentage) ? " % " : " " + currencySymbol + " ";
        return benefit.equals("discount") ? save + " " + fare + unitSymbol : fare + unitSymbol +cashback;
    }

    public List<ServiceFilter> getServiceFilters() {
        return serviceFilters;
    }

    /**
     * Does not refresh the list, so the new value applies from the next bind. When true, rows
     * without a fare estimate keep showing service-benefit text even after a service is chosen.
     */
    public void setShowBenefits(boolean showBenefits) {
        this.showBenefits = showBenefits;
    }

    private boolean showBenefits = false;

    public interface ServiceSelectionListener {
        void onServiceSelected(ServiceFilter serviceFilter);
    }

    public interface FareEstimateListener {
        void onFareEstimateClicked();
    }

    private final Area area;

    /**
     * Resolved through a Hilt entry point on the application context when the adapter is created.
     * Its translationManager provides every translated string used in bind.
     */
    private final FirebaseEntryPoint serviceProvider = dagger.hilt.android.EntryPointAccessors.fromApplication(EasyApp.getInstance().getApplicationContext(), FirebaseEntryPoint.class);
    TranslationManager stringProvider = serviceProvider.translationManager();

    @SuppressLint({"Range", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull ServiceFilterViewHolder holder, final int position) {
        // The entry for this adapter position.
        final ServiceFilter serviceFilter = serviceFilters.get(position);

        if (serviceFilter == null) {
            return;
        }

        // True when the request's chosen service type equals this row's param. Such a row shows
        // discounted ranges and a struck-through old fare.
        boolean isCurrentParamSelectedParam = (dynamicSelection.getServiceType() != null) && dynamicSelection.getServiceType().equals(serviceFilter.param);
        boolean isDynamicPriceCardEnabled = false;
        try {
            // True only when the row's fare estimate has a benefit and no service type is chosen
            // yet. A null fareEstimate throws here, and the exception is logged, which leaves the
            // flag false.
            isDynamicPriceCardEnabled = (serviceFilter.fareEstimate.benefit != null) && (dynamicSelection.getServiceType() == null);
        } catch (NullPointerException nullPointerException) {
            Log.e("Exception",  "NullPointerException caught", nullPointerException);
        }

        // The selected row is highlighted only if its dynamic status is null or "enabled". Before
        // any service type is chosen, its price is swapped for the fare-estimate button.
        if (selectedPosition == position) {
            holder.mLayItem.setSelected(selectedPosition == position && (serviceFilter.dynamicServiceStatus == null || serviceFilter.dynamicServiceStatus.equals("enabled")));
            if (hasNoSelection()) {
                showFareEstimate(holder);
                holder.mItemEstimateFare.setOnClickListener(this::onFareEstimateClick);
            }
            holder.mItemEstimation.setTextColor(context.getResources().getColor(R.color.defaultPinkColor, null));
        } else {
            // Holders are reused, so rows that are not selected must undo the selected row's
            // visibility and color changes.
            holder.mLayItem.setSelected(false);
            holder.mItemEstimation.setVisibility(View.VISIBLE);
            holder.mItemEstimateFare.setVisibility(View.GONE);
            holder.mItemEstimation.setTextColor(context.getResources().getColor(R.color.grey50, null));
        }

        // Any exception while building or translating the keys hides the description.
        try {
            // Description keys: "<param>_<country>_<area code>" and, as fallback, "<param>_<country>"
            String keyDescServiceDescFileName = "";
            // Example: param "Economy Plus", country code "AB" and area code "CD" give the primary
            // key "economy_plus_ab_cd". Removing "_cd" from it gives the fallback
            // "economy_plus_ab". The replace call removes every "_cd", including any inside the
            // param.
            String param = serviceFilter.param.toLowerCase().replace(" ", "_");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(param).append("_");
            // With no area, the primary key is just "<param>_" and the fallback key stays empty.
            if (area != null) {
                stringBuilder.append(area.country.getCode().toLowerCase()).append("_");
                stringBuilder.append(area.code.toLowerCase());
                String keyforDescServiceDescFileName = stringBuilder.toString();
                String replaceWithCountryCode = "_"+area.code.toLowerCase();
                keyDescServiceDescFileName = keyforDescServiceDescFileName.replace(replaceWithCountryCode, "");
            }
            String strKeyDescription = stringBuilder.toString();
            String strDescription = stringProvider.translate(strKeyDescription);
            String strDescriptionForMatchedKey = stringProvider.translate(keyDescServiceDescFileName);

            // The area-specific translation wins, and the country-level key is used only when the
            // first lookup returns null.
            if (strDescription != null) {
                holder.mItemTxtServiceDescription.setVisibility(View.VISIBLE);
                holder.mItemTxtServiceDescription.setText(strDescription);
            } else if (strDescriptionForMatchedKey != null) {
                holder.mItemTxtServiceDescription.setVisibility(View.VISIBLE);
                holder.mItemTxtServiceDescription.setText(strDescriptionForMatchedKey);
            }
            else {
                holder.mItemTxtServiceDescription.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            holder.mItemTxtServiceDescription.setVisibility(View.GONE);
        }
        // The title is the translated description if that translation is non-empty, otherwise the
        // raw description string.
        String key = serviceFilter.description;
        String stringFromLangFile = stringProvider.translate(key);
        if ((stringFromLangFile != null) && !stringFromLangFile.isEmpty()) {
            holder.mItemTxtCardService.setText(stringFromLangFile);
        }
        else {
            holder.mItemTxtCardService.setText(serviceFilter.description);
        }

        // A non-empty iconSelector is loaded as an image with card_regular as the placeholder.
        // Otherwise the filter's own icon resource is used.
        if (StringUtils.isNotEmpty(serviceFilter.iconSelector)) {
            ImageExtensionsKtKt.loadImage(holder.mItemImgCardService, serviceFilter.iconSelector, R.drawable.card_regular, null);
        } else {
            holder.mItemImgCardService.setImageDrawable(ContextCompat.getDrawable(context, serviceFilter.getIconResource()));
        }

        // displayedFare is the main price text and strikedFare the old price. Both stay empty when
        // the row has no fare estimate.
        String displayedFare = "";
        String strikedFare = "";

        FareEstimate fareEstimate = serviceFilter.fareEstimate;
        if (fareEstimate != null) {
            // Areas with fixed upfront fares always show one price. When the dynamic price card is
            // on, that price is the VAT-inclusive fare after the benefit, otherwise the final
            // fare. The old price is the VAT-inclusive fare.
            if (area.fixedUpfrontFare) {
                if (isDynamicPriceCardEnabled){
                    float fareWithBenefit = fareEstimate.applyBenefit(fareEstimate.benefit, fareEstimate.getFareValueWithVat());
                    displayedFare = AppUtils.formatPrice(true, area.currencySymbol, fareWithBenefit);
                }
                else {
                    float maxFare = fareEstimate.getFinalFare();
                    displayedFare = AppUtils.formatPrice(true, area.currencySymbol, maxFare);
                }
                float strikedFareFloat = serviceFilter.fareEstimate.getFareValueWithVat();
                strikedFare = AppUtils.formatPrice(true, area.currencySymbol, strikedFareFloat);
            } else {
                // An upfront fare in a range-estimate setup shows discounted min–max for the
                // chosen service and VAT-inclusive min–max for the others. The old price is always
                // the VAT-inclusive range.
                if (fareEstimate.upfront) {
                    if (useRangeEstimate) {
                        if (isCurrentParamSelectedParam) {
                            displayedFare = AppUtils.formatTripAmount(true, area.currencySymbol, serviceFilter.fareEstimate.getDiscountedMin(), serviceFilter.fareEstimate.getDiscountedMax());
                        } else {
                            displayedFare = AppUtils.formatTripAmount(true, area.currencySymbol, serviceFilter.fareEstimate.getMinFareWithVat(), serviceFilter.fareEstimate.getMaxFareWithVat());
                        }
                        strikedFare = AppUtils.formatTripAmount(true, area.currencySymbol, serviceFilter.fareEstimate.getMinFareWithVat(), serviceFilter.fareEstimate.getMaxFareWithVat());
                    } else {
                        float maxFare = fareEstimate.getFinalFare();
                        displayedFare = AppUtils.formatPrice(true, area.currencySymbol, maxFare);
                        float strikedFareFloat = serviceFilter.fareEstimate.getFareValueWithVat();
                        strikedFare = AppUtils.formatPrice(true, area.currencySymbol, strikedFareFloat);
                    }
                } else {
                    // A non-upfront fare uses one price if its format is "fixed" or its min equals
                    // its max, and a range if its format is "range". Any other format leaves both
                    // strings empty.
                    if (fareEstimate.fareDefaultFormat.equals("fixed") || (serviceFilter.fareEstimate.getMinFareWithVat() == serviceFilter.fareEstimate.getMaxFareWithVat())) {
                        float maxFare = serviceFilter.fareEstimate.getFinalFare();
                        displayedFare = AppUtils.formatPrice(true, area.currencySymbol, maxFare);
                        float strikedFareFloat = serviceFilter.fareEstimate.getFareValueWithVat();
                        strikedFare = AppUtils.formatPrice(true, area.currencySymbol, strikedFareFloat);
                    } else if (serviceFilter.fareEstimate.fareDefaultFormat.equals("range")) {
                        if (isCurrentParamSelectedParam) {
                            displayedFare = AppUtils.formatTripAmount(true, area.currencySymbol, serviceFilter.fareEstimate.getDiscountedMin(), serviceFilter.fareEstimate.getDiscountedMax());
                        } else {
                            displayedFare = AppUtils.formatTripAmount(true, area.currencySymbol, serviceFilter.fareEstimate.getMinFareWithVat(), serviceFilter.fareEstimate.getMaxFareWithVat());
                        }
                        strikedFare = AppUtils.formatTripAmount(true, area.currencySymbol, serviceFilter.fareEstimate.getMinFareWithVat(), serviceFilter.fareEstimate.getMaxFareWithVat());
                    }
                }
            }
        }

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FareEstimate serviceFilterFareEstimate = serviceFilter.fareEstimate;
        // Both badges are hidden first because reused holders may still show them.
        holder.imgNegativeSurgeBanner.setVisibility(View.GONE);
        holder.imgNegativeSurgeFire.setVisibility(View.GONE);
        // A negative surge is present when either multiplier is below 1. The old price is
        // recomputed as the VAT fare divided by multiplier, so a fare of 80 with multiplier 0.8
        // shows 100 struck through. The divisor is multiplier even when only
        // discriminationMultiplier is below 1.
        if (serviceFilterFareEstimate != null && (serviceFilterFareEstimate.multiplier < 1.0 || serviceFilterFareEstimate.discriminationMultiplier < 1.0)) {
            if (area.fixedUpfrontFare || (serviceFilterFareEstimate.fareDefaultFormat.equals("fixed") || (serviceFilter.fareEstimate.getMinFareWithVat() == serviceFilter.fareEstimate.getMaxFareWithVat()))) {
                strikedFare = AppUtils.formatPrice(true, area.currencySymbol, serviceFilter.fareEstimate.getFareValueWithVat() / serviceFilter.fareEstimate.multiplier);
            } else {
                // For a range, each end is divided by multiplier and rounded through FareFormatter
                // before formatting.
                float strikedMinFareFloat = FareFormatter.getInstance().roundFare(serviceFilter.fareEstimate.getMinFareWithVat()/ serviceFilter.fareEstimate.multiplier );
                float strikedMaxFareFloat = FareFormatter.getInstance().roundFare(serviceFilter.fareEstimate.getMaxFareWithVat()/ serviceFilter.fareEstimate.multiplier );
                strikedFare = AppUtils.formatTripAmount(true, area.currencySymbol, strikedMinFareFloat, strikedMaxFareFloat);
            }
            // variant_to_show is parsed as an int, and a non-numeric value throws
            // NumberFormatException out of bind. The chosen variant and the show flag are written
            // back onto the ServiceFilter itself.
            if (remoteConfig.getBoolean("show_negative_surge")) {
                serviceFilter.isShowNegativeSurge = true;
                String varientToBeShown = remoteConfig.getString("variant_to_show");
                if (Integer.parseInt(varientToBeShown) == NegativeSurgeVariant.BANNER_VARIANT.getValue()) {
                    serviceFilter.negativeSurgeVariant = NegativeSurgeVariant.BANNER_VARIANT.getValue();
                    holder.imgNegativeSurgeBanner.setVisibility(View.VISIBLE);
                    // Right-to-left layouts get the mirrored banner, while left-to-right rows keep
                    // the layout's drawable.
                    if (LanguageUtils.isRtl()) {
                        // alternate banner drawable
                        holder.imgNegativeSurgeBanner.setImageResource(R.drawable.img_negative_surge_banner_rtl);
                    }
                    holder.imgNegativeSurgeFire.setVisibility(View.GONE);
                } else if (Integer.parseInt(varientToBeShown) == NegativeSurgeVariant.FIRE_VARIANT.getValue()) {
                    serviceFilter.negativeSurgeVariant = NegativeSurgeVariant.FIRE_VARIANT.getValue();
                    holder.imgNegativeSurgeFire.setVisibility(View.VISIBLE);
                    holder.imgNegativeSurgeBanner.setVisibility(View.GONE);
                } else if (Integer.parseInt(varientToBeShown) == NegativeSurgeVariant.BASELINE.getValue()) {
                    // The baseline variant hides the old fare and resets strikedFare to the plain
                    // VAT-inclusive price or range, discarding the divided value.
                    serviceFilter.negativeSurgeVariant = NegativeSurgeVariant.BASELINE.getValue();
                    holder.mItemEstimationOld.setVisibility(View.GONE);
                    strikedFare = (serviceFilter.fareEstimate.fareDefaultFormat.equals("range")) ?
                            (AppUtils.formatTripAmount(true, area.currencySymbol, serviceFilter.fareEstimate.getMinFareWithVat(), serviceFilter.fareEstimate.getMaxFareWithVat())) :
                            (AppUtils.formatPrice(true, area.currencySymbol, serviceFilter.fareEstimate.getFareValueWithVat()));
                    holder.imgNegativeSurgeFire.setVisibility(View.GONE);
                    holder.imgNegativeSurgeBanner.setVisibility(View.GONE);
                } else {
                    serviceFilter.negativeSurgeVariant = NegativeSurgeVariant.NONE.getValue();
                    holder.imgNegativeSurgeFire.setVisibility(View.GONE);
                    holder.imgNegativeSurgeBanner.setVisibility(View.GONE);
                }
            } else {
                // With the flag off, the divided old price is replaced by the plain VAT-inclusive
                // price or range.
                strikedFare = (serviceFilter.fareEstimate.fareDefaultFormat.equals("range")) ? (AppUtils.formatTripAmount(true, area.currencySymbol, serviceFilter.fareEstimate.getMinFareWithVat(), serviceFilter.fareEstimate.getMaxFareWithVat())) : (AppUtils.formatPrice(true, area.currencySymbol, serviceFilter.fareEstimate.getFareValueWithVat()));
            }
        }

        // Read from AreaManager's current area, not from this adapter's area field.
        boolean enableDynamicService = AreaManager.getInstance().getCurrentArea().isDynamicService;
        String remoteConfigDynamicServicesVariant = RemoteConfigProvider.INSTANCE.getString("dynamicServicesVariant");
        String currVariantSecond = remoteConfigDynamicServicesVariant;

        String dynamicServiceStatus = serviceFilter.dynamicServiceStatus;
        // A row counts as unavailable when it has a status other than "enabled", the area supports
        // dynamic services and the variant is not C. onServiceClick tests the same condition to
        // ignore taps, so the two must change together.
        if (dynamicServiceStatus != null && enableDynamicService && !dynamicServiceStatus.equals("enabled") && !currVariantSecond.equals(AppConstants.DynamicServiceVariants.C.name())) {
            holder.mItemEstimation.setText(stringProvider.translate("currently"));
            holder.mItemEstimation.setTextColor(context.getResources().getColor(R.color.lightGreyTextColor, null));
            holder.mItemEstimation.setVisibility(View.VISIBLE);

            holder.mItemEstimationOld.setVisibility(View.VISIBLE);
            holder.mItemEstimationOld.setTextColor(context.getResources().getColor(R.color.lightGreyTextColor, null));
            holder.mItemEstimationOld.setText(stringProvider.translate("unavailable"));
            // The row is dimmed to half alpha. The strike-through is removed because the old-fare
            // view now shows "unavailable".
            holder.mLayItem.setAlpha((float) 0.5);
            holder.mItemEstimateFare.setVisibility(View.GONE);
            holder.mItemTxtETA.setText("");
            holder.mTextBenefit.setVisibility(View.GONE);
            holder.mItemEstimationOld.setPaintFlags(holder.mItemEstimationOld.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Restores the full alpha and the original old-fare color that an unavailable bind may
            // have changed on this reused holder.
            holder.mLayItem.setAlpha((float) 1);
            holder.mItemEstimationOld.setTextColor(holder.defaultOldFareColors);
            holder.mItemEstimation.setText(displayedFare);
            holder.mItemTxtETA.setText(serviceFilter.eta);
            if (fareEstimate != null) {
                // minFare holds the discounted max, and the checks below only ask whether either
                // value is positive or zero.
                float maxFare = fareEstimate.getFinalFare();
                float strikedFareFloatAlt = fareEstimate.getFareValueWithVat();
                float minFare = fareEstimate.getDiscountedMax();
                RideEstimateResponse.RideBenefit benefit = fareEstimate.benefit;

                // The old fare is shown struck through for the chosen service or under a
                // multiplier below 1, as long as some fare is positive.
                boolean showOldFareBender = (isCurrentParamSelectedParam || (fareEstimate.multiplier < 1.0)) && ((maxFare > 0) || (minFare > 0));

                if (showOldFareBender) {
                    holder.mItemEstimationOld.setVisibility(View.VISIBLE);
                    holder.mItemEstimationOld.setText(strikedFare);
                    holder.mItemEstimationOld.setPaintFlags(holder.mItemEstimationOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (isCurrentParamSelectedParam && (maxFare == 0 || minFare == 0)) {
                    holder.mItemEstimation.setText(context.getString(R.string.estimate_free_ride));
                    holder.mItemEstimation.setTextColor(ContextCompat.getColor(context, R.color.txt_green));
                    holder.mItemEstimationOld.setVisibility(View.VISIBLE);
                    holder.mItemEstimationOld.setText(strikedFare);
                    holder.mItemEstimationOld.setPaintFlags(holder.mItemEstimationOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                boolean benefitExists = false;
                boolean isFreeRide = false;
                boolean isCashBack = false;

                if (benefit != null) {
                    // applyBenefit runs on the VAT-inclusive fare. A result of 0, for example 50
                    // reduced to 0, marks a free ride, and any non-zero result with a positive
                    // fare marks a regular benefit.
                    benefitExists = ((maxFare > 0) || (fareEstimate.getFinalFare() > 0)) && (fareEstimate.applyBenefit(benefit, strikedFareFloatAlt) != 0);
                    isFreeRide = (fareEstimate.applyBenefit(benefit, strikedFareFloatAlt)) == 0;
                    isCashBack = isDynamicPriceCardEnabled && "cashback".equals(benefit.type);
                }

                // benefit is non-null here because isDynamicPriceCardEnabled requires it. The
                // saving is the VAT fare minus the benefit fare, so 50 reduced to 40 shows 10
                // through formatBenefit.
                if (isDynamicPriceCardEnabled && benefitExists && !"cashback".equals(benefit.type)) {
                    double diff = strikedFareFloatAlt - fareEstimate.applyBenefit(benefit, strikedFareFloatAlt);
                    String benefitText = fareEstimate.formatBenefit(stringProvider.translate("cashback"), stringProvider.translate("save"), AppUtils.formatPrice(true, area.currencySymbol, diff));
                    holder.mItemEstimationOld.setVisibility(View.VISIBLE);
                    holder.mTextBenefit.setVisibility(View.VISIBLE);
                    holder.mTextBenefit.setText(benefitText);
                    holder.mItemEstimationOld.setText(strikedFare);
                    holder.mItemEstimationOld.setPaintFlags(holder.mItemEstimationOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // For benefit types other than "discount", the old-fare line is hidden and the
                    // main price shows the full fare instead.
                    if(!benefit.type.equals("discount")) {
                        holder.mItemEstimationOld.setVisibility(View.GONE);
                        holder.mItemEstimation.setText(strikedFare);
                    }
                } else if (isDynamicPriceCardEnabled && isFreeRide && !"cashback".equals(benefit.type)) {
                    // The free-ride text shows the final fare through formatBenefit in the benefit
                    // line, and the main price reads "estimate_free_ride".
                    strikedFare = fareEstimate.formatBenefit(stringProvider.translate("cashback"), stringProvider.translate("save"), AppUtils.formatPrice(true, area.currencySymbol, serviceFilter.fareEstimate.getFinalFare()));
                    holder.mItemEstimation.setText(stringProvider.translate("estimate_free_ride"));
                    holder.mItemEstimationOld.setVisibility(View.GONE);
                    holder.mTextBenefit.setVisibility(View.VISIBLE);
                    holder.mTextBenefit.setText(strikedFare);
                } else if (benefit != null && isCashBack) {
                    // Cashback text uses serviceBenefit.value rather than the fare estimate, and
                    // the main price is blanked.
                    strikedFare = fareEstimate.formatBenefit(stringProvider.translate("cashback"), stringProvider.translate("save"),  AppUtils.formatPrice(true, area.currencySymbol, serviceFilter.serviceBenefit.value));
                    holder.mTextBenefit.setVisibility(View.VISIBLE);
                    holder.mItemEstimation.setText("");
                    holder.mTextBenefit.setText(strikedFare);
                }
                else if (!isCurrentParamSelectedParam) {
                    holder.mItemEstimationOld.setVisibility(View.GONE);
                    holder.mTextBenefit.setVisibility(View.GONE);
                }
                else {
                    holder.mTextBenefit.setVisibility(View.GONE);
                }
            } else {
                // Without a fare estimate, service-benefit text replaces the price on rows that
                // are not the chosen service, while nothing is chosen or showBenefits is on.
                if (serviceFilter.serviceBenefit != null && !(isCurrentParamSelectedParam) && (hasNoSelection() || showBenefits)) {
                    String newEstimationText = formatBenefitText(serviceFilter.serviceBenefit.valueType, serviceFilter.serviceBenefit.type, stringProvider.translate("cashback"), stringProvider.translate("save"), String.valueOf(serviceFilter.serviceBenefit.value), area.currencySymbol);
                    holder.mTextBenefit.setVisibility(View.VISIBLE);
                    holder.mItemEstimation.setText("");
                    holder.mTextBenefit.setText(newEstimationText);
                } else {
                    holder.mTextBenefit.setVisibility(View.GONE);
                    holder.mItemEstimationOld.setVisibility(View.GONE);
                    holder.mItemEstimation.setTextColor(context.getResources().getColor(R.color.defaultHeadingColor, null));
                }
            }
            // For rows that are not the chosen service, the old fare stays visible only when
            // negative surge is on with a variant other than baseline.
            if (!isCurrentParamSelectedParam) {
                if (remoteConfig.getBoolean("show_negative_surge")) {
                    if (Integer.parseInt(remoteConfig.getString("variant_to_show")) == NegativeSurgeVariant.BASELINE.getValue()) {
                        holder.mItemEstimationOld.setVisibility(View.GONE);
                    }
                } else {
                    holder.mItemEstimationOld.setVisibility(View.GONE);
                }
            }
        }

        // Copies captured by the click lambda, which is reattached on every bind along with the
        // current position.
        String finalCurrVariantSecond = currVariantSecond;
        boolean finalEnableDynamicService = enableDynamicService;
        holder.mLayItem.setOnClickListener(view -> onServiceClick(serviceFilter, finalEnableDynamicService, finalCurrVariantSecond, holder, position, view));
    }

    /**
     * A row drawn unavailable (a status other than "enabled") blocks a click.
     */
    private void onServiceClick(ServiceFilter serviceFilter, boolean enableDynamicService, String currVariantSecond, ServiceFilterViewHolder holder, int position, View view) {
        if (serviceFilter.dynamicServiceStatus != null && enableDynamicService && !serviceFilter.dynamicServiceStatus.equals("enabled") && !currVariantSecond.equals(AppConstants.DynamicServiceVariants.C.name()))
            return;

        // The previous row is deselected. While nothing is chosen, its price views are hidden so
        // that only the new row shows the estimate button after the rebind.
        if (selectedHolder != null) {
            selectedHolder.mLayItem.setSelected(false);
            if (hasNoSelection()) {
                selectedHolder.mItemEstimation.setVisibility(View.GONE);
                selectedHolder.mItemEstimationOld.setVisibility(View.GONE);
                selectedHolder.mItemEstimateFare.setVisibility(View.GONE);
            }
        }
        selectedHolder = holder;
        selectedPosition = position;
        // Rebinds every row, which reapplies highlight, colors and visibility from the new
        // selectedPosition.
        notifyDataSetChanged();

        // Without a listener, the selection fields still move but the row is not highlighted here
        // and nobody is notified.
        if (serviceSelectionListener != null) {
            holder.mLayItem.setSelected(true);

            if (hasNoSelection()) {
                showFareEstimate(holder);
                // The estimate-fare click listener is attached here and at bind, whenever the
                // button is shown while nothing is selected.
                holder.mItemEstimateFare.setOnClickListener(this::onFareEstimateClick);
            }
            serviceSelectionListener.onServiceSelected(serviceFilter);
            if(!selectedParam.equalsIgnoreCase(serviceFilter.param)) {
                selectedParam = serviceFilter.param;
            }
        }
    }

    private void showFareEstimate(ServiceFilterViewHolder holder) {
        // INVISIBLE keeps the price's space in the layout, so the button appears without the row
        // shifting.
        holder.mItemEstimation.setVisibility(View.INVISIBLE);
        holder.mItemEstimationOld.setVisibility(View.GONE);
        holder.mItemEstimateFare.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing is chosen while the request has no service type.
     */
    private boolean hasNoSelection() {
        return dynamicSelection.getServiceType() == null;
    }

    /**
     * The analytics event is logged only when a fare-estimate listener is set.
     */
    private void onFareEstimateClick(View view) {
        if (fareEstimateListener != null) {
            fareEstimateListener.onFareEstimateClicked();
            AnalyticsTracker.getInstance().trackFareEstimateClicked();
        }
    }

    public ServiceFilterAdapter(Context context, List<ServiceFilter> serviceFilters, int selectedPosition, boolean useRangeEstimate, Area area, FareEstimateListener fareEstimateListener, RideHailingRequest dynamicSelection, ServiceSelectionListener serviceSelectionListener) {
        this.context = context;
        this.serviceFilters = serviceFilters;
        this.useRangeEstimate = useRangeEstimate;
        // The inflater is created once from the given context and reused for every row.
        this.layoutInflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
        this.area = area;
        this.fareEstimateListener = fareEstimateListener;
        this.dynamicSelection = dynamicSelection;
        this.serviceSelectionListener = serviceSelectionListener;
    }

    @NonNull
    @Override
    public ServiceFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, leaving attachment of the row to the RecyclerView.
        View view = layoutInflater.inflate(R.layout.item_service_filter_v2, parent, false);
        return new ServiceFilterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.serviceFilters.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor and stay null before that.
     */
    class ServiceFilterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_service_filter)
        TextView mItemTxtCardService;

        @BindView(R.id.description_service_filter)
        TextView mItemTxtServiceDescription;

        @BindView(R.id.text_eta)
        TextView mItemTxtETA;

        @BindView(R.id.img_service_filter)
        ImageView mItemImgCardService;

        @BindView(R.id.text_estimated_price)
        TextView mItemEstimation;

        @BindView(R.id.text_estimated_price_old)
        TextView mItemEstimationOld;

        @BindView(R.id.text_benefit)
        TextView mTextBenefit;

        @BindView(R.id.text_estimate_fare)
        TextView mItemEstimateFare;

        @BindView(R.id.lay_item_service_filter)
        ConstraintLayout mLayItem;

        @BindView(R.id.img_negative_surge_banner)
        ImageView imgNegativeSurgeBanner;

        @BindView(R.id.img_negative_surge_fire)
        ImageView imgNegativeSurgeFire;
        @BindView(R.id.etaLayout)
        ConstraintLayout etaLayout;
        @BindView(R.id.lay_item_service_filter_inner)
        ConstraintLayout serviceFilterInnerLayout;

        /**
         * The old-fare text colors as they come from the layout. Available rows restore them after
         * unavailable rows have greyed the view.
         */
        final ColorStateList defaultOldFareColors;

        ServiceFilterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Must come after bind, because mItemEstimationOld is null until then.
            defaultOldFareColors = mItemEstimationOld.getTextColors();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever its position changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so there is a single view type.
        return 0;
    }
}
