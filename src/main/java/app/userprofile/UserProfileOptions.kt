/*
 * Holds the choice lists for four profile fields as nullable lists of string pairs. Each list is
 * null unless supplied, and the getters return it unchanged.
 */
package app.userprofile

data class UserProfileOptions(
    private val genderOptions: List<Pair<String, String>>? = null,
    private val educationOptions: List<Pair<String, String>>? = null,
    private val employmentOptions: List<Pair<String, String>>? = null,
    private val maritalStatusOptions: List<Pair<String, String>>? = null
) {

    fun getGenderList() = genderOptions

    fun getEducationList() = educationOptions

    fun getEmploymentList() = employmentOptions

    fun getMaritalStatusList() = maritalStatusOptions

}
