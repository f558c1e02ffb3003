/*
 * Abstract with no members, so it can only be subclassed, never instantiated.
 */
package me.com.bravono.application;

public abstract class AppUtils {
}
