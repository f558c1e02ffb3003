/*
 * Holds the driver fields for the cancellation view, built by create from a nullable DriverDetail.
 */
package me.com.bravono.v3.postacceptance.data.models

data class DriverDetailsCancellation(
    val image: String,
    val name: String,
    val rating: String,
    val phone: String
) {
    companion object {

        /**
         * Returns null when driverDetail is null; a null phone becomes an empty string, and the
         * other fields pass through unchanged.
         */
        fun create(driverDetail: DriverDetail?): DriverDetailsCancellation? {
            return driverDetail?.let {
                DriverDetailsCancellation(
                    image = it.image,
                    name = it.name,
                    rating = it.rating,
                    phone = it.phone.orEmpty()
                )
            }
        }
    }
}
