/*
 * Supplies ScalesRebootSettingsViewModel instances from six dependencies: the general and reboot
 * settings managers, the reboot manager, an Android Context, UserScales and the settings
 * validator. The providers are fixed at construction. get pulls one value from each and passes
 * them through newInstance to the view model constructor. The parameter order is the same in the
 * constructor, create, get and newInstance, and must stay aligned with the view model's own
 * constructor.
 */
package ru.obmenia.scales.service.ui.settings.main.common.reboot;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.ScalesRebootManager;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.IScalesRebootSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class ScalesRebootSettingsViewModel_Factory implements Factory<ScalesRebootSettingsViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IScalesRebootSettingsManager> scalesRebootSettingsManagerProvider;

  private final Provider<ScalesRebootManager> scalesRebootManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  /**
   * Stores the providers without checking them, so a null provider surfaces as a
   * NullPointerException when get is called rather than here.
   */
  public ScalesRebootSettingsViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<IScalesRebootSettingsManager> scalesRebootSettingsManagerProvider,
      Provider<ScalesRebootManager> scalesRebootManagerProvider, Provider<Context> contextProvider,
      Provider<UserScales> userScalesProvider, Provider<IValidatorSettings> validatorSettingsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.scalesRebootSettingsManagerProvider = scalesRebootSettingsManagerProvider;
    this.scalesRebootManagerProvider = scalesRebootManagerProvider;
    this.contextProvider = contextProvider;
    this.userScalesProvider = userScalesProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  /**
   * Java evaluates the six provider calls left to right, so settingsManagerProvider is resolved
   * first and validatorSettingsProvider last. A new view model is built on every call.
   */
  @Override
  public ScalesRebootSettingsViewModel get() {
    return newInstance(settingsManagerProvider.get(), scalesRebootSettingsManagerProvider.get(), scalesRebootManagerProvider.get(), contextProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get());
  }

  public static ScalesRebootSettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IScalesRebootSettingsManager> scalesRebootSettingsManagerProvider,
      Provider<ScalesRebootManager> scalesRebootManagerProvider, Provider<Context> contextProvider,
      Provider<UserScales> userScalesProvider, Provider<IValidatorSettings> validatorSettingsProvider) {
    return new ScalesRebootSettingsViewModel_Factory(settingsManagerProvider, scalesRebootSettingsManagerProvider, scalesRebootManagerProvider, contextProvider, userScalesProvider, validatorSettingsProvider);
  }

  /**
   * Builds the view model from already-resolved values without touching any provider, so it needs
   * no factory instance. The argument order mirrors the view model constructor.
   */
  public static ScalesRebootSettingsViewModel newInstance(ISettingsManager settingsManager,
      IScalesRebootSettingsManager scalesRebootSettingsManager,
      ScalesRebootManager scalesRebootManager, Context context, UserScales userScales,
      IValidatorSettings validatorSettings) {
    return new ScalesRebootSettingsViewModel(settingsManager, scalesRebootSettingsManager, scalesRebootManager, context, userScales, validatorSettings);
  }
}
