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
    // Backed by AppModule.provideMainDispatcher, so this class hands out whatever the
    // main-dispatcher method returns.
    return (kotlinx.coroutines.CoroutineDispatcher) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMainImmediateDispatcher());
  }

  private static final class InstanceHolder {
    static final DefaultDispatcherProvider INSTANCE = new DefaultDispatcherProvider();
  }
}
