package com.uxcam.screenshot.model

/**
 * AI-driven text occlusion using ML Kit Text Recognition for the configured [language].
 */
class UXCamAITextOcclusion private constructor(
    override val isWithoutGesture: Boolean,
    override val screens: List<String>?,
    override val excludeMentionedScreens: Boolean,
    val language: MLKitLanguage,
) : UXCamOcclusion {
    /**
     * The constructor is private, so this Builder is the only way to create instances; build()
     * copies the current values, so later setter calls leave earlier results unchanged.
     */
    class Builder {
        private var withoutGesture = true
        /**
         * No setter exists for these two, so every built instance has screens null and
         * excludeMentionedScreens false.
         */
        private val screens: List<String>? = null
        private val excludeMentionedScreens = false
        private var language = MLKitLanguage.LATIN

        /**
         * Sets the language/script for text recognition.
         *
         * @param language the target language (default: [MLKitLanguage.LATIN])
         * @return this Builder for chaining
         */
        fun setLanguage(language: MLKitLanguage) = apply { this.language = language }

        /**
         * Sets whether the occlusion applies without gestures (default: true).
         *
         * @return this Builder for chaining
         */
        fun withoutGesture(withoutGesture: Boolean) = apply { this.withoutGesture = withoutGesture }

        /**
         * Builds and returns an immutable [UXCamAITextOcclusion].
         *
         * @return the configured occlusion
         */
        fun build() =
            UXCamAITextOcclusion(
                isWithoutGesture = withoutGesture,
                screens = screens,
                excludeMentionedScreens = excludeMentionedScreens,
                language = language,
            )
    }
}
