/*
 * Abstract class with no members; it cannot be instantiated and gives subclasses nothing beyond
 * Object.
 */
package me.com.bravono.presentation.menu.drawer;

public abstract class DrawerMenuBase {
}
