/*
 * Supplies the FirebaseAnalytics object via AppModule.provideFirebaseAnalytics: each get()
 * resolves a Context from the stored provider, passes it on and runs the not-null check, which
 * throws NullPointerException if the module returns null.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider contextProvider;

  private FirebaseAnalyticsProvider(dagger.internal.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics((Context) contextProvider.get());
  }

  public static FirebaseAnalyticsProvider create(dagger.internal.Provider contextProvider) {
    return new FirebaseAnalyticsProvider(contextProvider);
  }

  /**
   * Can be called directly with a Context, without going through the factory's provider.
   */
  public static FirebaseAnalytics provideFirebaseAnalytics(Context context) {
    return (FirebaseAnalytics) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFirebaseAnalytics(context));
  }
}
