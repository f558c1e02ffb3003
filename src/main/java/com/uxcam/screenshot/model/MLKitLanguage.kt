package com.uxcam.screenshot.model

/**
 * Supported languages for ML Kit Text Recognition.
 *
 * @property LATIN Latin-script languages
 * @property CHINESE Chinese characters
 * @property DEVANAGARI Devanagari-script languages
 * @property JAPANESE Japanese characters
 * @property KOREAN Korean characters
 */
enum class MLKitLanguage {
    /**
     * LATIN is the language UXCamAITextOcclusion.Builder uses unless setLanguage is called.
     */
    LATIN,
    CHINESE,
    DEVANAGARI,
    JAPANESE,
    KOREAN,
}
