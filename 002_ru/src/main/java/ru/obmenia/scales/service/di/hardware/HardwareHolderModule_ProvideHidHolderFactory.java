/*
 * Supplies an IHidHolder to the Dagger graph. get() resolves a Context and the
 * IHidModeSetingsManager from the stored providers and passes them, in that order, to
 * HardwareHolderModule.provideHidHolder through the static provideHidHolder. The result is
 * null-checked and never cached, so each get() invokes the module again.
 */
package ru.obmenia.scales.service.di.hardware;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.hidMode.IHidHolder;
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager;

public final class HardwareHolderModule_ProvideHidHolderFactory implements Factory<IHidHolder> {
  private final HardwareHolderModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IHidModeSetingsManager> settingsManagerProvider;

  public HardwareHolderModule_ProvideHidHolderFactory(HardwareHolderModule module,
      Provider<Context> contextProvider,
      Provider<IHidModeSetingsManager> settingsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public IHidHolder get() {
    // The Context is resolved before the settings manager; a failure in either one ends get()
    // before the module is called.
    return provideHidHolder(module, contextProvider.get(), settingsManagerProvider.get());
  }

  public static HardwareHolderModule_ProvideHidHolderFactory create(HardwareHolderModule module,
      Provider<Context> contextProvider,
      Provider<IHidModeSetingsManager> settingsManagerProvider) {
    return new HardwareHolderModule_ProvideHidHolderFactory(module, contextProvider, settingsManagerProvider);
  }

  public static IHidHolder provideHidHolder(HardwareHolderModule instance, Context context,
      IHidModeSetingsManager settingsManager) {
    // A null return from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideHidHolder(context, settingsManager));
  }
}
