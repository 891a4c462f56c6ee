/*
 * Builds CommonSettingsViewModel instances for Dagger from nine providers. The constructor or
 * create only stores them. Each get call reads every provider once, in the same order as the view
 * model's constructor parameters, and passes the values to newInstance, which performs the single
 * construction. No instance is cached here, so a new view model is returned on every get call, and
 * whether its dependencies are shared follows from each provider's own binding.
 */
package ru.obmenia.scales.service.ui.settings.main.common;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDeviceInfo;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

/**
 * Factory for CommonSettingsViewModel, resolving dependencies.
 * Purpose: Provide injected dependencies to ViewModel instance.
 * Functionality: Creates ViewModel with ISettingsManager, Context, UserScales, etc.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonSettingsViewModel_Factory implements Factory<CommonSettingsViewModel> {
  // Declared first because the view model constructor takes the settings manager as its first
  // argument. The field order, the constructor, create, get and newInstance must all keep the same
  // parameter order, since several argument types would still compile if two were swapped by
  // mistake.
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider;

  // The Gson instance comes from the provider like any other dependency, so the view model uses
  // whatever Gson configuration the binding supplies.
  private final Provider<Gson> gsonProvider;

  private final Provider<IScalesSettingsManager> scalesSettingsManagerProvider;

  private final Provider<SettingRepositorySystemDeviceInfo> settingRepositorySystemDeviceInfoProvider;

  // Stores references only and does not check them. A null provider fails with a
  // NullPointerException only when get first dereferences it.
  public CommonSettingsViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider, Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider,
      Provider<Gson> gsonProvider, Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<SettingRepositorySystemDeviceInfo> settingRepositorySystemDeviceInfoProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
    this.userScalesProvider = userScalesProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.labelTemplateBitmapHolderProvider = labelTemplateBitmapHolderProvider;
    this.gsonProvider = gsonProvider;
    this.scalesSettingsManagerProvider = scalesSettingsManagerProvider;
    this.settingRepositorySystemDeviceInfoProvider = settingRepositorySystemDeviceInfoProvider;
  }

  // Calls all nine providers in sequence before construction starts. If any provider throws, the
  // exception propagates, the remaining providers are not called, and no view model is built.
  // Providers that create new objects do so on every call, so repeated get calls can produce a
  // fresh set of dependencies each time.
  @Override
  public CommonSettingsViewModel get() {
    return newInstance(settingsManagerProvider.get(), contextProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get(), backupManagerProvider.get(), labelTemplateBitmapHolderProvider.get(), gsonProvider.get(), scalesSettingsManagerProvider.get(), settingRepositorySystemDeviceInfoProvider.get());
  }

  // Static counterpart of the public constructor with the same nine providers in the same order.
  // It adds no checks or caching.
  public static CommonSettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider,
      Provider<Gson> gsonProvider, Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<SettingRepositorySystemDeviceInfo> settingRepositorySystemDeviceInfoProvider) {
    return new CommonSettingsViewModel_Factory(settingsManagerProvider, contextProvider, userScalesProvider, validatorSettingsProvider, backupManagerProvider, labelTemplateBitmapHolderProvider, gsonProvider, scalesSettingsManagerProvider, settingRepositorySystemDeviceInfoProvider);
  }

  // Lets callers that already hold all nine dependencies construct the view model without
  // providers. get delegates here, so both routes run the same constructor.
  public static CommonSettingsViewModel newInstance(ISettingsManager settingsManager,
      Context context, UserScales userScales, IValidatorSettings validatorSettings,
      BackupManager backupManager, ILabelTemplateBitmapHolder labelTemplateBitmapHolder,
      Gson gson, IScalesSettingsManager scalesSettingsManager,
      SettingRepositorySystemDeviceInfo settingRepositorySystemDeviceInfo) {
    return new CommonSettingsViewModel(settingsManager, context, userScales, validatorSettings, backupManager, labelTemplateBitmapHolder, gson, scalesSettingsManager, settingRepositorySystemDeviceInfo);
  }
}
