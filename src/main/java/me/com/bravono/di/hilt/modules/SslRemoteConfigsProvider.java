package me.com.bravono.di.hilt.modules;

import me.com.bravono.di.hilt.modules.sslpining.SSLRemoteConfigs;

public final class SslRemoteConfigsProvider implements dagger.internal.Factory {
  @Override
  public SSLRemoteConfigs get() {
    return provideSslRemoteConfigs();
  }

  public static SslRemoteConfigsProvider create() {
    return InstanceHolder.INSTANCE;
  }


  /**
   * Unlike the sibling providers, this returns the value as NetworkModule2 holds it, with no
   * Preconditions.checkNotNullFromProvides around it.
   */
  public static SSLRemoteConfigs provideSslRemoteConfigs() {
    return NetworkModule2.INSTANCE.getSslRemoteConfigs();
  }

  private static final class InstanceHolder {
    static final SslRemoteConfigsProvider INSTANCE = new SslRemoteConfigsProvider();
  }
}
