/*
 * Empty abstract type with no fields or methods; it can only be subclassed, not instantiated.
 */
package me.com.bravono.onboarding.utlis;

public abstract class OnboardingUtils {
}
