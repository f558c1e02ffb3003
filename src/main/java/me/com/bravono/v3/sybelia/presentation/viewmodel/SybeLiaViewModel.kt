/*
 * Holds the state behind a nearby-restaurant search: filter and sort choices, a reverse-geocoded
 * address and a paged restaurant list, all exposed as state flows or Compose state. UI events
 * enter through dispatchAction, which routes them to the filter setters, to reverse geocoding or
 * to loadRestaurants. loadRestaurants merges remote-config defaults with the applied filters into
 * a NearByRestaurantDTO. getNearbyRestaurants then sends it to the Google JSON call or the API
 * call, depending on the area's provider and a remote flag. Both result paths end in
 * applyRestaurantsResponse, which filters results, replaces or appends the list and updates the
 * paging counters that canLoadRestaurants reads on the next page request.
 */
package me.com.bravono.v3.sybelia.presentation.viewmodel

import app.phone.ApiResult
import sybelia.AddressFetched
import sybelia.SybeLiaConfigs
import sybelia.SybeLiaFilters
import sybelia.Options as SybeLiaOption
import app.dto.NearByRestaurantDTO
import distance.GeoDistance
import places.AddressResult
import app.sybelia.SybeliaHelper
import app.places.RestaurantDTO
import app.places.RestaurantResponse
import app.ride.request.RideRequestHolder
import app.velverel.RideHailingRequest
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonElement
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.utils.core.ConnectivityUtils
import me.com.bravono.infrastructure.service.utils.core.DialogHelper
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.infrastructure.firebase.remoteconfig.AppConfigKeys
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.network.endpoints.PlacesEndpoint
import me.com.bravono.v2.network.utils.GsonUtils
import me.com.bravono.v3.sybelia.domain.usecase.SybeLiaRepositoryImp
import me.com.bravono.v3.sybelia.presentation.ui.components.SybeLiaAction
import me.com.raltatia.repos.TranslationManager

/**
 * context lives as long as the ViewModel and is used for toasts, string resources, connectivity
 * checks and the ride request holder.
 */
