/*
 * Creates CalibrationPos2ScalesViewModel for Dagger from a scales holder provider and an Android
 * Context provider. get resolves both and builds the view model through newInstance.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;

public final class CalibrationPos2ScalesViewModel_Factory implements Factory<CalibrationPos2ScalesViewModel> {
  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<Context> contextProvider;

  public CalibrationPos2ScalesViewModel_Factory(Provider<IScalesHolder> scalesHolderProvider,
      Provider<Context> contextProvider) {
    this.scalesHolderProvider = scalesHolderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CalibrationPos2ScalesViewModel get() {
    // Resolved anew on each call, so each call creates its own view model, and the Context given
    // is whatever that binding supplies.
    return newInstance(scalesHolderProvider.get(), contextProvider.get());
  }

  public static CalibrationPos2ScalesViewModel_Factory create(
      Provider<IScalesHolder> scalesHolderProvider, Provider<Context> contextProvider) {
    return new CalibrationPos2ScalesViewModel_Factory(scalesHolderProvider, contextProvider);
  }

  public static CalibrationPos2ScalesViewModel newInstance(IScalesHolder scalesHolder,
      Context context) {
    // Forwards the holder and context unchanged to the view model constructor.
    return new CalibrationPos2ScalesViewModel(scalesHolder, context);
  }
}
