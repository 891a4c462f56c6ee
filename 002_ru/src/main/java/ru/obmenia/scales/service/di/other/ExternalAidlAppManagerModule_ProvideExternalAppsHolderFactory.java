/*
 * Supplies the ExternalAidlAppsHolder by calling
 * ExternalAidlAppManagerModule.provideExternalAppsHolder. That method takes no inputs, so the
 * factory holds only the module and needs no providers.
 */
package ru.obmenia.scales.service.di.other;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obmenia.scales.service.external.ExternalAidlAppsHolder;

public final class ExternalAidlAppManagerModule_ProvideExternalAppsHolderFactory implements Factory<ExternalAidlAppsHolder> {
  private final ExternalAidlAppManagerModule module;

  public ExternalAidlAppManagerModule_ProvideExternalAppsHolderFactory(
      ExternalAidlAppManagerModule module) {
    this.module = module;
  }

  @Override
  public ExternalAidlAppsHolder get() {
    // Each call goes back to the module, and this class keeps no instance between calls.
    return provideExternalAppsHolder(module);
  }

  public static ExternalAidlAppManagerModule_ProvideExternalAppsHolderFactory create(
      ExternalAidlAppManagerModule module) {
    return new ExternalAidlAppManagerModule_ProvideExternalAppsHolderFactory(module);
  }

  public static ExternalAidlAppsHolder provideExternalAppsHolder(
      ExternalAidlAppManagerModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideExternalAppsHolder());
  }
}
