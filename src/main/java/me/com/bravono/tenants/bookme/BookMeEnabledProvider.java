/*
 * Singleton factory reporting whether BookMe is enabled; get() boxes the result of isEnabled(),
 * which delegates to BookMeModule.BookMeFlags and returns true.
 */
package me.com.bravono.tenants.bookme;

import dagger.internal.Provider;

public final class BookMeEnabledProvider implements dagger.internal.Factory {
  public static BookMeEnabledProvider getInstance() {
    return Holder.INSTANCE;
  }
  

  public static boolean isEnabled() {
    return BookMeModule.BookMeFlags.isEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * Holder idiom: the class loader creates INSTANCE lazily and thread-safely on the first
   * getInstance call.
   */
  private static final class Holder {
    static final BookMeEnabledProvider INSTANCE = new BookMeEnabledProvider();
  }
}
