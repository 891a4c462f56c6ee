/*
 * Builds the ILabelPrintingStatistics object by passing a LabelPrintingDatabaseHolder and a
 * Context to LabelStatisticModule.provideLabelPrintingStatisticRepository. Both values are drawn
 * from providers on each get(). The database reaches the statistics object only through
 * dbProvider, and this class never opens it itself. A null return from the module is turned into a
 * NullPointerException.
 */
package ru.obmenia.scales.service.di.labels;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics;
import ru.obmenia.scales.libLabelPrintingDatabase.LabelPrintingDatabaseHolder;

public final class LabelStatisticModule_ProvideLabelPrintingStatisticRepositoryFactory implements Factory<ILabelPrintingStatistics> {
  private final LabelStatisticModule module;

  /**
   * Source of the database holder that the statistics object is built on. It is resolved only when
   * get() runs.
   */
  private final Provider<LabelPrintingDatabaseHolder> dbProvider;

  private final Provider<Context> contextProvider;

  public LabelStatisticModule_ProvideLabelPrintingStatisticRepositoryFactory(
      LabelStatisticModule module, Provider<LabelPrintingDatabaseHolder> dbProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ILabelPrintingStatistics get() {
    // Java evaluates arguments left to right, so the database holder is requested before the
    // Context. If either provider throws, the module method is never reached.
    return provideLabelPrintingStatisticRepository(module, dbProvider.get(), contextProvider.get());
  }

  public static LabelStatisticModule_ProvideLabelPrintingStatisticRepositoryFactory create(
      LabelStatisticModule module, Provider<LabelPrintingDatabaseHolder> dbProvider,
      Provider<Context> contextProvider) {
    return new LabelStatisticModule_ProvideLabelPrintingStatisticRepositoryFactory(module, dbProvider, contextProvider);
  }

  public static ILabelPrintingStatistics provideLabelPrintingStatisticRepository(
      LabelStatisticModule instance, LabelPrintingDatabaseHolder db, Context context) {
    // The static form takes values that are already resolved, so the same construction can run
    // without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.provideLabelPrintingStatisticRepository(db, context));
  }
}
