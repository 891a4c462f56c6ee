/*
 * Creates ImageCachingViewModel for Dagger by joining a general settings manager, UserScales,
 * validator settings and a caching settings manager. The factory stores four providers. get pulls
 * one value from each and forwards them to the static newInstance, which calls the view model
 * constructor, so every get produces a separate view model.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.caching;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ICachingSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class ImageCachingViewModel_Factory implements Factory<ImageCachingViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  private final Provider<ICachingSettingsManager> cachingSettingsManagerProvider;

  /**
   * Nothing is fetched here, so providers may resolve lazily. A null provider only surfaces as a
   * NullPointerException at the first get.
   */
  public ImageCachingViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<ICachingSettingsManager> cachingSettingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.cachingSettingsManagerProvider = cachingSettingsManagerProvider;
  }

  @Override
  public ImageCachingViewModel get() {
    // Arguments are evaluated left to right: settings manager, UserScales, validator settings,
    // then caching manager. Each position must line up with the matching constructor parameter
    // type.
    return newInstance(settingsManagerProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get(), cachingSettingsManagerProvider.get());
  }

  public static ImageCachingViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<ICachingSettingsManager> cachingSettingsManagerProvider) {
    return new ImageCachingViewModel_Factory(settingsManagerProvider, userScalesProvider, validatorSettingsProvider, cachingSettingsManagerProvider);
  }

  /**
   * Static so the view model can be built from four ready dependencies without any provider. The
   * parameter order here fixes the order get must follow.
   */
  public static ImageCachingViewModel newInstance(ISettingsManager settingsManager,
      UserScales userScales, IValidatorSettings validatorSettings,
      ICachingSettingsManager cachingSettingsManager) {
    return new ImageCachingViewModel(settingsManager, userScales, validatorSettings, cachingSettingsManager);
  }
}
