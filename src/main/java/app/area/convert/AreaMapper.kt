/*
 * Converts a network area-configuration response into the app's Area model through the toArea
 * extension. Missing strings become empty strings and missing collections become empty lists or
 * maps, while most other fields are copied as they are. Banners, proxy services and the map center
 * go through private helpers; the two list helpers drop any entry whose mapping throws and keep
 * the rest in order. The result is also stamped with the device's since-boot clock at the moment
 * of conversion.
 */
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

fun AreaConfigResponse.toArea(): Area {
    // A response carrying an error yields an Area that holds only that error
    error?.let { errMsg ->
        val area = Area()
        area.error = errMsg
        return area
    }

    val area = Area()
    area.name = name
    area.code = code ?: ""
    area.authLocusToken = authLocusToken
    area.additionalFields = additionalFields ?: emptyMap()
    area.currencySymbol = currencySymbol ?: ""
    area.currencyCode = currencyCode ?: ""
    area.mapCenterLocation = mapCenterLocation?.toLatLng()
    area.conditionsUrl = conditionsUrl
    area.belnefenConfig = Area.BelnefenConfig().apply {
        // Comparing with true turns a missing config or a null flag into false, unlike
        // requiresLinkedAccount below.
        enableBurn = belnefenConfig?.enableBurn == true
        enableEarn = belnefenConfig?.enableEarn == true
        showUpsellBannerForSuccessfulTransaction =
            belnefenConfig?.showUpsellBannerForSuccessfulTransaction == true
        upsellBannerHeadlineKey = belnefenConfig?.upsellBannerHeadlineKey
        // Stays null when the config or the flag is missing.
        requiresLinkedAccount = belnefenConfig?.requiresLinkedAccount
    }
    area.upsellBannerPriority = Area.UpsellBannerPriority().apply {
        subscription = upsellBannerPriority?.subscription
        belnefen = upsellBannerPriority?.belnefen
    }
    area.country = Area.Country2().apply {
        acronym = country?.acronym ?: ""
    }

    area.fareEstimateEnabled = fareEstimateEnabled
    area.isReferralEnabled = isReferralEnabled
    area.referralTemplate = referralTemplate
    area.referralTemplateLocale = referralTemplateLocale

    area.timeStamp = timeStamp
    area.showConfirmDestinationOnDrag = showConfirmDestinationOnDrag
    area.accountDeactivationGracePeriod = accountDeactivationGracePeriod
    // Taken from the monotonic since-boot clock, so user changes to the wall clock do not affect
    // it, but it restarts from zero after a reboot.
    area.timeStampLocal = SystemClock.elapsedRealtime()

    area.geohashes = geohashes

    // A missing payment-rules block gives a default PaymentRules instead of null.
    area.paymentRules = paymentRules?.let { PaymentRules(it) } ?: PaymentRules()

    area.cardHolderAmountMessage = cardHolderAmountMessage
    area.tabbyPayHoldAmountMessage = tabbyPayHoldAmountMessage

    area.brameLink = brameLink
    area.brameTextEn = brameTextEn
    area.brameTextAr = brameTextAr

    // parseBanners returns null only when the list itself is null, so this fallback covers only an
    // absent banners field.
    area.bannerModels = parseBanners(banners) ?: arrayListOf()
    area.featureBanner = featureBanner ?: arrayListOf()

    area.curfewLineOne = curfewLineOne
    area.curfewLineTwo = curfewLineTwo

    area.helpCenterEnabled = helpCenterEnabled
    area.isDynamicService = isDynamicService
    area.emergencyNumber = emergencyNumber ?: ""

    area.fixedUpfrontFare = fixedUpfrontFare
    area.subscription = subscription

    area.rideBanners = rideBanners
    area.callSupportNumber = callSupportNumber

    // The whole response is passed because the helper reads and null-checks proxyServices itself.
    area.proxyServices = parseProxyServices(this)

    area.rcrc = rcrc

    area.rideSchedulingConfigs = rideSchedulingConfigs

    return area
}

// Banners that fail to map are skipped; missing, negative or unparsable numbers fall back to defaults
private fun parseBanners(list: ArrayList<Banner>?): ArrayList<Area.BannerModel>? {
    // Null in gives null out; toArea supplies the empty list.
    if (list == null) return null
    val out = ArrayList<Area.BannerModel>()
    list.forEach { src ->
        var bannerModel: Area.BannerModel?
        try {
            // Any exception thrown while building, including from BannerCTAType.resolve, is caught
            // below and drops only this banner.
            bannerModel = Area.BannerModel().apply {
                bannerCta = BannerCTAType.resolve(src.bannerCta)
                imageUrl = src.bannerImageUrl
                serviceParam = src.bannerServiceParam
                ctaLink = src.ctaLink

                // Example: 30 stays 30, while -5 or null becomes -1; an exception from toInt is
                // turned into null by runCatching and also becomes -1.
                durationInSeconds =
                    runCatching {
                        src.durationInSeconds?.toInt()?.let { if (it < 0) null else it }
                    }.getOrNull() ?: -1

                // Same rule with a default of 1: -2 becomes 1, but 0 stays 0 because only
                // negatives are rejected.
                displayOrder =
                    runCatching {
                        src.displayOrder?.toInt()?.let { if (it < 0) null else it }
                    }.getOrNull() ?: 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bannerModel = null
        }
        // Failed banners are null and skipped, so the output can be shorter than the input but
        // keeps its order.
        bannerModel?.let { out.add(it) }
    }
    return out
}

private fun parseProxyServices(a: AreaConfigResponse): ArrayList<Area.ProxyService> {
    // An absent list gives an empty list, never null.
    val list = a.proxyServices ?: return arrayListOf()
    val out = ArrayList<Area.ProxyService>()
    list.forEach { s ->
        var area: Area.ProxyService?
        try {
            area = Area.ProxyService().apply {
                serviceId = s.id
                scope = s.scope
                icon = s.icon
                name = s.name
                isEnable = s.isEnable
                param = s.param
                // Any exception thrown while building, including from CTAType.fromValue, drops
                // only this service and leaves the others.
                cta = CTAType.fromValue(s.cta)
                dynamicServiceStatus = s.dynamicServiceStatus
                tag = s.tag
                description = s.description
                // Every mapped service starts with orderFlag false, whatever the response holds.
                orderFlag = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            area = null
        }
        area?.let { out.add(it) }
    }
    return out
}

private fun MapCenter?.toLatLng(): LatLng? {
    if (this == null) return null
    // A missing coordinate becomes 0.0, e.g. lat null and lng 46.7 gives LatLng(0.0, 46.7); LatLng
    // itself clamps latitude to -90..90 and wraps longitude into -180..180.
    val lat = this.lat ?: 0.0
    val lng = this.lng ?: 0.0
    return LatLng(lat, lng)
}
