package me.com.bravono.di.hilt.modules;

import me.com.bravono.di.hilt.modules.auth.HeaderManager;

public final class AuthCredentialsProvider implements bb.e_2 {
  @Override
  public HeaderManager get() {
    return provideAuthCredentials();
  }

  public static AuthCredentialsProvider create() {
    return InstanceHolder.INSTANCE;
  }


  public static HeaderManager provideAuthCredentials() {
    // The HeaderManager needs no inputs here. Every get call goes back to
    // NetworkModule.provideHeaderManager.
    return (HeaderManager) bb.d_2.c(NetworkModule.INSTANCE.provideHeaderManager());
  }

  private static final class InstanceHolder {
    static final AuthCredentialsProvider INSTANCE = new AuthCredentialsProvider();
  }
}
