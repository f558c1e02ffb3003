/*
 * Supplies a Context as a Dagger factory: get() pulls the Application from the stored provider,
 * hands it to AppModule.provideContext and runs the result through Dagger's not-null check, so a
 * null return throws instead of being injected.
 */
package me.com.bravono.di.hilt.modules;

import android.app.Application;
import android.content.Context;

public final class ApplicationContextProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider applicationProvider;

  private ApplicationContextProvider(dagger.internal.Provider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The stored Provider is raw, so a provider yielding anything other than an Application fails
    // this cast with ClassCastException at run time.
    return provideContext((Application) applicationProvider.get());
  }

  public static ApplicationContextProvider create(dagger.internal.Provider applicationProvider) {
    return new ApplicationContextProvider(applicationProvider);
  }

  public static Context provideContext(Application application) {
    return (Context) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideContext(application));
  }
}
