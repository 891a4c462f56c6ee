/*
 * Exposes the LightsHolderImpl from its own provider as an ILightsHolder by passing it to
 * HardwareHolderModule.provideLightsHolder and null-checking the module's answer. Each get()
 * repeats this without caching.
 */
package ru.obmenia.scales.service.di.hardware;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.lights.ILightsHolder;
import ru.obmenia.scales.service.hardware.lights.impl.LightsHolderImpl;

public final class HardwareHolderModule_ProvideLightsHolderFactory implements Factory<ILightsHolder> {
  private final HardwareHolderModule module;

  /**
   * Provider of the implementation type; whether repeated get() calls share one implementation
   * instance depends on this provider and the module, not on this factory.
   */
  private final Provider<LightsHolderImpl> implProvider;

  public HardwareHolderModule_ProvideLightsHolderFactory(HardwareHolderModule module,
      Provider<LightsHolderImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ILightsHolder get() {
    return provideLightsHolder(module, implProvider.get());
  }

  public static HardwareHolderModule_ProvideLightsHolderFactory create(HardwareHolderModule module,
      Provider<LightsHolderImpl> implProvider) {
    return new HardwareHolderModule_ProvideLightsHolderFactory(module, implProvider);
  }

  public static ILightsHolder provideLightsHolder(HardwareHolderModule instance,
      LightsHolderImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideLightsHolder(impl));
  }
}
