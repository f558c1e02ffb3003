package me.com.synetra.models

enum class BannerType {
    VIDEO, IMAGE, GIF, NONE;

    companion object {
        fun parse(value: String?): BannerType {
            return try {
                // Convert to uppercase to handle "video", "Video", or "VIDEO"
                val cleanValue = value?.uppercase() ?: ""
                // Uppercasing does not help a null value, which becomes "" and makes valueOf
                // throw, so null also yields NONE.
                BannerType.valueOf(cleanValue)
            } catch (e: Exception) {
                // Fallback to NONE if the value doesn't match one of the above
                NONE
            }
        }
    }
}
