/*
 * Lists negative surge variants, each carrying an integer code unrelated to declaration order.
 */
package me.com.bravono.infrastructure.firebase

enum class NegativeSurgeVariant(val value: Int) {
    BANNER_VARIANT(1),
    FIRE_VARIANT(2),
    NONE(0),
    BASELINE(3),
}
