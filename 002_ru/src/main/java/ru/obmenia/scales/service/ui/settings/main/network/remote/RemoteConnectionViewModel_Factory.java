/*
 * Creates RemoteConnectionViewModel objects: get() resolves the stored UserScales provider at call
 * time and passes the result to newInstance, so every call returns a separate view model.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;

public final class RemoteConnectionViewModel_Factory implements Factory<RemoteConnectionViewModel> {
  private final Provider<UserScales> userScalesProvider;

  public RemoteConnectionViewModel_Factory(Provider<UserScales> userScalesProvider) {
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public RemoteConnectionViewModel get() {
    return newInstance(userScalesProvider.get());
  }

  /**
   * Does the same as the public constructor, giving callers a static way to obtain the factory
   * with the provider stored unresolved.
   */
  public static RemoteConnectionViewModel_Factory create(Provider<UserScales> userScalesProvider) {
    return new RemoteConnectionViewModel_Factory(userScalesProvider);
  }

  public static RemoteConnectionViewModel newInstance(UserScales userScales) {
    return new RemoteConnectionViewModel(userScales);
  }
}
