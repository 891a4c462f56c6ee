/*
 * Builds ImageCachingViewModel instances for Dagger. The factory captures four providers once, and
 * each get() call pulls a value from every provider and passes them to the view model constructor
 * through newInstance. The public constructor and create are interchangeable ways to build the
 * factory. newInstance skips the providers for callers that already hold resolved dependencies.
 */
package ru.obmenia.scales.service.ui.settings.main.common.caching;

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
    // The providers are asked in constructor-parameter order on every call. Whether the view model
    // sees shared or fresh dependencies therefore depends only on how each provider is scoped, not
    // on this factory.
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
   * The argument order must match the ImageCachingViewModel constructor. All four parameters have
   * distinct types, so a mismatch fails to compile rather than silently swapping values.
   */
  public static ImageCachingViewModel newInstance(ISettingsManager settingsManager,
      UserScales userScales, IValidatorSettings validatorSettings,
      ICachingSettingsManager cachingSettingsManager) {
    return new ImageCachingViewModel(settingsManager, userScales, validatorSettings, cachingSettingsManager);
  }
}
