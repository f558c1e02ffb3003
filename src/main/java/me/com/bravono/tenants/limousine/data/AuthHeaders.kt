package me.com.bravono.tenants.limousine.data

/**
 * Extension to create a Bearer header from a raw token.
 */
fun String.toBearerHeader(): String = "Bearer $this"
