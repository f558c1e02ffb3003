/*
 * Supplies the HeaderManager from NetworkModule.provideHeaderManager, which takes no inputs, so
 * the factory holds no state and create always returns one shared instance.
 */
package me.com.bravono.di.hilt.modules;

import me.com.bravono.di.hilt.modules.auth.HeaderManager;

public final class AuthCredentialsProvider implements dagger.internal.Factory {
  @Override
  public HeaderManager get() {
    return provideAuthCredentials();
  }

  public static AuthCredentialsProvider create() {
    return InstanceHolder.INSTANCE;
  }


  public static HeaderManager provideAuthCredentials() {
    return (HeaderManager) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHeaderManager());
  }

  /**
   * The JVM builds INSTANCE when create first touches this holder, and class initialization runs
   * only once.
   */
  private static final class InstanceHolder {
    static final AuthCredentialsProvider INSTANCE = new AuthCredentialsProvider();
  }
}
