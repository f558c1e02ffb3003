package me.com.bravono.di.hilt.modules;

public final class CoroutineScopeProvider implements bb.e_2 {
  @Override
  public kotlinx.coroutines.J_2 get() {
    return provideCoroutineScope();
  }

  public static CoroutineScopeProvider create() {
    return InstanceHolder.INSTANCE;
  }


  public static kotlinx.coroutines.J_2 provideCoroutineScope() {
    // Backed by AppModule.provideIoDispatcher, so the returned value is what that method yields,
    // not a scope built here.
    return (kotlinx.coroutines.J_2) bb.d_2.c(AppModule.INSTANCE.provideIoDispatcher());
  }

  private static final class InstanceHolder {
    static final CoroutineScopeProvider INSTANCE = new CoroutineScopeProvider();
  }
}
