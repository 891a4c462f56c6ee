/*
 * Builds BackupSettingsViewModel instances for Dagger from three providers. The constructor or
 * create stores them, and each get call reads each provider once, in constructor-argument order,
 * then passes the values to newInstance for a single construction. Nothing is cached, so every get
 * call returns a new view model.
 */
package ru.obmenia.scales.service.ui.settings.main.common.backup;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

/**
 * Factory for creating BackupSettingsViewModel with dependencies.
 * Purpose: Provides DI for ViewModel with settings, user, and validation.
 * Key Functionality: Injects ISettingsManager, UserScales, IValidatorSettings.
 *
 * Фабрика для создания BackupSettingsViewModel с зависимостями.
 * Цель: Обеспечивает DI для ViewModel настроек, пользователя и валидации.
 * Основной функционал: Внедряет ISettingsManager, UserScales, IValidatorSettings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BackupSettingsViewModel_Factory implements Factory<BackupSettingsViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  // Stores the providers unchecked; a null provider fails only when get dereferences it.
  public BackupSettingsViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  // If a provider throws, the later providers are not read and no view model is created.
  @Override
  public BackupSettingsViewModel get() {
    return newInstance(settingsManagerProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get());
  }

  // Static counterpart of the constructor with the same parameter order.
  public static BackupSettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new BackupSettingsViewModel_Factory(settingsManagerProvider, userScalesProvider, validatorSettingsProvider);
  }

  // Lets callers that already hold the three dependencies build the view model directly. get uses
  // it as well, so there is a single construction path.
  public static BackupSettingsViewModel newInstance(ISettingsManager settingsManager,
      UserScales userScales, IValidatorSettings validatorSettings) {
    return new BackupSettingsViewModel(settingsManager, userScales, validatorSettings);
  }
}
