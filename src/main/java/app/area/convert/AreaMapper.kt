package app.area.convert

import android.os.SystemClock
import com.google.android.gms.maps.model.LatLng
import me.com.bravono.infrastructure.network.response.config.AreaConfigResponse
import me.com.bravono.infrastructure.network.response.config.Banner
import me.com.bravono.infrastructure.network.response.config.MapCenter
import me.com.bravono.models.Area
import me.com.bravono.models.PaymentRules
import me.com.bravono.models.enums.BannerCTAType
import me.com.bravono.models.enums.CTAType

/**
 * Maps a config response to an Area. Missing strings and maps become empty values and missing
 * flags become false, so readers need no null checks.
 */
fun AreaConfigResponse.toArea(): Area {
    // A response carrying an error yields an Area that holds only that error
    getError()?.let { errMsg ->
        val area = Area()
        area.error = errMsg
        return area
    }

    val area = Area()
    area.name = getName()
    area.code = getCode() ?: ""
    area.authLocusToken = getAuthLocusToken()
    area.additionalFields = getAdditionalFields() ?: emptyMap()
    area.currencySymbol = getCurrencySymbolString() ?: ""
    area.currencyCode = getCurrencyCodeString() ?: ""
    area.mapCenterLocation = getMapCenter()?.toLatLng()
    area.conditionsUrl = getConditionsUrlString()
    area.belnefenConfig = Area.BelnefenConfig().apply {
        // The `== true` comparison turns a missing config or flag into false.
        isEnableBurn = getBelnefenConfigValue()?.isEnableBurn() == true
        isEnableEarn = getBelnefenConfigValue()?.isEnableEarn() == true
        isShowUpsellBannerForSuccessfulTransaction =
            getBelnefenConfigValue()?.isShowUpsellBannerForSuccessfulTransaction() == true
        upsellBannerHeadlineKey = getBelnefenConfigValue()?.getHeadlineKey()
    }
    area.upsellBannerPriority = Area.UpsellBannerPriority().apply {
        subscription = getUpsellBannerPriority()?.getSubscription()
        belnefen = getUpsellBannerPriority()?.getBelnefen()
    }
    area.country = Area.Country2().apply {
        setAcronym(getCountry()?.getAcronymText() ?: "")
    }

    area.fareEstimateEnabled = isFareEstimateOn()
    area.isReferralEnabled = isReferralEnabledFlag()
    area.referralTemplate = getReferralTemplateText()
    area.setReferralTemplateLocale(getReferralTemplateList())

    area.timeStamp = getTimeStamp()
    area.showConfirmDestinationOnDrag = isShowConfirmDestination()
    area.accountDeactivationGracePeriod = getAccountDeactivationGracePeriod()
    // This is time since boot, not wall-clock time, so it cannot be compared with the server
    // timeStamp. It is unaffected by clock changes but restarts after a reboot.
    area.timeStampLocal = SystemClock.elapsedRealtime()

    area.geohashes = getGeohashList()

    area.paymentRules = getPaymentRulesValue()?.let { PaymentRules(it) } ?: PaymentRules()

    area.cardHolderAmountMessage = getCardHolderAmountMessage()
    area.tabbyPayHoldAmountMessage = getTabbyPayHoldAmount()

    area.brameLink = getBrameLink()
    area.brameTextEn = getBrameTextEn()
    area.brameTextAr = getBrameTextAr()

    // parseBanners returns null only for a missing list. That case also falls back to an empty
    // list here.
    area.bannerModels = parseBanners(getDashboardBanners()) ?: arrayListOf()
    area.featureBanner = getFeatureBanners() ?: arrayListOf()

    area.curfewLineOne = getCurfewLineOne()
    area.curfewLineTwo = getCurfewLineTwo()

    area.helpCenterEnabled = isHelpCenterEnabled()
    area.isDynamicService = isDynamicService()
    area.emergencyNumber = getEmergencyNumber() ?: ""

    area.fixedUpfrontFare = isUpfrontFixedFareEnabled()
    area.subscription = getSubscriptionInfo()

    area.rideBanners = getRideBannersList()
    area.callSupportNumber = getCallSupportNumberPassenger()

    area.proxyServices = parseProxyServices(this)

    area.setRcrc(getRcrcValue())

    area.setRideSchedulingConfig(getSchedulingConfigs())

    return area
}

// Banners that fail to map are skipped; missing, negative or unparsable numbers fall back to defaults
private fun parseBanners(list: ArrayList<Banner>?): ArrayList<Area.BannerModel>? {
    if (list == null) return null
    val out = ArrayList<Area.BannerModel>()
    list.forEach { src ->
        var bannerModel: Area.BannerModel?
        try {
            bannerModel = Area.BannerModel().apply {
                bannerCtaType = BannerCTAType.fromValue(src.getBannerCtaValue())
                imageUrl = src.getBannerImageUrlValue()
                serviceParam = src.getBannerServiceParamValue()
                ctaLink = src.getCtaLinkValue()

                // Any failure, a missing value or a negative number gives -1. For example, "30"
                // gives 30, while "-5" or "abc" gives -1.
                durationInSeconds =
                    runCatching {
                        src.getDurationInSecondsValue()?.toInt()?.let { if (it < 0) null else it }
                    }.getOrNull() ?: -1

                // Same rule as the duration, but the default is 1. For example, "-2" gives 1.
                displayOrder =
                    runCatching {
                        src.getDisplayOrderValue()?.toInt()?.let { if (it < 0) null else it }
                    }.getOrNull() ?: 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bannerModel = null
        }
        bannerModel?.let { out.add(it) }
    }
    return out
}

/**
 * A missing list gives an empty result. An entry whose mapping throws is skipped, and the others
 * are still added.
 */
private fun parseProxyServices(a: AreaConfigResponse): ArrayList<Area.ProxyService> {
    val list = a.getProxyServicesList() ?: return arrayListOf()
    val out = ArrayList<Area.ProxyService>()
    list.forEach { s ->
        var area: Area.ProxyService?
        try {
            area = Area.ProxyService().apply {
                serviceId = s.getIdValue()
                scope = s.getScopeValue()
                icon = s.getIconValue()
                name = s.getNameValue()
                enable = s.getEnable()
                param = s.getParamValue()
                cta = CTAType.fromValue(s.getCtaValue())
                dynamicServiceStatus = s.getDynamicServiceStatusValue()
                tag = s.getTagValue()
                description = s.getDescriptionValue()
                setOrder(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            area = null
        }
        area?.let { out.add(it) }
    }
    return out
}

/**
 * A missing center gives null. A missing latitude or longitude becomes 0.0, so a partial center
 * still yields a point.
 */
private fun MapCenter?.toLatLng(): LatLng? {
    if (this == null) return null
    val lat = this.getLatText() ?: 0.0
    val lng = this.getLngText() ?: 0.0
    return LatLng(lat, lng)
}
