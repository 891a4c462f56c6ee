/*
 * Creates ImagePrioritiesViewModel for Dagger from a settings manager and a Context. get takes one
 * value from each stored provider and passes both to newInstance, which calls the view model
 * constructor, so each call gives a new instance.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.imagePriorities;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class ImagePrioritiesViewModel_Factory implements Factory<ImagePrioritiesViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  public ImagePrioritiesViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImagePrioritiesViewModel get() {
    // The settings manager is fetched before the Context, matching newInstance's parameter order.
    return newInstance(settingsManagerProvider.get(), contextProvider.get());
  }

  public static ImagePrioritiesViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider) {
    return new ImagePrioritiesViewModel_Factory(settingsManagerProvider, contextProvider);
  }

  public static ImagePrioritiesViewModel newInstance(ISettingsManager settingsManager,
      Context context) {
    return new ImagePrioritiesViewModel(settingsManager, context);
  }
}
