package me.com.bravono.di.hilt.modules;

public final class DefaultDispatcherProvider implements bb.e_2 {
  @Override
  public kotlinx.coroutines.J_2 get() {
    return provideDefaultDispatcher();
  }

  public static DefaultDispatcherProvider create() {
    return InstanceHolder.INSTANCE;
  }


  public static kotlinx.coroutines.J_2 provideDefaultDispatcher() {
    // Backed by AppModule.provideMainDispatcher, so this class hands out whatever the
    // main-dispatcher method returns.
    return (kotlinx.coroutines.J_2) bb.d_2.c(AppModule.INSTANCE.provideMainDispatcher());
  }

  private static final class InstanceHolder {
    static final DefaultDispatcherProvider INSTANCE = new DefaultDispatcherProvider();
  }
}
