package me.com.bravono.v2.network.utils

/**
 * Sets the annotated Object field using JsonPath.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonPathField(
    val value: String,
    val alternate: Array<String> = []
)
