/*
 * Empty public class; it declares the type and has no members.
 */
package me.com.bravono;

public class AppSupport {
}
