/*
 * Creates DatabaseSettingsViewModel instances from five providers: the settings manager, the
 * settings validator, UserScales, an Android Context and the product update date-time manager. The
 * factory holds only providers, so one instance can serve many get calls. Each call resolves all
 * five and constructs a fresh view model through newInstance.
 */
package ru.obmenia.scales.service.ui.settings.main.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class DatabaseSettingsViewModel_Factory implements Factory<DatabaseSettingsViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  /**
   * Each field is assigned from the matching parameter. In this positional order the validator is
   * second and the Context fourth, and callers of the constructor or create must match it.
   */
  public DatabaseSettingsViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> contextProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.userScalesProvider = userScalesProvider;
    this.contextProvider = contextProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
  }

  /**
   * Providers are resolved left to right in declaration order. An exception from one aborts
   * construction before the later providers are asked.
   */
  @Override
  public DatabaseSettingsViewModel get() {
    return newInstance(settingsManagerProvider.get(), validatorSettingsProvider.get(), userScalesProvider.get(), contextProvider.get(), productUpdateDateTimeManagerProvider.get());
  }

  public static DatabaseSettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> contextProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider) {
    return new DatabaseSettingsViewModel_Factory(settingsManagerProvider, validatorSettingsProvider, userScalesProvider, contextProvider, productUpdateDateTimeManagerProvider);
  }

  /**
   * Static path that skips the providers entirely. The arguments go unchanged to the
   * DatabaseSettingsViewModel constructor.
   */
  public static DatabaseSettingsViewModel newInstance(ISettingsManager settingsManager,
      IValidatorSettings validatorSettings, UserScales userScales, Context context,
      ProductUpdateDateTimeManager productUpdateDateTimeManager) {
    return new DatabaseSettingsViewModel(settingsManager, validatorSettings, userScales, context, productUpdateDateTimeManager);
  }
}
