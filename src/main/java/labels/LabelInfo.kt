/*
 * Holds four optional text fields; the private constructor means instances come only from
 * Factory.create, whose null defaults let callers pass just the fields they need.
 */
package labels

class LabelInfo private constructor(
    var title: String?,
    var subtitle: String?,
    var code: String?,
    var description: String?
) {
    companion object Factory {
        fun create(
            title: String? = null,
            subtitle: String? = null,
            code: String? = null,
            description: String? = null
        ): LabelInfo = LabelInfo(title, subtitle, code, description)
    }
}
