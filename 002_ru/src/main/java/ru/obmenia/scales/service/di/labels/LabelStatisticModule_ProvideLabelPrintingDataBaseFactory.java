/*
 * Supplies a LabelPrintingDatabaseHolder by taking a Context from its provider and passing it to
 * LabelStatisticModule.provideLabelPrintingDataBase. The class keeps no instance of its own, so
 * every get() goes back to the module.
 */
package ru.obmenia.scales.service.di.labels;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.libLabelPrintingDatabase.LabelPrintingDatabaseHolder;

public final class LabelStatisticModule_ProvideLabelPrintingDataBaseFactory implements Factory<LabelPrintingDatabaseHolder> {
  private final LabelStatisticModule module;

  private final Provider<Context> contextProvider;

  public LabelStatisticModule_ProvideLabelPrintingDataBaseFactory(LabelStatisticModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LabelPrintingDatabaseHolder get() {
    // A fresh Context is requested on every call, before the module method runs.
    return provideLabelPrintingDataBase(module, contextProvider.get());
  }

  public static LabelStatisticModule_ProvideLabelPrintingDataBaseFactory create(
      LabelStatisticModule module, Provider<Context> contextProvider) {
    return new LabelStatisticModule_ProvideLabelPrintingDataBaseFactory(module, contextProvider);
  }

  public static LabelPrintingDatabaseHolder provideLabelPrintingDataBase(
      LabelStatisticModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers never receive a null holder.
    return Preconditions.checkNotNullFromProvides(instance.provideLabelPrintingDataBase(context));
  }
}
