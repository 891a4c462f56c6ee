/*
 * Builds an AdvertisementContentManagerViewModel for Dagger. Each get takes one UserScales from
 * the stored provider and passes it through the static newInstance to the view model constructor,
 * so every call returns a new view model.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.advertisement;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;

public final class AdvertisementContentManagerViewModel_Factory implements Factory<AdvertisementContentManagerViewModel> {
  private final Provider<UserScales> userScalesProvider;

  public AdvertisementContentManagerViewModel_Factory(Provider<UserScales> userScalesProvider) {
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public AdvertisementContentManagerViewModel get() {
    return newInstance(userScalesProvider.get());
  }

  public static AdvertisementContentManagerViewModel_Factory create(
      Provider<UserScales> userScalesProvider) {
    return new AdvertisementContentManagerViewModel_Factory(userScalesProvider);
  }

  /**
   * Static and free of providers, so a caller that already holds a UserScales can build the view
   * model directly.
   */
  public static AdvertisementContentManagerViewModel newInstance(UserScales userScales) {
    return new AdvertisementContentManagerViewModel(userScales);
  }
}
