/*
 * Supplies HandlerCommandJsonLabelPrintStatisticMake instances to Dagger from five providers: the
 * settings manager, the MSP password manager, the label printing statistics, the Android context
 * and the log scales repository. The constructor or create stores the providers. get resolves all
 * five and passes them to newInstance, which calls the handler constructor with them unchanged.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandJsonLabelPrintStatisticMake_Factory implements Factory<HandlerCommandJsonLabelPrintStatisticMake> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Unlike the GetStatus and Load factories, this one also needs the label printing statistics
   * source, placed third in every parameter list.
   */
  private final Provider<ILabelPrintingStatistics> labelPrintingStatisticsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  /**
   * Assignments only; no provider is queried here.
   */
  public HandlerCommandJsonLabelPrintStatisticMake_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILabelPrintingStatistics> labelPrintingStatisticsProvider,
      Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.labelPrintingStatisticsProvider = labelPrintingStatisticsProvider;
    this.contextProvider = contextProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  /**
   * Resolves the providers in field order on every call and returns a new handler object each
   * time, built from whatever the providers give at that moment.
   */
  @Override
  public HandlerCommandJsonLabelPrintStatisticMake get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), labelPrintingStatisticsProvider.get(), contextProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandJsonLabelPrintStatisticMake_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILabelPrintingStatistics> labelPrintingStatisticsProvider,
      Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandJsonLabelPrintStatisticMake_Factory(settingsManagerProvider, passwordManagerProvider, labelPrintingStatisticsProvider, contextProvider, logScalesRepositoryProvider);
  }

  /**
   * Usable without providers, for example to build the handler with hand-made dependencies;
   * parameters follow the handler constructor's order.
   */
  public static HandlerCommandJsonLabelPrintStatisticMake newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      ILabelPrintingStatistics labelPrintingStatistics, Context context,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandJsonLabelPrintStatisticMake(settingsManager, passwordManager, labelPrintingStatistics, context, logScalesRepository);
  }
}
