/*
 * Supplies PredictionDatabaseHolder by delegating to
 * PredictionStatisticModule.providePredictionDataBase with a Context taken from the graph. The
 * repository factory consumes this holder through its dbProvider, so this is the first link of the
 * prediction statistic chain.
 */
package ru.obmenia.scales.service.di.predict;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.libPredictionDatabase.PredictionDatabaseHolder;

public final class PredictionStatisticModule_ProvidePredictionDataBaseFactory implements Factory<PredictionDatabaseHolder> {
  private final PredictionStatisticModule module;

  private final Provider<Context> contextProvider;

  public PredictionStatisticModule_ProvidePredictionDataBaseFactory(PredictionStatisticModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PredictionDatabaseHolder get() {
    // Each call resolves the context and runs the module method again; unless the binding is
    // scoped elsewhere, every call may yield a new holder.
    return providePredictionDataBase(module, contextProvider.get());
  }

  public static PredictionStatisticModule_ProvidePredictionDataBaseFactory create(
      PredictionStatisticModule module, Provider<Context> contextProvider) {
    return new PredictionStatisticModule_ProvidePredictionDataBaseFactory(module, contextProvider);
  }

  public static PredictionDatabaseHolder providePredictionDataBase(PredictionStatisticModule instance,
      Context context) {
    // Throws NullPointerException if the module method returns null, so a null holder never
    // reaches consumers.
    return Preconditions.checkNotNullFromProvides(instance.providePredictionDataBase(context));
  }
}
