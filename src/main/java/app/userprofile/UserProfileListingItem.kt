/*
 * Describes one row of a profile listing: optional first and second texts, up to three icon ids, a
 * divider flag and an item type. Every property is private, so callers read the row only through
 * the getter functions. The getters return values unchanged, and a missing value comes back as
 * null.
 */
package app.userprofile

data class UserProfileListingItem(
    private val trailingIcon: Int? = null,
    private val firstTextTitle: String? = null,
    private val secondTextTitle: String? = null,
    private val secondTextIcon: Int? = null,
    private val leadingIcon: Int? = null,
    private val shouldShowDivider: Boolean = true,
    private val userProfileItemType: UserProfileItemType? = null
) {

    /**
     * Each subtype is a singleton with an optional string key. PromotionalPreferences, Manage and
     * None keep the null default, so code that looks items up by key cannot find these three.
     */
    sealed class UserProfileItemType(val key: String? = null) {
        data object Name : UserProfileItemType(key = "name")
        data object Email : UserProfileItemType(key = "email")
        data object PhoneNumber : UserProfileItemType(key = "phone")
        data object DateOfBirth : UserProfileItemType(key = "birthday")
        data object Gender : UserProfileItemType(key = "gender")
        data object Education : UserProfileItemType(key = "education")
        data object Employment : UserProfileItemType(key = "employment_type")
        data object PromotionalPreferences : UserProfileItemType()
        data object MaritalStatus : UserProfileItemType(key = "marital_status")
        data object Manage : UserProfileItemType()
        data object Logout : UserProfileItemType(key = "logout")
        data object DeleteAccount : UserProfileItemType(key = "delete_account")
        data object None : UserProfileItemType()
    }

    fun getFirstText(): String? = firstTextTitle

    fun getSecondText(): String? = secondTextTitle

    fun getLeadingIconOrNull(): Int? = leadingIcon

    fun getSecondTextIconOrNull(): Int? = secondTextIcon

    fun getTrailingIconOrNull(): Int? = trailingIcon

    /**
     * This defaults to true, so a row shows a divider unless it is built with false.
     */
    fun isShowingDivider() = shouldShowDivider

    /**
     * This returns null when no type was given, which is not the same as the None subtype.
     */
    fun getItemType(): UserProfileItemType? = userProfileItemType
}