class SybeLiaViewModel(
    private val context: Context,
    private val repository: SybeLiaRepositoryImp,
    private val translationManager: TranslationManager,
    private val networkConnectionObserver: ConnectivityLiveData
) : BaseViewModel(repository.dataManager) {

    companion object {
        /**
         * Kept as a string because it goes straight into QueryParams.radius; used when config
         * gives no radius, or when a remote non-distance sort needs one.
         */
        const val DEFAULT_RADIUS = "3000"
        /**
         * Compared with getBusinessStatus() in applyOperational; any other status is dropped when
         * operationalOnly is true.
         */
        const val OPERATIONAL_STATUS = "OPERATIONAL"
        const val PHOTO_BASE_URL = "https://maps.googleapis.com/maps/api/place/photo"
    }

    /**
     * Values match SybeLiaFilters.nameKey. loadRestaurants acts on LOCATION, DINING_TYPE and SORT,
     * while FILTERS names the header group that removeFilter treats as clear-all.
     */
    enum class SybeLiaFilterName(val value: String) {
        FILTERS("filters"),
        LOCATION("location"),
        DINING_TYPE("diningType"),
        SORT("sort")
    }

    enum class CuisineType(val value: String) {
        RESTAURANT("restaurant")
    }

    /**
     * Local sort modes for applySort; parseSortOption maps option strings onto them, so POPULAR
     * and DISCOUNT options have no local sort.
     */
    enum class SortOption {
        HIGH_QUALITY,
        VISUALLY_ATTRACTIVE,
        OPENED,
        RATING,
        COST_HIGH,
        COST_LOW,
        DISTANCE
    }

    /**
     * Each value is what options carry and what goes on the wire: params.rankBy?.value is sent as
     * the ranking, and resolveSortBy uppercases DISTANCE, RATING or DISCOUNT into sortBy.
     */
    enum class RankingCriteria(val value: String) {
        DISTANCE("distance"),
        HIGH_QUALITY("hightQuality"),
        POPULAR("prominence"),
        VISUALLY_ATTRACTIVE("visuallyAttractive"),
        OPENED("opened"),
        RATING("rating"),
        COST_HIGH("costHigh"),
        COST_LOW("costLow"),
        DISCOUNT("discount");

        companion object {
            /**
             * Case-insensitive lookup by value, so "Rating" gives RATING; null or an unknown
             * string gives null.
             */
            fun fromValue(value: String?) =
                entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
        }
    }

    /**
     * Built fresh by buildQueryParams for each load, then overwritten field by field while
     * loadRestaurants walks the applied filters, so the last matching filter wins for a field.
     */
    data class QueryParams(
        var radius: String?,
        var type: String?,
        var keyword: String?,
        var rankBy: RankingCriteria?,
        var excludeRatingBelow: String?
    )

    // Pagination metadata
    private var currentPage: Int = 0
    /**
     * Result count of the last page after local filtering; canLoadRestaurants compares it with
     * totalCount to decide whether another API page can exist.
     */
    private var loadedCount: Int = 0
    /**
     * Token from the last response; without the API path a next-page load stops when it is null.
     */
    private var nextPageToken: String? = null

    /**
     * Null until the first response; a local sort in applySortOption leaves a null list null.
     */
    private val _restaurants = MutableStateFlow<RestaurantResponse?>(null)
    val restaurants = _restaurants.asStateFlow()

    /**
     * Group the user is browsing; refreshSubOptions reads its nameKey to fill subOptions.
     */
    private val _pendingFilter = MutableStateFlow<SybeLiaFilters?>(null)
    val pendingFilter = _pendingFilter.asStateFlow()

    /**
     * These entries shape loading. Map order matters, because loadRestaurants applies entries in
     * order and later ones overwrite query fields.
     */
    private val _appliedFilters = MutableStateFlow<Map<SybeLiaFilters, SybeLiaOption>>(linkedMapOf())
    val appliedFilters = _appliedFilters.asStateFlow()

    /**
     * Selections not yet applied; applyDraftFilters replaces it and the remove paths keep it in
     * step with appliedFilters.
     */
    private val _draftFiltersView = MutableStateFlow<Map<SybeLiaFilters, SybeLiaOption>>(linkedMapOf())
    val draftFiltersView = _draftFiltersView.asStateFlow()

    /**
     * Only set for confirmed destinations; cleared before such a lookup so observers see null
     * until the new address arrives.
     */
    private val _originAddress = MutableStateFlow<AddressV2?>(null)
    val originAddress = _originAddress.asStateFlow()

    /**
     * Target group for removeFiltersForSelected and clearFilterSelection.
     */
    private val _selectedFilter = MutableStateFlow<SybeLiaFilters?>(null)
    val selectedFilter = _selectedFilter.asStateFlow()

    /**
     * The FILTERS header entry comes first, followed by the sort section from
     * populateFiltersOption.
     */
    private val _filterOptions = MutableStateFlow<ArrayList<SybeLiaFilters>>(arrayListOf())
    val filterOptions = _filterOptions.asStateFlow()

    /**
     * Same sort section and remote groups as in filterOptions, without the FILTERS header.
     */
    private val _sortOptions = MutableStateFlow<ArrayList<SybeLiaFilters>>(arrayListOf())
    val sortOptions = _sortOptions.asStateFlow()

    /**
     * Options of the pending group, looked up in filterOptions by nameKey.
     */
    private val _subOptions = MutableStateFlow<List<SybeLiaOption>>(arrayListOf())
    val subOptions = _subOptions.asStateFlow()

    /**
     * Last reverse-geocoded address with its confirmDestination flag; the ResetNavigation action
     * sets it back to null.
     */
    private val _addressSelection = MutableStateFlow<AddressFetched?>(null)
    val addressSelection = _addressSelection.asStateFlow()

    /**
     * Fetched once at construction; each successful reverse geocode writes its drop-off address
     * here.
     */
    val rideRequest: RideHailingRequest = RideRequestHolder.initialize(context)

    /**
     * Set true when a request starts and false as soon as a result arrives, or when no provider
     * applies.
     */
    val loading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * True when a filter shaped the last load, false when a filters-only load found none applied,
     * null after resets or a load with no filters.
     */
    val filtersApplied: MutableState<Boolean?> = mutableStateOf(null)
    /**
     * True only when the API item exists and the proxy flag is on; when true, applyAllFilters
     * skips every local filter and sort.
     */
    val sybeLiaEnabled: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Expected page size: 20 until a response supplies pageSize.
     */
    private var totalCount: Int = 20

    /**
     * Built on first use; only reverse geocoding needs it.
     */
    private val endpoints: PlacesEndpoint by lazy {
        PlacesEndpoint()
    }

    /**
     * Read once when the ViewModel is built, so every query uses this position; the DISTANCE sort
     * reads a fresh position instead.
     */
    private val currentLatLng: LatLng = LocationTrackingService.getCurrentLatLng()

    /**
     * Null means buildQueryParams uses the default radius and type, and applyAllFilters does no
     * local filtering.
     */
    private var defaultConfig: SybeLiaConfigs? = null

    init {
        try {
            // An empty remote string leaves defaultConfig null, so applyAllFilters returns results
            // unfiltered. If parsing throws, initFilterOptions and sybeLiaEnabled are skipped and
            // keep their defaults.
            defaultConfig = RemoteConfigProvider.getRemoteString("dine_out_default_configs")
                .takeIf { it.isNotEmpty() }
                ?.let {
                    GsonUtils.fromJson(it, SybeLiaConfigs::class.java)
                }
            // Runs before sybeLiaEnabled is assigned; populateFiltersOption reads the same two
            // flags itself rather than this field.
            initFilterOptions()
            sybeLiaEnabled.value =
                SybeliaHelper.hasApiSybeliaItem() && RemoteConfigProvider.getBooleanConfig(AppConfigKeys.IS_SYBELIA_PROXY_ENABLED)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Puts the FILTERS header entry ahead of the sort and remote groups, and stores the list for
     * findSubOptions.
     */
    private fun initFilterOptions() {
        val options = arrayListOf(
            SybeLiaFilters(SybeLiaFilterName.FILTERS.value.lowercase(), "filters")
        )

        options += populateFiltersOption()

        _filterOptions.value = options
    }

    /**
     * Builds the sort group plus any remote filter groups, publishes them to sortOptions and
     * returns them for filterOptions.
     */
    private fun populateFiltersOption(): ArrayList<SybeLiaFilters> {
        val populate = SybeLiaOption(
            translate("popular"),
            RankingCriteria.POPULAR.value,
            translationKey = "popular"
        )
        val distance = SybeLiaOption(
            translate("distance"),
            RankingCriteria.DISTANCE.value,
            translationKey = "distance"
        )
        val rating = SybeLiaOption(
            translate("rating"),
            RankingCriteria.RATING.value,
            false,
            "rating"
        )
        val discount = SybeLiaOption(
            translate("discount"),
            RankingCriteria.DISCOUNT.value,
            translationKey = "discount"
        )
        val highToLow = SybeLiaOption(
            translate("cost_high"),
            RankingCriteria.COST_HIGH.value,
            false,
            "cost_high"
        )
        val lowToHigh = SybeLiaOption(
            translate("cost_low"),
            RankingCriteria.COST_LOW.value,
            false,
            "cost_low"
        )

        // With the API enabled, only distance, rating and discount are offered, the three values
        // resolveSortBy turns into sortBy; otherwise popular and both cost orders are added.
        val sortOptions = if (SybeliaHelper.hasApiSybeliaItem() && RemoteConfigProvider.getBooleanConfig(AppConfigKeys.IS_SYBELIA_PROXY_ENABLED)) {
            listOf(distance, rating, discount)
        } else {
            listOf(populate, distance, rating, highToLow, lowToHigh)
        }

        val filtersConfig = SybeLiaFilters(
            SybeLiaFilterName.SORT.value.lowercase(),
            "sort",
            sortOptions.toCollection(ArrayList())
        )

        val sortSection: ArrayList<SybeLiaFilters> = arrayListOf(filtersConfig)

        try {
            // Remote groups follow the sort group; an empty string adds nothing, and a parse error
            // is logged, leaving only the sort group.
            sortSection += RemoteConfigProvider
                .getRemoteString("dine_out_filters")
                .takeIf { it.isNotEmpty() }
                ?.let { GsonUtils.fromJson(it, Array<SybeLiaFilters>::class.java)?.toList() ?: emptyList() }
                .orEmpty()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        _sortOptions.value = sortSection

        return sortSection
    }

    /**
     * Launches in its own main-thread scope, so callbacks on any thread can call it; the job is
     * not tied to viewModelScope.
     */
    fun showError(messageResId: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            DialogHelper.showToast(context, context.getString(messageResId))
        }
    }

    /**
     * Both arguments default to 0, so a call with none resets paging.
     */
    fun setPagination(count: Int = 0, page: Int = 0) {
        loadedCount = count
        currentPage = page
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    fun setTotalCount(count: Int) {
        totalCount = count
    }

    fun setLoadedCount(count: Int) {
        loadedCount = count
    }

    fun setNextPageToken(token: String?) {
        nextPageToken = token
    }

    fun setRestaurantsResponse(response: RestaurantResponse) {
        _restaurants.value = response
    }

    fun setPendingFilter(filter: SybeLiaFilters?) {
        _pendingFilter.value = filter
    }

    fun setSelectedFilter(filter: SybeLiaFilters?) {
        _selectedFilter.value = filter
    }

    // Keeps only the entries that belong to the selected filter group; clears everything when none is selected.
    private fun removeFiltersForSelected() {
        val target = selectedFilter.value

        if (target != null) {
            _appliedFilters.update { applied ->
                applied.filter { it.key.nameKey == target.nameKey }.toMutableMap()
            }
            _draftFiltersView.update { draft ->
                draft.filter { it.key.nameKey == target.nameKey }.toMutableMap()
            }
        } else {
            _appliedFilters.value = linkedMapOf()
            _draftFiltersView.value = linkedMapOf()
        }
    }

    /**
     * Case-insensitive nameKey match; a missing group or one without options gives an empty list.
     */
    private fun findSubOptions(nameKey: String): List<SybeLiaOption> =
        filterOptions.value.firstOrNull { it.nameKey.equals(nameKey, ignoreCase = true) }
            ?.options
            ?: emptyList()

    /**
     * Removes only the selected group's key from both maps, then clears the selection.
     */
    private fun clearFilterSelection() {
        _draftFiltersView.value = _draftFiltersView.value.toMutableMap()
            .apply { remove(selectedFilter.value) }
        _appliedFilters.value = _appliedFilters.value.toMutableMap()
            .apply { remove(selectedFilter.value) }
        _selectedFilter.value = null
    }

    /**
     * Resets filtersApplied. With no pending filter the lookup key is the string "null", which
     * only matches a group with that nameKey.
     */
    private fun refreshSubOptions() {
        filtersApplied.value = null
        _subOptions.value = findSubOptions(pendingFilter.value?.nameKey.toString())
    }

    fun getTranslationManager(): TranslationManager = translationManager

    fun getNetworkObserver(): ConnectivityLiveData = networkConnectionObserver
    fun getRepository(): SybeLiaRepositoryImp = repository

    fun getContext(): Context = context
    fun getCurrentPage(): Int = currentPage
    fun getTotalCount(): Int = totalCount
    fun getLoadedCount(): Int = loadedCount

    /**
     * Calls RideRequestHolder.initialize on every call, unlike rideRequest, which is fetched once.
     */
    fun currentRideRequest(): RideHailingRequest = RideRequestHolder.initialize(context)

    /**
     * Replaces any remote config with fixed values; later loads read them in buildQueryParams and
     * applyAllFilters.
     */
    fun loadDefaultConfig() {
        defaultConfig = SybeLiaConfigs(
            "3",
            "1000",
            CuisineType.RESTAURANT.value,
            RankingCriteria.DISTANCE.value,
            true,
            true,
            true
        )
    }

    /**
     * No branch starts a load on its own except GetFilteredRestaurants, which maps ctaFilter to
     * filtersOnly and refresh to skipLocalSort.
     */
    fun dispatchAction(action: SybeLiaAction) {
        when (action) {
            is SybeLiaAction.GetFilteredRestaurants -> loadRestaurants(
                action.loadNextPage,
                action.ctaFilter,
                action.refresh
            )

            is SybeLiaAction.SetCurrentFilter -> {
                // Pending filter must be set first, because refreshSubOptions reads it.
                setPendingFilter(action.sybeLiaFilters)
                refreshSubOptions()
            }

            is SybeLiaAction.SetAppliedFilter -> applyFilters(action.filterMap)
            is SybeLiaAction.OnFilterOptionSelected -> applyDraftFilters(action.filterMap)
            is SybeLiaAction.SetRecommendedFilter -> setSelectedFilter(action.sybeLiaFilters)
            is SybeLiaAction.ResetFilter -> removeFilter(action.sybeLiaFilters)
            SybeLiaAction.BackStackRecommendedFilter -> clearFilterSelection()
            SybeLiaAction.ResetNavigation -> _addressSelection.value = null
            is SybeLiaAction.GetAddressFromLocation -> getAddressFromLatLong(
                action.confirmDestination,
                action.lat,
                action.lng
            )
        }
    }

    /**
     * Resets currentPage so the next load starts over; the load itself is left to the caller.
     */
    fun applyFilters(filters: Map<SybeLiaFilters, SybeLiaOption>) {
        _appliedFilters.value = filters.toMutableMap()
        currentPage = 0
    }

    fun applyDraftFilters(filters: Map<SybeLiaFilters, SybeLiaOption>) {
        filtersApplied.value = null
        _draftFiltersView.value = filters.toMutableMap()
    }

    /**
     * An applied filter is removed from both maps. An unapplied FILTERS header clears every group
     * except the selected one, and any other unapplied filter changes nothing. Null behaves like
     * the header case. pendingFilter and filtersApplied are reset in every case.
     */
    fun removeFilter(filter: SybeLiaFilters? = null) {
        if (filter != null) {
            when {
                _appliedFilters.value.containsKey(filter) -> {
                    _appliedFilters.value =
                        _appliedFilters.value.toMutableMap().apply { remove(filter) }
                    _draftFiltersView.value =
                        _draftFiltersView.value.toMutableMap().apply { remove(filter) }
                }

                filter.nameKey == SybeLiaFilterName.FILTERS.value.lowercase() ->
                    removeFiltersForSelected()
            }
        } else {
            removeFiltersForSelected()
        }

        filtersApplied.value = null
        _pendingFilter.value = null
    }

    /**
     * onSuccess runs only for a successful lookup; failures end in a toast from
     * handleAddressResult.
     */
    fun getAddressFromLatLong(
        confirmDestination: Boolean,
        lat: Double,
        long: Double,
        onSuccess: ((AddressV2) -> Unit)? = null
    ) {
        if (confirmDestination) {
            _originAddress.value = null
        }

        viewModelScope.launch {
            endpoints.reverseGeocode(lat, long) { result ->
                handleAddressResult(result) { address ->
                    rideRequest.dropOffAddress = address
                    if (confirmDestination) {
                        _originAddress.update { address }
                    }
                    _addressSelection.value = AddressFetched(confirmDestination, address)
                    onSuccess?.invoke(address)
                }
            }
        }
    }

    /**
     * On a null or failed result, onSuccess never runs; the toast is the no-internet message when
     * offline and the location error otherwise.
     */
    private fun handleAddressResult(result: AddressResult?, onSuccess: ((AddressV2) -> Unit)?) {
        if (result != null && result.isSuccess()) {
            onSuccess?.invoke(result.address)
        } else if (!ConnectivityUtils.isNetworkAvailable(context)) {
            showError(R.string.error_no_internet)
        } else {
            showError(R.string.you_cannot_order_from_this_location)
        }
    }

    /**
     * filtersOnly returns early when no filter applies; skipLocalSort stops a local sort option
     * from reordering the current list before the request.
     */
    fun loadRestaurants(
        loadNextPage: Boolean = false,
        filtersOnly: Boolean = false,
        skipLocalSort: Boolean = false
    ) {
        // Same condition as sybeLiaEnabled, but read fresh for each load.
        val isSybeLiaApiEnabled = SybeliaHelper.hasApiSybeliaItem() && RemoteConfigProvider.getBooleanConfig(AppConfigKeys.IS_SYBELIA_PROXY_ENABLED)
        var isDineIn = false
        if (!canLoadRestaurants(isSybeLiaApiEnabled, loadNextPage)) {
            return
        }
        // API pages count up from currentPage. First loads, and every request without the API
        // path, send page 0; that path pages with nextPageToken.
        val page = if (isSybeLiaApiEnabled && loadNextPage) currentPage + 1 else 0
        var sortBy = RankingCriteria.DISTANCE.value
        val params = buildQueryParams()
        var filtered: Boolean? = null
        // Applied in map order. Example: LOCATION with radius 5000 then a remote SORT on distance
        // ends with rankBy DISTANCE and no radius; with a remote popular sort, radius 5000 stays.
        for ((filter, option) in appliedFilters.value) {
            when (filter.nameKey) {
                SybeLiaFilterName.LOCATION.value -> {
                    params.radius = option.optionValue.toString()
                    params.rankBy = null
                    filtered = true
                }

                SybeLiaFilterName.DINING_TYPE.value -> {
                    params.keyword = option.optionValue
                    filtered = true
                    // Only an explicit true marks the request as dine-in; null or false leave it
                    // off.
                    if (option.qlubOnly == true) {
                        isDineIn = true
                    }
                }

                SybeLiaFilterName.SORT.value -> {
                    applySortOption(params, option, loadNextPage, skipLocalSort)
                    sortBy = resolveSortBy(option)
                    filtered = true
                }
            }
        }
        // A filters-only load with no LOCATION, DINING_TYPE or SORT entry reports false and sends
        // nothing.
        if (filtersOnly && filtered == null) {
            filtersApplied.value = false
            return
        }
        val language = if (RemoteConfigProvider.getRemoteBoolean("is_sybelia_query_locale_enabled")) {
            Locale.getDefault().language
        } else {
            null
        }
        // The page token is sent only for next-page loads; page, totalCount and sortBy travel with
        // it for the API path.
        getNearbyRestaurants(
            NearByRestaurantDTO(
                params.radius,
                currentLatLng.latitude,
                currentLatLng.longitude,
                params.type,
                params.keyword,
                RemoteConfigProvider.getRemoteString("google_near_by_search_api_key"),
                params.rankBy?.value,
                if (loadNextPage) nextPageToken else null,
                language,
                "https://maps.googleapis.com/maps/api/place/nearbysearch/json",
                page,
                totalCount,
                sortBy,
                AreaManager.getInstance().currentAreaCode,
                params.excludeRatingBelow,
                isDineIn
            ),
            loadNextPage,
            isSybeLiaApiEnabled
        )
        // Set as soon as the request is started, before any result arrives; null means no filter
        // took part.
        filtersApplied.value = filtered
    }

    // No further page when the API returned less than a full page, or when Google gave no next page token.
    private fun canLoadRestaurants(isSybeLiaApiEnabled: Boolean, loadNextPage: Boolean): Boolean {
        // Example: with totalCount 20, keeping 14 results from the last page marks it short, so no
        // request is sent.
        if (isSybeLiaApiEnabled && loadNextPage && loadedCount < totalCount) {
            return false
        }
        if (!isSybeLiaApiEnabled && loadNextPage && nextPageToken == null) {
            // Clears filtersApplied before giving up, since no request will follow.
            filtersApplied.value = null
            return false
        }
        return true
    }

    // The radius is only sent when no ranking is configured.
    private fun buildQueryParams(): QueryParams {
        val configRadius = defaultConfig?.radius
        val configType = defaultConfig?.type
        val configRanking = defaultConfig?.ranking
        val minRating = defaultConfig?.excludeOnRating
        // Keyword starts as restaurant on every load; only a DINING_TYPE filter replaces it.
        val keyword = CuisineType.RESTAURANT.value
        val radius = if (configRadius.isNullOrEmpty()) DEFAULT_RADIUS else configRadius
        val type = if (configType.isNullOrEmpty()) CuisineType.RESTAURANT.value else configType
        var queryRadius: String? = null
        var rankBy: RankingCriteria? = null
        // Example: ranking "rating" maps to RATING and is forced to POPULAR, radius stays null; an
        // empty ranking with empty radius sends DEFAULT_RADIUS and no ranking.
        if (configRanking != null && configRanking.isNotEmpty()) {
            rankBy = toRankingCriteria(configRanking)
            if (rankBy != RankingCriteria.DISTANCE && rankBy != RankingCriteria.POPULAR) {
                rankBy = RankingCriteria.POPULAR
            }
        } else {
            queryRadius = radius
        }
        return QueryParams(queryRadius, type, keyword, rankBy, minRating)
    }

    /**
     * A remote option changes the query. A local one reorders a copy of the current list right
     * away, but only on a fresh load without skipLocalSort. Returns true only after a local sort.
     */
    private fun applySortOption(
        params: QueryParams,
        option: SybeLiaOption,
        loadNextPage: Boolean,
        skipLocalSort: Boolean
    ): Boolean? {
        var sorted: Boolean? = null
        if (option.remoteFilter) {
            params.rankBy = option.optionValue?.let { toRankingCriteria(it) }
            // A DISTANCE ranking sends no radius; any other remote ranking keeps the radius or
            // falls back to DEFAULT_RADIUS.
            params.radius = if (params.rankBy == RankingCriteria.DISTANCE) {
                null
            } else {
                params.radius ?: DEFAULT_RADIUS
            }
        } else if (!loadNextPage && !skipLocalSort) {
            _restaurants.value = _restaurants.value?.let {
                it.copy(results = ArrayList(it.results).applySort(option))
            }
            sorted = true
        }
        return sorted
    }

    /**
     * Example: "rating" gives "RATING"; "prominence" or a null value stays lowercase "distance".
     */
    private fun resolveSortBy(option: SybeLiaOption): String {
        var sortBy = RankingCriteria.DISTANCE.value
        val criteria = toRankingCriteria(option.optionValue)
        if (criteria != null &&
            (criteria == RankingCriteria.DISTANCE ||
                    criteria == RankingCriteria.RATING ||
                    criteria == RankingCriteria.DISCOUNT)
        ) {
            sortBy = criteria.value.uppercase(Locale.ROOT)
        }
        return sortBy
    }

    private fun toRankingCriteria(value: String?): RankingCriteria? =
        RankingCriteria.fromValue(value)

    // True when the current area is served by the Google provider.
    private fun isGoogleProvider(): Boolean =
        SybeliaHelper.sybeLiaProviders.any {
            // A provider with null countryCode only matches an empty area code, and a null
            // provider name never matches.
            AreaManager.getInstance().currentAreaCode == (it.countryCode ?: "") &&
                    (it.provider?.equals("google", ignoreCase = true) ?: false)
        }

    /**
     * Google-provider areas win over the API flag; with neither, loading is turned off and no
     * request is made.
     */
    private fun getNearbyRestaurants(
        nearByRestaurantDTO: NearByRestaurantDTO,
        loadNextPage: Boolean = false,
        isSybeLiaApiEnabled: Boolean = false
    ) {
        loading.value = true

        makeApiCall {
            launch {
                if (isGoogleProvider()) {
                    repository.getNearByRestaurants(nearByRestaurantDTO).collect {
                        handleNearbyRestaurantsJsonResult(it, loadNextPage)
                    }
                } else if (isSybeLiaApiEnabled) {
                    repository.getNearByRestaurantsFromAPI(nearByRestaurantDTO).collect {
                        handleNearbyRestaurantsAPIResult(it, loadNextPage)
                    }
                } else {
                    loading.value = false
                }
            }
        }
    }

    /**
     * Parses the raw JSON into RestaurantResponse; null data or a parse error only logs, leaving
     * the list unchanged.
     */
    private fun handleNearbyRestaurantsJsonResult(
        jsonObj: ApiResult<JsonElement>,
        loadMore: Boolean
    ) {
        loading.value = false
        when (jsonObj) {
            is ApiResult.Success -> {
                jsonObj.data?.let { data ->
                    try {
                        val response = Gson().fromJson(
                            data.asJsonObject,
                            RestaurantResponse::class.java
                        )
                        applyRestaurantsResponse(response = response!!, loadMore = loadMore)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            is ApiResult.Failure -> {
                // A server message is translated; without one, the error text is built from the
                // error body and code.
                val message = jsonObj.message
                val errorMsg = if (message != null)
                    DetailedError(translate(message))
                else
                    DetailedError(
                        formatError(jsonObj.errorBody, jsonObj.errorCode),
                        jsonObj.errorBody?.messageValue ?: ""
                    )
                // Emits through viewModelScope because this handler is not a suspend function.
                viewModelScope.launch { errorEvents.emit(errorMsg) }
            }
        }
    }

    private suspend fun handleNearbyRestaurantsAPIResult(
        result: ApiResult<RestaurantResponse>,
        loadMore: Boolean
    ) {
        loading.value = false
        when (result) {
            is ApiResult.Success -> {
                result.data?.let {
                    applyRestaurantsResponse(
                        response = it,
                        loadMore = loadMore
                    )
                }
            }

            is ApiResult.Failure -> {
                val message = result.message
                val errorMsg = if (message != null)
                    DetailedError(translate(message))
                else
                    DetailedError(
                        formatError(result.errorBody, result.errorCode),
                        result.errorBody?.messageValue ?: ""
                    )
                // This handler suspends, so it can emit directly.
                errorEvents.emit(errorMsg)
            }
        }
    }

    /**
     * A fresh load replaces the list and a load-more appends to it; a load-more with no list yet
     * acts as a fresh load.
     */
    private fun applyRestaurantsResponse(response: RestaurantResponse, loadMore: Boolean) {
        response.parseLocations()
        val filteredResults = applyAllFilters(
            response.results,
            defaultConfig
        )

        if (!loadMore) {
            _restaurants.value = response.copy(results = filteredResults)
        } else {
            val current = _restaurants.value
            if (current != null) {
                val updated = ArrayList(current.results)
                updated.addAll(filteredResults)
                _restaurants.value = current.copy(results = updated)
            } else {
                _restaurants.value = response.copy(results = filteredResults)
            }
        }

        // Paging state comes from the response. A missing pageSize keeps the current totalCount.
        currentPage = response.pageNumber ?: 0
        totalCount = response.pageSize ?: totalCount
        // Counts results after local filtering, so a full server page that loses items here reads
        // as a short page in canLoadRestaurants.
        loadedCount = filteredResults.size
        nextPageToken = response.nextPageToken
    }

    /**
     * A null config returns the input untouched. Otherwise, when sybeLiaEnabled is false, runs
     * operational, open-now, minimum-rating and top-rated steps, then the applied sorts.
     */
    private fun applyAllFilters(
        restaurants: ArrayList<RestaurantDTO>,
        config: SybeLiaConfigs?
    ): ArrayList<RestaurantDTO> {
        if (config == null) return restaurants

        var filtered = restaurants

        if (!sybeLiaEnabled.value) {
            filtered = filtered
                .applyOperational(config)
                .filterByOpenNow(config)
                .filterByMinRating(config)
                .applyReverseOrder(config)

            // Local sort options run here, and so does a remote DISTANCE option, so server pages
            // also end up in distance order.
            for ((filter, option) in appliedFilters.value) {
                when {
                    filter.nameKey == SybeLiaFilterName.SORT.value && !option.remoteFilter ->
                        filtered = filtered.applySort(option)

                    filter.nameKey == SybeLiaFilterName.SORT.value &&
                            option.optionValue?.equals(RankingCriteria.DISTANCE.value, true) == true ->
                        filtered = filtered.applySort(option)
                }
            }
        }

        return filtered
    }

    private fun ArrayList<RestaurantDTO>.applyOperational(config: SybeLiaConfigs) =
        if (config.operationalOnly == true) {
            filter { it.getBusinessStatus() == OPERATIONAL_STATUS }.toCollection(ArrayList())
        } else {
            this
        }

    /**
     * A threshold that does not parse skips the filter; when it parses, unrated restaurants are
     * dropped. Example: "3.5" keeps 4.0 and drops 3.4.
     */
    private fun ArrayList<RestaurantDTO>.filterByMinRating(config: SybeLiaConfigs) = try {
        val threshold = config.excludeOnRating?.toFloatOrNull()
        threshold?.let {
            filter { it.fetchRating() != null && it.fetchRating()!! >= threshold }
                .toCollection(ArrayList())
        } ?: this
    } catch (ex: Exception) {
        ex.printStackTrace()
        this
    }

    /**
     * Restaurants without opening hours count as closed and are removed.
     */
    private fun ArrayList<RestaurantDTO>.filterByOpenNow(config: SybeLiaConfigs) =
        if (config.onlyOpenNow == true) {
            filter { it.fetchOpeningHours()?.getOpenNow() == true }
                .toCollection(ArrayList())
        } else {
            this
        }

    /**
     * When topRated is true, sorts a copy by rating, highest first; a missing rating counts as 5.0
     * and sorts to the top.
     */
    private fun ArrayList<RestaurantDTO>.applyReverseOrder(config: SybeLiaConfigs): ArrayList<RestaurantDTO> {
        if (config.topRated == true) {
            return ArrayList(toMutableList().apply {
                if (size > 1) {
                    sortWith(compareByDescending<RestaurantDTO> { it.fetchRating() ?: 5.0f })
                }
            })
        }
        return this@applyReverseOrder
    }

    /**
     * Sorts in place and returns the same list, so other holders of it see the new order; an
     * unknown value leaves it unchanged. Missing ratings count as 5.0, missing photos, hours or
     * rating totals as none.
     */
    private fun ArrayList<RestaurantDTO>.applySort(option: SybeLiaOption): ArrayList<RestaurantDTO> {
        val criteria = option.optionValue?.let(::parseSortOption)

        return when (criteria) {
            SortOption.HIGH_QUALITY -> apply {
                sortByDescending { it.fetchRating() ?: 5.0f }
            }

            SortOption.VISUALLY_ATTRACTIVE -> apply {
                sortByDescending { it.fetchPhotos()?.size ?: 0 }
            }

            SortOption.OPENED -> apply {
                sortByDescending { it.fetchOpeningHours()?.getOpenNow() ?: false }
            }

            SortOption.RATING -> apply {
                sortByDescending { it.fetchRating() ?: 5.0f }
            }

            SortOption.COST_HIGH -> apply {
                sortByDescending { it.fetchUserRatingsTotal() ?: 0 }
            }

            SortOption.COST_LOW -> apply {
                sortBy { it.fetchUserRatingsTotal() ?: 0 }
            }

            SortOption.DISTANCE -> apply {
                sortBy {
                    // A restaurant without a location is measured to latitude 0, longitude 0, and
                    // the current position is read again for every element.
                    val geo = it.geometry?.location
                    val current = LocationTrackingService.getCurrentLatLng()
                    GeoDistance.distanceMeters(
                        current.latitude,
                        current.longitude,
                        geo?.latitude ?: 0.0,
                        geo?.longitude ?: 0.0
                    )
                }
            }

            null -> this
        }
    }

    /**
     * Matches lowercased values; anything else, such as "prominence" or "discount", gives null and
     * no local sort.
     */
    private fun parseSortOption(value: String): SortOption? {
        return when (value.lowercase()) {
            "distance" -> SortOption.DISTANCE
            "costlow" -> SortOption.COST_LOW
            "costhigh" -> SortOption.COST_HIGH
            "rating" -> SortOption.RATING
            "opened" -> SortOption.OPENED
            "visuallyattractive" -> SortOption.VISUALLY_ATTRACTIVE
            "hightquality" -> SortOption.HIGH_QUALITY
            else -> null
        }
    }
}
