package me.com.bravono.di.hilt.modules;

public final class AuthRetrofitProvider implements bb.e_2 {
  private final bb.e_2 configProvider;

  private AuthRetrofitProvider(bb.e_2 configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public retrofit2.w_2 get() {
    // hands over the provider itself, not its value
    return provideAuthRetrofit(configProvider);
  }

  public static AuthRetrofitProvider create(bb.e_2 configProvider) {
    return new AuthRetrofitProvider(configProvider);
  }

  /**
   * This calls NetworkModule2.provideStaticRetrofit, while ApiRetrofitProvider goes through
   * provideStaticContentRetrofit instead.
   */
  public static retrofit2.w_2 provideAuthRetrofit(pb.a_2 configProvider) {
    return (retrofit2.w_2) bb.d_2.c(NetworkModule2.INSTANCE.provideStaticRetrofit(configProvider));
  }
}
