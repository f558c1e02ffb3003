package me.com.bravono.infrastructure.firebase

/** The app has one translation manager; this is its name in the older screens. */
typealias TranslationManager = me.com.raltatia.repos.TranslationManager
