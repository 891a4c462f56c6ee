/*
 * Supplies IPredictionStatistic by handing a PredictionDatabaseHolder and a Context to
 * PredictionStatisticModule.providePredictionStatisticRepository. It sits between the database
 * holder factory and the saver factory. The holder arrives through dbProvider, and the result
 * feeds the saver's predictionStatisticProvider.
 */
package ru.obmenia.scales.service.di.predict;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic;
import ru.obmenia.scales.libPredictionDatabase.PredictionDatabaseHolder;

public final class PredictionStatisticModule_ProvidePredictionStatisticRepositoryFactory implements Factory<IPredictionStatistic> {
  private final PredictionStatisticModule module;

  private final Provider<PredictionDatabaseHolder> dbProvider;

  private final Provider<Context> contextProvider;

  public PredictionStatisticModule_ProvidePredictionStatisticRepositoryFactory(
      PredictionStatisticModule module, Provider<PredictionDatabaseHolder> dbProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPredictionStatistic get() {
    // The database holder is resolved before the context, and both are fetched anew on each call
    // rather than kept in fields.
    return providePredictionStatisticRepository(module, dbProvider.get(), contextProvider.get());
  }

  public static PredictionStatisticModule_ProvidePredictionStatisticRepositoryFactory create(
      PredictionStatisticModule module, Provider<PredictionDatabaseHolder> dbProvider,
      Provider<Context> contextProvider) {
    return new PredictionStatisticModule_ProvidePredictionStatisticRepositoryFactory(module, dbProvider, contextProvider);
  }

  public static IPredictionStatistic providePredictionStatisticRepository(
      PredictionStatisticModule instance, PredictionDatabaseHolder db, Context context) {
    // If the module method returns null, this ends in a NullPointerException instead of injecting
    // a null repository.
    return Preconditions.checkNotNullFromProvides(instance.providePredictionStatisticRepository(db, context));
  }
}
