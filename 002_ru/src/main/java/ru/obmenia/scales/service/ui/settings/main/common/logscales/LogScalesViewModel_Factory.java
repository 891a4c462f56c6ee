/*
 * Supplies LogScalesViewModel instances from four providers, one of which yields an Android
 * Context. get() resolves each provider and builds the view model through newInstance. The static
 * create wraps providers, while newInstance constructs directly from values that are already
 * resolved.
 */
package ru.obmenia.scales.service.ui.settings.main.common.logscales;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class LogScalesViewModel_Factory implements Factory<LogScalesViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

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
    // The Context is resolved per call like the other dependencies. The view model holds whatever
    // Context the binding supplies at that moment, and the factory keeps only the provider.
    return newInstance(settingsManagerProvider.get(), contextProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get());
  }

  public static LogScalesViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new LogScalesViewModel_Factory(settingsManagerProvider, contextProvider, userScalesProvider, validatorSettingsProvider);
  }

  /**
   * A plain constructor call with no null checks, so whatever values are passed reach the view
   * model unchanged. Context is second here, matching the constructor's parameter order.
   */
  public static LogScalesViewModel newInstance(ISettingsManager settingsManager, Context context,
      UserScales userScales, IValidatorSettings validatorSettings) {
    return new LogScalesViewModel(settingsManager, context, userScales, validatorSettings);
  }
}
