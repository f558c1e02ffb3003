/*
 * Empty abstract base with only a public no-argument constructor.
 */
package me.com.bravono.utils.extensions;

public abstract class Extensions {

    public Extensions() {
    }
}
