/*
 * Exception with no message or state of its own; only its type distinguishes it.
 */
package me.com.bravono.infrastructure.network.exception

class PhoneVerificationException : Exception()
