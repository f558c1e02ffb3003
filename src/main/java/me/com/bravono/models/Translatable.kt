package me.com.bravono.models

import app.translation2.TranslationTextResponse

/**
 * A message whose text can be shown translated; translationResponse holds the translation.
 */
interface Translatable {
    var translationResponse: TranslationTextResponse?
}
