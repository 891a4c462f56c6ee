/*
 * Builds a Cart by handing a settings manager, a BarcodeDataCreator and an Android Context to
 * PackingModeModule.provideCart. The Dagger runtime calls get(), which pulls each dependency from
 * its Provider at that moment and passes them to the static provideCart; callers that already hold
 * the instances can call that helper directly. Nothing is cached here, so each get() yields
 * whatever a fresh module call returns.
 */
package ru.obmenia.scales.service.di.other;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator;
import ru.obmenia.scales.service.main.packing.Cart;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

@SuppressWarnings("unchecked")
public final class PackingModeModule_ProvideCartFactory implements Factory<Cart> {
  private final PackingModeModule module;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<BarcodeDataCreator> barcodeDataCreatorProvider;

  private final Provider<Context> contextProvider;

  public PackingModeModule_ProvideCartFactory(PackingModeModule module,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.settingsManagerProvider = settingsManagerProvider;
    this.barcodeDataCreatorProvider = barcodeDataCreatorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cart get() {
    // Java evaluates arguments left to right, so the providers are resolved in declared order; if
    // one throws, the later ones and the module method are never reached.
    return provideCart(module, settingsManagerProvider.get(), barcodeDataCreatorProvider.get(), contextProvider.get());
  }

  public static PackingModeModule_ProvideCartFactory create(PackingModeModule module,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider, Provider<Context> contextProvider) {
    return new PackingModeModule_ProvideCartFactory(module, settingsManagerProvider, barcodeDataCreatorProvider, contextProvider);
  }

  public static Cart provideCart(PackingModeModule instance, ISettingsManager settingsManager,
      BarcodeDataCreator barcodeDataCreator, Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // Cart fails here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideCart(settingsManager, barcodeDataCreator, context));
  }
}
