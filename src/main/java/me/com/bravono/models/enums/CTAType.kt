/*
 * Call-to-action enum that carries its string value, but fromValue hard-codes the reverse mapping
 * instead of reading value, so both must change together.
 */
package me.com.bravono.models.enums

enum class CTAType(public val value: String) {
    UN_SPECIFIED(""),PICK_UP("pickup"), DESTINATION("destination"), DROP_OFF("dropoff");

    companion object {
        @JvmStatic
        fun fromValue(ctaType : String?) = when(ctaType){
            "pickup" -> PICK_UP
            "destination" -> DESTINATION
            "dropoff" -> DROP_OFF
            else -> UN_SPECIFIED
        }
    }

}
