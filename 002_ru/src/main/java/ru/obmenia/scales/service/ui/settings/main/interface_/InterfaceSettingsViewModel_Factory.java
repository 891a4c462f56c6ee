/*
 * Builds InterfaceSettingsViewModel objects for Dagger from five providers: settings manager, user
 * scales, validator settings, a Gson instance and a context. Construction or create only stores
 * the providers. Each get reads every provider once and passes the five values through newInstance
 * to the view model constructor. Nothing is cached between calls, so each get yields its own view
 * model, and any sharing of the Gson or settings objects depends on the provider bindings.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class InterfaceSettingsViewModel_Factory implements Factory<InterfaceSettingsViewModel> {
  /**
   * Only the provider is kept; the settings manager is not fetched until get is called.
   */
  private final javax.inject.Provider<ISettingsManager> settingsManagerProvider;

  private final javax.inject.Provider<UserScales> userScalesProvider;

  private final javax.inject.Provider<IValidatorSettings> validatorSettingsProvider;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public InterfaceSettingsViewModel_Factory(
      javax.inject.Provider<ISettingsManager>  settingsManagerProvider,
      javax.inject.Provider<UserScales>  userScalesProvider,
      javax.inject.Provider<IValidatorSettings>  validatorSettingsProvider,
      javax.inject.Provider<Gson>  gsonProvider,
      javax.inject.Provider<Context>  contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InterfaceSettingsViewModel get() {
    // Calls each of the five providers exactly once, in constructor-parameter order. A provider
    // that builds new objects therefore gives this view model its own instance.
    return newInstance(settingsManagerProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get(), gsonProvider.get(), contextProvider.get());
  }

  public static InterfaceSettingsViewModel_Factory create(
      javax.inject.Provider<ISettingsManager>  settingsManagerProvider,
      javax.inject.Provider<UserScales>  userScalesProvider,
      javax.inject.Provider<IValidatorSettings>  validatorSettingsProvider,
      javax.inject.Provider<Gson>  gsonProvider,
      javax.inject.Provider<Context>  contextProvider) {
    return new InterfaceSettingsViewModel_Factory(settingsManagerProvider, userScalesProvider, validatorSettingsProvider, gsonProvider, contextProvider);
  }

  /**
   * Direct construction path that skips the providers; the parameter order must match the view
   * model constructor.
   */
  public static InterfaceSettingsViewModel newInstance(ISettingsManager settingsManager,
      UserScales userScales, IValidatorSettings validatorSettings, Gson gson, Context context) {
    return new InterfaceSettingsViewModel(settingsManager, userScales, validatorSettings, gson, context);
  }
}
