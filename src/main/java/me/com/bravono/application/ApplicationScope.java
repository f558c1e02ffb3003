/*
 * Final and empty: it holds no state and cannot be subclassed.
 */
package me.com.bravono.application;

public final class ApplicationScope {}
