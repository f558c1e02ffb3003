package me.com.bravono.di.hilt.modules;

import android.content.Context;

public final class ImageLoaderProvider implements bb.e_2 {
  private final bb.e_2 contextProvider;

  private ImageLoaderProvider(bb.e_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public E3.b get() {
    return provideImageLoader((Context) contextProvider.get());
  }

  public static ImageLoaderProvider create(bb.e_2 contextProvider) {
    return new ImageLoaderProvider(contextProvider);
  }

  public static E3.b provideImageLoader(Context context) {
    // The value is whatever NetworkModule.provideOkHttpClient returns for this Context, cast to
    // E3.b.
    return (E3.b) bb.d_2.c(NetworkModule.INSTANCE.provideOkHttpClient(context));
  }
}
