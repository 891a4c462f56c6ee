/*
 * Supplies ScalesViewModelFactory objects. Each get() call fetches the class-to-provider map from
 * viewModelsProvider and wraps it in a new ScalesViewModelFactory, so separate calls give separate
 * factory objects unless a surrounding scope caches them.
 */
package ru.obmenia.scales.service.ui.common;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ScalesViewModelFactory_Factory implements Factory<ScalesViewModelFactory> {
  /**
   * The whole map is provided in one piece, but its values are themselves providers. So no
   * ViewModel is built until ScalesViewModelFactory.create asks for that class.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public ScalesViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public ScalesViewModelFactory get() {
    return newInstance(viewModelsProvider.get());
  }

  public static ScalesViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new ScalesViewModelFactory_Factory(viewModelsProvider);
  }

  public static ScalesViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new ScalesViewModelFactory(viewModels);
  }
}
