/*
 * A closed set of three search variants, so a when over them needs no else.
 */
package me.com.bravono.v3.landmark.presentation.components

sealed interface SearchVariant {
    object SearchVariantOne : SearchVariant

    object SearchVariantTwo : SearchVariant

    object SearchVariantThree : SearchVariant
}
