/*
 * Supplies PreSellSettingsViewModel objects through Dagger's Factory interface. The constructor
 * stores thirteen providers, one for each view-model dependency. On each call, get() resolves
 * every provider once, in a fixed order, and hands the values to newInstance, which calls the
 * view-model constructor with the same order. create() is a static shortcut for the constructor,
 * and newInstance can be called directly when the dependencies are already resolved. The factory
 * keeps no state besides the providers, so every get() builds a new view model. Whether the
 * dependencies inside it are shared is up to the providers passed in.
 */
package ru.obmenia.scales.service.ui.settings.main.presell;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDeviceInfo;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.ScaleInformationRepository;
import ru.obmenia.scales.service.security.protection.ScenarioProtection;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreSellSettingsViewModel_Factory implements Factory<PreSellSettingsViewModel> {
  // Providers are kept instead of resolved values, so every get() asks them again; whether that
  // yields the same Gson or a new one is decided by the provider.
  private final Provider<Gson> gsonProvider;

  private final Provider<ScenarioProtection> scenarioProtectionProvider;

  private final Provider<ScaleInformationRepository> scaleInformationRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  private final Provider<IScalesSettingsManager> scalesSettingsManagerProvider;

  private final Provider<IPrinterSettingsManager> printerSettingsManagerProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<IPrinterHolder> printerHolderProvider;

  // Despite the field name, this holds the SettingRepositorySystemDeviceInfo provider; it feeds
  // the eleventh argument of newInstance.
  private final Provider<SettingRepositorySystemDeviceInfo> systemSettingsRepositoryProvider;

  // The Context is pulled from its provider at each get(), so the factory itself holds only the
  // provider, not a Context.
  private final Provider<Context> contextProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  // Stores the providers exactly as given, with no null checks and no get() calls, so nothing is
  // resolved until get() runs.
  public PreSellSettingsViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<ScenarioProtection> scenarioProtectionProvider,
      Provider<ScaleInformationRepository> scaleInformationRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IPrinterHolder> printerHolderProvider,
      Provider<SettingRepositorySystemDeviceInfo> systemSettingsRepositoryProvider,
      Provider<Context> contextProvider, Provider<ExternalAppManager> externalAppManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.scenarioProtectionProvider = scenarioProtectionProvider;
    this.scaleInformationRepositoryProvider = scaleInformationRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.scalesSettingsManagerProvider = scalesSettingsManagerProvider;
    this.printerSettingsManagerProvider = printerSettingsManagerProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.printerHolderProvider = printerHolderProvider;
    this.systemSettingsRepositoryProvider = systemSettingsRepositoryProvider;
    this.contextProvider = contextProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
  }

  @Override
  public PreSellSettingsViewModel get() {
    // All thirteen providers are resolved left to right in one expression, and an exception from
    // any of them aborts the call before the view model exists. The argument order must match
    // newInstance's parameters, since the view model receives them by position.
    return newInstance(gsonProvider.get(), scenarioProtectionProvider.get(), scaleInformationRepositoryProvider.get(), settingsManagerProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get(), scalesSettingsManagerProvider.get(), printerSettingsManagerProvider.get(), scalesHolderProvider.get(), printerHolderProvider.get(), systemSettingsRepositoryProvider.get(), contextProvider.get(), externalAppManagerProvider.get());
  }

  // Static equivalent of the constructor, taking the providers in the same order and returning a
  // new factory each time.
  public static PreSellSettingsViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<ScenarioProtection> scenarioProtectionProvider,
      Provider<ScaleInformationRepository> scaleInformationRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IPrinterHolder> printerHolderProvider,
      Provider<SettingRepositorySystemDeviceInfo> systemSettingsRepositoryProvider,
      Provider<Context> contextProvider, Provider<ExternalAppManager> externalAppManagerProvider) {
    return new PreSellSettingsViewModel_Factory(gsonProvider, scenarioProtectionProvider, scaleInformationRepositoryProvider, settingsManagerProvider, userScalesProvider, validatorSettingsProvider, scalesSettingsManagerProvider, printerSettingsManagerProvider, scalesHolderProvider, printerHolderProvider, systemSettingsRepositoryProvider, contextProvider, externalAppManagerProvider);
  }

  // Builds the view model from already resolved dependencies and forwards them unchanged to its
  // constructor; get() always goes through here, so a change to the view-model constructor needs
  // matching changes here and in get().
  public static PreSellSettingsViewModel newInstance(Gson gson,
      ScenarioProtection scenarioProtection,
      ScaleInformationRepository scaleInformationRepository, ISettingsManager settingsManager,
      UserScales userScales, IValidatorSettings validatorSettings,
      IScalesSettingsManager scalesSettingsManager, IPrinterSettingsManager printerSettingsManager,
      IScalesHolder scalesHolder, IPrinterHolder printerHolder,
      SettingRepositorySystemDeviceInfo systemSettingsRepository, Context context,
      ExternalAppManager externalAppManager) {
    return new PreSellSettingsViewModel(gson, scenarioProtection, scaleInformationRepository, settingsManager, userScales, validatorSettings, scalesSettingsManager, printerSettingsManager, scalesHolder, printerHolder, systemSettingsRepository, context, externalAppManager);
  }
}
