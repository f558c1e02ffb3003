package me.com.bravono.di.hilt.modules.auth;

import bb.e_2;

public final class AuthServiceFactory
implements e_2 {

  private final e_2 dependencyProvider;

  private AuthServiceFactory(e_2 dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // Every call builds a new HeaderInterceptor; the cast throws ClassCastException if the
    // provider yields anything but a HeaderManager.
    return newInstance((HeaderManager)dependencyProvider.get());
  }

  public static AuthServiceFactory create(e_2 dependencyProvider) {
    return new AuthServiceFactory(dependencyProvider);
  }

  public static HeaderInterceptor newInstance(HeaderManager headerManager) {
    return new HeaderInterceptor(headerManager);
  }
}
