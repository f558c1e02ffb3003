/*
 * Stateless Dagger factory for a CoroutineDispatcher: get() forwards to the static
 * provideMainDispatcher, and create returns the single instance from InstanceHolder, built on
 * first call.
 */
package me.com.bravono.di.hilt.modules;

public final class MainDispatcherProvider implements dagger.internal.Factory {
  @Override
  public kotlinx.coroutines.CoroutineDispatcher get() {
    return provideMainDispatcher();
  }

  public static MainDispatcherProvider create() {
    return InstanceHolder.INSTANCE;
  }


  public static kotlinx.coroutines.CoroutineDispatcher provideMainDispatcher() {
    // Backed by AppModule.provideMainImmediateDispatcher, so callers get
    // whatever the main-dispatcher method returns.
    return (kotlinx.coroutines.CoroutineDispatcher) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMainImmediateDispatcher());
  }

  /**
   * Class initialization of this holder runs only once, so every create call sees the same object.
   */
  private static final class InstanceHolder {
    static final MainDispatcherProvider INSTANCE = new MainDispatcherProvider();
  }
}
