/*
 * Declares an empty abstract base class with no members at all.
 */
package me.com.bravono.models;

public abstract class AbstractDriverModel {
}
