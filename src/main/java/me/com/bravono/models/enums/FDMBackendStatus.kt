/*
 * Parcelable backend review status whose parcel form is only the constant's name, read back with
 * valueOf; it also picks which statuses get a translated label.
 */
package me.com.bravono.models.enums

import android.os.Parcel
import android.os.Parcelable
import me.com.raltatia.repos.TranslationManager

enum class FDMBackendStatus : Parcelable {
    REQUEST_DETECTION,
    IN_REVIEW,
    FDM_PASSED,
    AGENT_PASSED,
    AUTO_PASSED,
    AUTO_PASSED_TIMEOUT,
    AGENT_CANCELLED;

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return A bitmask indicating the set of special object types marshaled
     * by the Parcelable.
     */
    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Only IN_REVIEW and AGENT_CANCELLED return text, using the constant name as translation key;
     * the when has no else branch, so a new constant won't compile until it gets one.
     */
    fun getSpecialStatusText(translationManager: TranslationManager): String?{
    return when(this){
        IN_REVIEW -> translationManager.getTranslation(this.name)
        AGENT_CANCELLED -> translationManager.getTranslation(this.name)
        AUTO_PASSED -> null;
        AUTO_PASSED_TIMEOUT -> null;
        AGENT_PASSED -> null;
        FDM_PASSED -> null;
        REQUEST_DETECTION -> null;
    }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<FDMBackendStatus> {
        override fun createFromParcel(parcel: Parcel): FDMBackendStatus {
            // A null string fails the !! and an unknown name makes valueOf throw, so writer and
            // reader need the same constants.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FDMBackendStatus?> {
            return arrayOfNulls(size)
        }
    }
}
