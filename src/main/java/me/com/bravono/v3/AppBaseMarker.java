/*
 * Declares an empty abstract base type with no members or behavior.
 */
package me.com.bravono.v3;

public abstract class AppBaseMarker {}
