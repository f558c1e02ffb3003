/*
 * Abstract base with no members, so subclasses inherit nothing from it.
 */
package me.com.bravono.infrastructure.service.google;

public abstract class GoogleServiceBase {
}
