/*
 * Puts a UserScales into a SettingsActivity's userScales field. create wraps the provider.
 * injectMembers asks the provider for a value on every call and passes it to injectUserScales,
 * which assigns the field directly.
 */
package ru.obmenia.scales.service.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<UserScales> userScalesProvider;

  public SettingsActivity_MembersInjector(Provider<UserScales> userScalesProvider) {
    this.userScalesProvider = userScalesProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<UserScales> userScalesProvider) {
    return new SettingsActivity_MembersInjector(userScalesProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // The provider is queried once per injection, so whether activities share one UserScales
    // depends on how the provider is bound.
    injectUserScales(instance, userScalesProvider.get());
  }

  public static void injectUserScales(SettingsActivity instance, UserScales userScales) {
    instance.userScales = userScales;
  }
}
