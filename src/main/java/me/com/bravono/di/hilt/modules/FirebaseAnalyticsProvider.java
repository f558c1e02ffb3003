package me.com.bravono.di.hilt.modules;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsProvider implements bb.e_2 {
  private final bb.e_2 contextProvider;

  private FirebaseAnalyticsProvider(bb.e_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The Context is resolved per call and passed straight to AppModule.provideFirebaseAnalytics.
    // This class keeps no FirebaseAnalytics of its own.
    return provideFirebaseAnalytics((Context) contextProvider.get());
  }

  public static FirebaseAnalyticsProvider create(bb.e_2 contextProvider) {
    return new FirebaseAnalyticsProvider(contextProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(Context context) {
    return (FirebaseAnalytics) bb.d_2.c(AppModule.INSTANCE.provideFirebaseAnalytics(context));
  }
}
