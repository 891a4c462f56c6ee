/*
 * Supplies HandlerCommandJsonLabelPrintStatisticLoad instances to Dagger from providers of the
 * settings manager, Android context, MSP password manager and log scales repository. The providers
 * are kept in final fields set by the constructor or create. get resolves them in that order and
 * forwards the results to newInstance, which invokes the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandJsonLabelPrintStatisticLoad_Factory implements Factory<HandlerCommandJsonLabelPrintStatisticLoad> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved while the factory itself is built.
   */
  public HandlerCommandJsonLabelPrintStatisticLoad_Factory(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  /**
   * A fresh handler is built on every call, with each provider queried again.
   */
  @Override
  public HandlerCommandJsonLabelPrintStatisticLoad get() {
    return newInstance(settingsManagerProvider.get(), contextProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandJsonLabelPrintStatisticLoad_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandJsonLabelPrintStatisticLoad_Factory(settingsManagerProvider, contextProvider, passwordManagerProvider, logScalesRepositoryProvider);
  }

  /**
   * Here the context comes before the password manager, unlike the GetStatus factory. Because all
   * four parameter types differ, a mixed-up order fails to compile rather than passing wrong
   * values.
   */
  public static HandlerCommandJsonLabelPrintStatisticLoad newInstance(
      ISettingsManager settingsManager, Context context, MSPPasswordManagerImpl passwordManager,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandJsonLabelPrintStatisticLoad(settingsManager, context, passwordManager, logScalesRepository);
  }
}
