/*
 * Supplies FilesBackupHandler instances. get() pulls a Context and an
 * IPredictionStatisticSettingsManager from the two stored providers and passes them to
 * newInstance, which invokes the handler constructor, so every call yields a new handler.
 */
package ru.obmenia.scales.service.main.backup.handlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager;

public final class FilesBackupHandler_Factory implements Factory<FilesBackupHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<IPredictionStatisticSettingsManager> predictionStatisticManagerProvider;

  public FilesBackupHandler_Factory(Provider<Context> contextProvider,
      Provider<IPredictionStatisticSettingsManager> predictionStatisticManagerProvider) {
    this.contextProvider = contextProvider;
    this.predictionStatisticManagerProvider = predictionStatisticManagerProvider;
  }

  @Override
  public FilesBackupHandler get() {
    // The context provider is queried before the prediction statistic settings provider. An
    // exception from the first stops the second from being called.
    return newInstance(contextProvider.get(), predictionStatisticManagerProvider.get());
  }

  public static FilesBackupHandler_Factory create(Provider<Context> contextProvider,
      Provider<IPredictionStatisticSettingsManager> predictionStatisticManagerProvider) {
    return new FilesBackupHandler_Factory(contextProvider, predictionStatisticManagerProvider);
  }

  /**
   * Lets callers build a handler directly from ready dependencies without going through providers.
   */
  public static FilesBackupHandler newInstance(Context context,
      IPredictionStatisticSettingsManager predictionStatisticManager) {
    return new FilesBackupHandler(context, predictionStatisticManager);
  }
}
