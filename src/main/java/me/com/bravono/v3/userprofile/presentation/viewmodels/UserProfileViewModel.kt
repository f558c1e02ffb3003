package me.com.bravono.v3.userprofile.presentation.viewmodels

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.device.DeviceUtils
import app.dto.TemporarySession
import app.userprofile.UserProfileEvent
import app.userprofile.UserProfileListingItem
import app.userprofile.UserProfileOptions
import app.userprofile.UserProfilePromoPrefs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.infrastructure.firebase.remoteconfig.AppConfigKeys
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.models.Customer
import me.com.bravono.models.ProfileConfigs
import me.com.bravono.models.PromotionalPreferences
import me.com.bravono.models.PromotionalPreferencesDto
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.network.retrofit.requests.SessionAction
import me.com.bravono.network.retrofit.requests.SessionType
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.utils.OnboardingLauncher
import me.com.bravono.v3.userprofile.data.repositories.UserProfileRepository
import me.com.synetra.models.ToggleOption
import me.com.synetra.theme.common.AppIcons
import ui.components2.ToggleItem

/**
 * The user profile screen: the customer, the profile settings options, the promotional
 * preferences and the wallet statement. Loading is done by the collectors in this package
 * (collectUserProfileSettings, collectJwtTempSession, collectPromotionalPreferences).
 */
