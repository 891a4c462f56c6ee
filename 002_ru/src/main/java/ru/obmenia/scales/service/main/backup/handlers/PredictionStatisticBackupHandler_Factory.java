/*
 * Builds PredictionStatisticBackupHandler objects from three providers: a Context, an
 * IPredictionStatistic store and an IPredictionStatisticSaver. Each get() draws one value from
 * each provider in that order and forwards them via newInstance to the handler constructor,
 * returning a new handler per call.
 */
package ru.obmenia.scales.service.main.backup.handlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic;
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver;

public final class PredictionStatisticBackupHandler_Factory implements Factory<PredictionStatisticBackupHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<IPredictionStatistic> predictionStatisticProvider;

  /**
   * The saver type comes from the predict package, while the statistic store comes from the
   * separate prediction database library. Both are fetched anew from their providers on every
   * get().
   */
  private final Provider<IPredictionStatisticSaver> predictionStatisticSaverProvider;

  public PredictionStatisticBackupHandler_Factory(Provider<Context> contextProvider,
      Provider<IPredictionStatistic> predictionStatisticProvider,
      Provider<IPredictionStatisticSaver> predictionStatisticSaverProvider) {
    this.contextProvider = contextProvider;
    this.predictionStatisticProvider = predictionStatisticProvider;
    this.predictionStatisticSaverProvider = predictionStatisticSaverProvider;
  }

  @Override
  public PredictionStatisticBackupHandler get() {
    return newInstance(contextProvider.get(), predictionStatisticProvider.get(), predictionStatisticSaverProvider.get());
  }

  /**
   * Wraps the constructor so the three providers can be supplied without naming the class
   * directly. No checks are made on them.
   */
  public static PredictionStatisticBackupHandler_Factory create(Provider<Context> contextProvider,
      Provider<IPredictionStatistic> predictionStatisticProvider,
      Provider<IPredictionStatisticSaver> predictionStatisticSaverProvider) {
    return new PredictionStatisticBackupHandler_Factory(contextProvider, predictionStatisticProvider, predictionStatisticSaverProvider);
  }

  public static PredictionStatisticBackupHandler newInstance(Context context,
      IPredictionStatistic predictionStatistic, IPredictionStatisticSaver predictionStatisticSaver) {
    return new PredictionStatisticBackupHandler(context, predictionStatistic, predictionStatisticSaver);
  }
}
