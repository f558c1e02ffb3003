package me.com.bravono;

/**
 * Ids of the data-binding variables and observable properties that the binding classes name, as the
 * data-binding compiler writes them. The app's bindings only use {@code _all}.
 */
public class BR {
  public static final int _all = 0;
}
