package me.com.bravono.di.hilt.modules;

public final class MainDispatcherProvider implements bb.e_2 {
  @Override
  public kotlinx.coroutines.J_2 get() {
    return provideMainDispatcher();
  }

  public static MainDispatcherProvider create() {
    return InstanceHolder.INSTANCE;
  }


  public static kotlinx.coroutines.J_2 provideMainDispatcher() {
    // Backed by AppModule.provideDefaultDispatcher, not provideMainDispatcher, so callers get
    // whatever the default-dispatcher method returns.
    return (kotlinx.coroutines.J_2) bb.d_2.c(AppModule.INSTANCE.provideDefaultDispatcher());
  }

  private static final class InstanceHolder {
    static final MainDispatcherProvider INSTANCE = new MainDispatcherProvider();
  }
}
