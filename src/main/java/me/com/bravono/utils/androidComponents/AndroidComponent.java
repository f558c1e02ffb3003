/*
 * Empty abstract base with only a public no-argument constructor.
 */
package me.com.bravono.utils.androidComponents;

public abstract class AndroidComponent {

    public AndroidComponent() {
    }
}
