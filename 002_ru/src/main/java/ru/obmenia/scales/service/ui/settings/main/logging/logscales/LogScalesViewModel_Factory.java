/*
 * Supplies LogScalesViewModel instances through Dagger. Four providers are stored at construction,
 * and each get() resolves them in the order settings manager, context, user scales, validator,
 * then passes the values to newInstance().
 */
package ru.obmenia.scales.service.ui.settings.main.logging.logscales;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogScalesViewModel_Factory implements Factory<LogScalesViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  // Adds an Android Context to the inputs the logging settings factory takes; which context
  // arrives is decided where this provider is bound, not here.
  private final Provider<Context> contextProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  public LogScalesViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider, Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
    this.userScalesProvider = userScalesProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  @Override
  public LogScalesViewModel get() {
    // Each call yields a new view model and re-queries every provider; nothing is cached in this
    // factory.
    return newInstance(settingsManagerProvider.get(), contextProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get());
  }

  public static LogScalesViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new LogScalesViewModel_Factory(settingsManagerProvider, contextProvider, userScalesProvider, validatorSettingsProvider);
  }

  // Parameter order mirrors the LogScalesViewModel constructor, so adding a dependency means
  // changing this method, get() and create() together.
  public static LogScalesViewModel newInstance(ISettingsManager settingsManager, Context context,
      UserScales userScales, IValidatorSettings validatorSettings) {
    return new LogScalesViewModel(settingsManager, context, userScales, validatorSettings);
  }
}
