/*
 * Hands out the CoroutineDispatcher returned by AppModule.provideIoDispatcher, after a null check.
 * The factory has no inputs, so create always returns the one instance built lazily in
 * InstanceHolder.
 */
package me.com.bravono.di.hilt.modules;

public final class CoroutineScopeProvider implements dagger.internal.Factory {
  @Override
  public kotlinx.coroutines.CoroutineDispatcher get() {
    return provideCoroutineScope();
  }

  public static CoroutineScopeProvider create() {
    return InstanceHolder.INSTANCE;
  }


  public static kotlinx.coroutines.CoroutineDispatcher provideCoroutineScope() {
    return (kotlinx.coroutines.CoroutineDispatcher) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIoDispatcher());
  }

  private static final class InstanceHolder {
    static final CoroutineScopeProvider INSTANCE = new CoroutineScopeProvider();
  }
}
