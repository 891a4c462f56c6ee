/*
 * Supplies ProtocolSettingsViewModel for Dagger: the constructor keeps a UserScales provider,
 * get() resolves it on every call and passes it to newInstance, which calls the view-model
 * constructor, so each get() returns a new view model.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProtocolSettingsViewModel_Factory implements Factory<ProtocolSettingsViewModel> {
  private final Provider<UserScales> userScalesProvider;

  public ProtocolSettingsViewModel_Factory(Provider<UserScales> userScalesProvider) {
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public ProtocolSettingsViewModel get() {
    return newInstance(userScalesProvider.get());
  }

  public static ProtocolSettingsViewModel_Factory create(Provider<UserScales> userScalesProvider) {
    return new ProtocolSettingsViewModel_Factory(userScalesProvider);
  }

  public static ProtocolSettingsViewModel newInstance(UserScales userScales) {
    return new ProtocolSettingsViewModel(userScales);
  }
}
