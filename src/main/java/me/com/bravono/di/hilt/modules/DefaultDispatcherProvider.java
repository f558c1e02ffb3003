/*
 * Stateless factory for a CoroutineDispatcher: get() delegates to the static
 * provideDefaultDispatcher, and create returns one shared instance because there is nothing
 * per-instance to hold.
 */
package me.com.bravono.di.hilt.modules;

public final class DefaultDispatcherProvider implements dagger.internal.Factory {
  @Override
  public kotlinx.coroutines.CoroutineDispatcher get() {
    return provideDefaultDispatcher();
  }

  public static DefaultDispatcherProvider create() {
    return InstanceHolder.INSTANCE;
  }


  public static kotlinx.coroutines.CoroutineDispatcher provideDefaultDispatcher() {
    // Backed by AppModule.provideDefaultDispatcher, so this class hands out whatever the
    // default-dispatcher method returns.
    return (kotlinx.coroutines.CoroutineDispatcher) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDefaultDispatcher());
  }

  /**
   * The holder delays building INSTANCE until create first touches it, and class initialization
   * runs only once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    static final DefaultDispatcherProvider INSTANCE = new DefaultDispatcherProvider();
  }
}
