/*
 * Supplies HandlerCommandJsonLabelPrintStatisticGetStatus instances to Dagger from four providers:
 * the settings manager, the MSP password manager, the Android context and the log scales
 * repository. The constructor or create only stores the providers. get resolves each one and
 * passes the values to newInstance, which calls the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandJsonLabelPrintStatisticGetStatus_Factory implements Factory<HandlerCommandJsonLabelPrintStatisticGetStatus> {
  /**
   * Providers are stored instead of values, so no dependency is resolved until get is called.
   */
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandJsonLabelPrintStatisticGetStatus_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.contextProvider = contextProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  /**
   * Each call queries every provider again and returns a new handler object, so repeated calls
   * never return the same instance.
   */
  @Override
  public HandlerCommandJsonLabelPrintStatisticGetStatus get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), contextProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandJsonLabelPrintStatisticGetStatus_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandJsonLabelPrintStatisticGetStatus_Factory(settingsManagerProvider, passwordManagerProvider, contextProvider, logScalesRepositoryProvider);
  }

  /**
   * Argument order matches the handler constructor: settings, password manager, context, log
   * repository. It can also be called directly with ready-made dependencies, bypassing the
   * providers.
   */
  public static HandlerCommandJsonLabelPrintStatisticGetStatus newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager, Context context,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandJsonLabelPrintStatisticGetStatus(settingsManager, passwordManager, context, logScalesRepository);
  }
}
