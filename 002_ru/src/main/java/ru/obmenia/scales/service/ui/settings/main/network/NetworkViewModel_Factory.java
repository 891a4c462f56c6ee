/*
 * Builds a NetworkViewModel from a Provider of UserScales. The factory keeps the provider, and on
 * every get() it asks that provider for a UserScales and passes it to newInstance, which calls the
 * view model constructor directly.
 */
package ru.obmenia.scales.service.ui.settings.main.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;

public final class NetworkViewModel_Factory implements Factory<NetworkViewModel> {
  private final Provider<UserScales> userScalesProvider;

  public NetworkViewModel_Factory(Provider<UserScales> userScalesProvider) {
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public NetworkViewModel get() {
    return newInstance(userScalesProvider.get());
  }

  public static NetworkViewModel_Factory create(Provider<UserScales> userScalesProvider) {
    return new NetworkViewModel_Factory(userScalesProvider);
  }

  public static NetworkViewModel newInstance(UserScales userScales) {
    return new NetworkViewModel(userScales);
  }
}
