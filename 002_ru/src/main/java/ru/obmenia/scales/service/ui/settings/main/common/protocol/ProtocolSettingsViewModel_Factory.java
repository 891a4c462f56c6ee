/*
 * Provides ProtocolSettingsViewModel instances whose only dependency is UserScales. get() resolves
 * the stored provider on each call and passes the result to newInstance. create wraps a provider,
 * while newInstance builds directly from a resolved value.
 */
package ru.obmenia.scales.service.ui.settings.main.common.protocol;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;

public final class ProtocolSettingsViewModel_Factory implements Factory<ProtocolSettingsViewModel> {
  private final Provider<UserScales> userScalesProvider;

  public ProtocolSettingsViewModel_Factory(Provider<UserScales> userScalesProvider) {
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public ProtocolSettingsViewModel get() {
    return newInstance(userScalesProvider.get());
  }

  public static ProtocolSettingsViewModel_Factory create(
      Provider<UserScales> userScalesProvider) {
    return new ProtocolSettingsViewModel_Factory(userScalesProvider);
  }

  public static ProtocolSettingsViewModel newInstance(UserScales userScales) {
    return new ProtocolSettingsViewModel(userScales);
  }
}