class UserProfileViewModel(
    val repository: UserProfileRepository,
    val context: Context
) : BaseViewModel(repository.dataManager) {

    // ---- screen state ----
    private val textState = MutableStateFlow<Map<String, String>?>(null)
    val userProfileStateFlow: StateFlow<Map<String, String>?> = textState.asStateFlow()

    /** The customer shown in the header; replaced by the updated customer after a settings save. */
    val userProfileState = MutableStateFlow<Customer?>(CustomerRepositoryImpl.getInstance().get())
    val customerFlow: StateFlow<Customer?> = userProfileState.asStateFlow()

    val loadingState = MutableStateFlow(true)
    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    /** The profile settings configs, as loaded. */
    val walletState = MutableStateFlow<List<ProfileConfigs>?>(null)
    val customerFlowState: StateFlow<List<ProfileConfigs>?> = walletState.asStateFlow()

    private val profileOptionsState = MutableStateFlow<UserProfileOptions?>(null)
    val optionStateFlow: StateFlow<UserProfileOptions?> = profileOptionsState.asStateFlow()

    private val itemsState = MutableStateFlow<List<UserProfileListingItem>?>(null)
    val promotionStateFlow: StateFlow<List<UserProfileListingItem>?> = itemsState.asStateFlow()

    val promotionState = MutableStateFlow<UserProfilePromoPrefs?>(null)
    val promotionFlow: StateFlow<UserProfilePromoPrefs?> = promotionState.asStateFlow()

    private val moreItemsState = MutableStateFlow<List<UserProfileListingItem>?>(null)
    val mappedItemsFlow: StateFlow<List<UserProfileListingItem>?> = moreItemsState.asStateFlow()

    /** The customer returned by the last settings update. */
    val selectedOptionState = MutableStateFlow<Customer?>(null)
    val selectedOptionFlow: StateFlow<Customer?> = selectedOptionState.asStateFlow()

    /** The wallet statement history. */
    val optionState = MutableStateFlow<WalletDetailsV2?>(null)
    val selectedFlow: StateFlow<WalletDetailsV2?> = optionState.asStateFlow()

    private val itemClickedState = MutableStateFlow<Pair<UserProfileListingItem.UserProfileItemType, String>?>(null)
    val walletFlow: StateFlow<Pair<UserProfileListingItem.UserProfileItemType, String>?> = itemClickedState.asStateFlow()

    // ---- one-off events ----
    /** Error and confirmation messages, shown as a snackbar. */
    val emailErrorFlow = MutableSharedFlow<String?>()
    val emailErrorEvents: MutableSharedFlow<String?> get() = emailErrorFlow

    /** Any emission closes the screen. */
    val closeEvents = MutableSharedFlow<Unit>()
    val toastFlow: SharedFlow<Unit> = closeEvents.asSharedFlow()

    private val deleteAccountEvents = MutableSharedFlow<Unit>()
    val deleteAccountFlow: SharedFlow<Unit> = deleteAccountEvents.asSharedFlow()

    /** The customer and the phone number to update through onboarding. */
    private val onboardingEvents = MutableSharedFlow<Pair<Customer?, String?>>()
    val onboardingFlow: SharedFlow<Pair<Customer?, String?>> = onboardingEvents.asSharedFlow()

    /** An event code and the target; code 1 opens OTP entry for it. */
    private val promotionEvents = MutableSharedFlow<Pair<Int, String?>>()
    val promotionEventFlow: SharedFlow<Pair<Int, String?>> = promotionEvents.asSharedFlow()

    /** The temporary session token used for the promotional preferences calls. */
    var pendingEmail: String = ""

    val isConnectEnabled: String get() = pendingEmail

    init {
        textState.value = object : HashMap<String, String>() {
            override fun get(key: String): String = translate(key)
        }
        moreItemsState.value = listOf(UserProfileListingItem.UserProfileItemType.Logout, UserProfileListingItem.UserProfileItemType.DeleteAccount)
            .map { UserProfileListingItem(AppIcons.chevronRight, translate(it.key!!), userProfileItemType = it) }
        viewModelScope.launch { userProfileState.collect { itemsState.value = buildProfileItems(it) } }
        viewModelScope.launch { collectUserProfileSettings() }
    }

    /** The profile's rows: each field with the customer's value, then the preferences and the account rows. */
    fun buildProfileItems(customer: Customer?): List<UserProfileListingItem> {
        fun row(t: UserProfileListingItem.UserProfileItemType, title: String, value: String?) =
            UserProfileListingItem(AppIcons.chevronRight, title, value, userProfileItemType = t)
        fun option(value: String?) = value?.takeIf { it.isNotEmpty() }?.let { translate(it) }
        return listOf(
            row(UserProfileListingItem.UserProfileItemType.Name, translate("name"), customer?.name),
            row(UserProfileListingItem.UserProfileItemType.PhoneNumber, translate("phone"), customer?.phone),
            row(UserProfileListingItem.UserProfileItemType.Email, translate("email"), customer?.email),
            row(UserProfileListingItem.UserProfileItemType.DateOfBirth, translate("date_of_birth"), customer?.birthday),
            row(UserProfileListingItem.UserProfileItemType.Gender, translate("gender"), option(customer?.gender)),
            row(UserProfileListingItem.UserProfileItemType.Education, translate("education"), option(customer?.education)),
            row(UserProfileListingItem.UserProfileItemType.Employment, translate("employment_type"), option(customer?.employmentType)),
            row(UserProfileListingItem.UserProfileItemType.MaritalStatus, translate("marital_status"), option(customer?.maritalStatus)),
            row(UserProfileListingItem.UserProfileItemType.PromotionalPreferences, translate("promotional_preferences"), null),
            row(UserProfileListingItem.UserProfileItemType.Manage, translate("zalnevia_account"), null)
        )
    }

    fun onAction(event: UserProfileEvent) {
        when (event) {
            UserProfileEvent.OnToolbarBackClicked -> viewModelScope.launch { closeEvents.emit(Unit) }
            is UserProfileEvent.OnUserProfileUpdateClicked -> updateUserProfileSettings(event.settings)
            is UserProfileEvent.OnUserProfileItemTypeClicked -> when (val type = event.userProfileItemType) {
                UserProfileListingItem.UserProfileItemType.DeleteAccount -> onDeleteAccountClicked()
                UserProfileListingItem.UserProfileItemType.PhoneNumber -> onPhoneNumberClicked(event.data?.second)
                UserProfileListingItem.UserProfileItemType.PromotionalPreferences -> loadPromotionalPreferencesSession()
                null -> Unit
                else -> onItemClicked(type, event.data?.second.orEmpty())
            }
            is UserProfileEvent.OnPromoPrefsToggleClicked -> {
                // The untouched toggle keeps its current value; a checked toggle means not opted out.
                val toggles = promotionState.value?.getToggleItemsAlias().orEmpty()
                val smsOn = if (event.toggleOption == ToggleOption.SMS) event.toggleValue
                    else toggles.firstOrNull { it.option == ToggleOption.SMS }?.isChecked ?: true
                val pushOn = if (event.toggleOption == ToggleOption.PUSH) event.toggleValue
                    else toggles.firstOrNull { it.option == ToggleOption.PUSH }?.isChecked ?: true
                updatePromotionalPreferences(optOutSms = !smsOn, optOutPush = !pushOn)
            }
            is UserProfileEvent.LogUserProfileEvent ->
                EventTracker.trackEvent(event.eventName, TrackingEvent(event.contentType, event.interactedFrom))
            is UserProfileEvent.OnUserProfilePrimaryButtonClicked -> {
                // A new email is verified by OTP first when verification is on; the account sheet's
                // logout ends the session and opens onboarding, its delete opens the confirmation.
                if (event.screen == UserProfileListingItem.UserProfileItemType.Logout.key) {
                    SessionManager.getInstance().logout(context)
                    OnboardingLauncher.start(context, true)
                    viewModelScope.launch { closeEvents.emit(Unit) }
                } else if (event.screen == UserProfileListingItem.UserProfileItemType.DeleteAccount.key) {
                    onDeleteAccountClicked()
                } else if (event.screen == UserProfileListingItem.UserProfileItemType.Email.key && isEmailVerificationEnabled()) {
                    onEmailVerificationRequested(event.data)
                } else {
                    updateUserProfileSettings(hashMapOf(event.screen to event.data.orEmpty()))
                }
            }
        }
    }

    fun isEmailVerificationEnabled(): Boolean =
        RemoteConfigProvider.getBooleanConfig(AppConfigKeys.ENABLE_EMAIL_VERIFICATION)

    /** Opens the promotional preferences: a temporary session first, then the preferences. */
    fun loadPromotionalPreferencesSession() {
        viewModelScope.launch { collectJwtTempSession() }
    }

    fun loadPromotionalPreferences() {
        viewModelScope.launch { collectPromotionalPreferences() }
    }

    fun updatePromotionalPreferences(optOutSms: Boolean, optOutPush: Boolean) {
        viewModelScope.launch {
            sendPromotionalPreferences(
                this@UserProfileViewModel,
                PromotionalPreferencesDto(
                    optOutSms = optOutSms,
                    optOutPush = optOutPush,
                    action = SessionAction.USER_PREFERENCES.action,
                    type = SessionType.CUSTOMER.type
                )
            )
        }
    }

    fun updateUserProfileSettings(settings: HashMap<String, Any>) {
        viewModelScope.launch { sendUserProfileSettings(this@UserProfileViewModel, settings) }
    }

    fun onItemClicked(type: UserProfileListingItem.UserProfileItemType, value: String) {
        itemClickedState.value = Pair(type, value)
    }

    fun onDeleteAccountClicked() {
        viewModelScope.launch { deleteAccountEvents.emit(Unit) }
    }

    fun onPhoneNumberClicked(phoneNumber: String?) {
        viewModelScope.launch { onboardingEvents.emit(Pair(userProfileState.value, phoneNumber)) }
    }

    fun onEmailVerificationRequested(email: String?) {
        viewModelScope.launch { promotionEvents.emit(Pair(1, email)) }
    }

    fun buildUserSession(): TemporarySession =
        TemporarySession(
            imei = DeviceUtils.getDeviceId(context),
            action = SessionAction.USER_PREFERENCES.action
        )

    fun buildPreferencesPayload(): String = pendingEmail

    /** The SMS and push toggles are on when the customer has not opted out. */
    fun buildPromotionalPreferences(preferences: PromotionalPreferences): UserProfilePromoPrefs =
        UserProfilePromoPrefs(
            headerText = translate("promotional_preferences"),
            toggleItems = listOf(
                ToggleItem(
                    option = ToggleOption.SMS,
                    icon = null,
                    title = translate("sms"),
                    description = null,
                    isChecked = preferences.optOutSms != true
                ),
                ToggleItem(
                    option = ToggleOption.PUSH,
                    icon = null,
                    title = translate("push_notifications"),
                    description = null,
                    isChecked = preferences.optOutPush != true
                )
            )
        )

    /** Each option list pairs the config key with its translated label. */
    fun loadProfileConfigs(configs: Array<ProfileConfigs>) {
        val upgrade = configs.firstOrNull()?.PassengerProfileUpgrade ?: return
        profileOptionsState.value = UserProfileOptions(
            genderOptions = upgrade.gender.map { it to translate(it) },
            educationOptions = upgrade.education.map { it to translate(it) },
            employmentOptions = upgrade.employmentType.map { it to translate(it) },
            maritalStatusOptions = upgrade.maritalStatus.map { it to translate(it) }
        )
    }
}
