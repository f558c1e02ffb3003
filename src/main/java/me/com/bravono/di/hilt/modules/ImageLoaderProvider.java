/*
 * Supplies a ChuckerInterceptor, the type OkHttpClientProvider casts its first dependency to. Each
 * get() resolves a Context and calls the static provideImageLoader, which delegates to
 * NetworkModule. No value is kept between calls.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

public final class ImageLoaderProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider contextProvider;

  private ImageLoaderProvider(dagger.internal.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public com.chuckerteam.chucker.api.ChuckerInterceptor get() {
    // The Context cast is unchecked until run time because the provider is raw. A module return
    // that is not a ChuckerInterceptor makes the cast in provideImageLoader throw
    // ClassCastException.
    return provideImageLoader((Context) contextProvider.get());
  }

  public static ImageLoaderProvider create(dagger.internal.Provider contextProvider) {
    return new ImageLoaderProvider(contextProvider);
  }

  public static com.chuckerteam.chucker.api.ChuckerInterceptor provideImageLoader(Context context) {
    // The value is whatever NetworkModule.provideOkHttpClient returns for this Context, cast to
    // com.chuckerteam.chucker.api.ChuckerInterceptor.
    return (com.chuckerteam.chucker.api.ChuckerInterceptor) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(context));
  }
}
