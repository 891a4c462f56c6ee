/*
 * Binds IScalesHolder to the ScalesHolderImpl from the injected provider. get() obtains the
 * implementation and passes it to HardwareHolderModule.provideScalesHolder through the static
 * provideScalesHolder, which throws NullPointerException if the module returns null. Nothing is
 * cached in this factory.
 */
package ru.obmenia.scales.service.di.hardware;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;

public final class HardwareHolderModule_ProvideScalesHolderFactory implements Factory<IScalesHolder> {
  private final HardwareHolderModule module;

  private final Provider<ScalesHolderImpl> implProvider;

  public HardwareHolderModule_ProvideScalesHolderFactory(HardwareHolderModule module,
      Provider<ScalesHolderImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IScalesHolder get() {
    return provideScalesHolder(module, implProvider.get());
  }

  public static HardwareHolderModule_ProvideScalesHolderFactory create(HardwareHolderModule module,
      Provider<ScalesHolderImpl> implProvider) {
    return new HardwareHolderModule_ProvideScalesHolderFactory(module, implProvider);
  }

  /**
   * Can be called directly with an existing ScalesHolderImpl to run the module binding without
   * going through the provider.
   */
  public static IScalesHolder provideScalesHolder(HardwareHolderModule instance,
      ScalesHolderImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideScalesHolder(impl));
  }
}
