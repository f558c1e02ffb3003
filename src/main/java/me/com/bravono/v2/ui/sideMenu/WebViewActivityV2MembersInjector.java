/*
 * Fills WebViewActivityV2's network connection observer: injectMembers casts the object and calls
 * injectActivity, which takes a ConnectivityLiveData from the stored provider and assigns it to
 * the field.
 */
package me.com.bravono.v2.ui.sideMenu;

import dagger.MembersInjector;
import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class WebViewActivityV2MembersInjector implements MembersInjector {
  private final Provider provider;

  private WebViewActivityV2MembersInjector(Provider provider) {
    this.provider = provider;
  }

  public static MembersInjector create(Provider provider) {
    return new WebViewActivityV2MembersInjector(provider);}

  /**
   * Static, so callers can set the field without an injector; any earlier value is overwritten.
   */
  public static void injectConnectivityManager(
      WebViewActivityV2 instance, ConnectivityLiveData connectivityLiveData) {
    instance.networkConnectionObserver = connectivityLiveData;
  }

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for any object that is not a WebViewActivityV2.
    injectActivity((WebViewActivityV2) instance);
  }

  public void injectActivity(WebViewActivityV2 instance) {
    injectConnectivityManager(instance, (ConnectivityLiveData)provider.get());}
}
