/*
 * Supplies ConfigEndpoints from NetworkModule2.provideEndpoints, which needs no inputs. create
 * therefore returns one shared factory, and each get() calls the module method again and rejects a
 * null result.
 */
package me.com.bravono.di.hilt.modules;

import me.com.bravono.network.retrofit.endpoints.ConfigEndpoints;

public final class EndpointServiceProvider implements dagger.internal.Factory {
  @Override
  public ConfigEndpoints get() {
    return provideEndpoints();
  }

  public static EndpointServiceProvider create() {
    return InstanceHolder.INSTANCE;
  }


  public static ConfigEndpoints provideEndpoints() {
    return (ConfigEndpoints) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideEndpoints());
  }

  private static final class InstanceHolder {
    static final EndpointServiceProvider INSTANCE = new EndpointServiceProvider();
  }
}
