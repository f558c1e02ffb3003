/*
 * Gson model holding one "cancellation_fine" amount, zero when the key is absent.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

class CancellationFine {

    @SerializedName("cancellation_fine")
    var cancellationFine: Float = 0.toFloat()
        private set
}
