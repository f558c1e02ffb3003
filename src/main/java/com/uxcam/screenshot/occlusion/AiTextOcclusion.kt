package com.uxcam.screenshot.occlusion

import com.uxcam.screenshot.model.MLKitLanguage

/**
 * Represents an AI-based text occlusion. It applies the [Effect.TRANSFORM] effect.
 *
 * @property language The language used for text recognition.
 */
class AiTextOcclusion(val language: MLKitLanguage) : VisualOcclusion {
    override fun getType() = OcclusionType.AI_TEXT

    private val effect = Effect.TRANSFORM

    /**
     * Equality and hash depend only on language, since the effect is fixed for this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiTextOcclusion) return false
        // Compares by reference, so only the same language instance counts as equal.
        return language === other.language
    }

    override fun hashCode(): Int {
        return language.hashCode()
    }

    override fun toString(): String {
        return "AITextOcclusion(language=$language)"
    }
}
