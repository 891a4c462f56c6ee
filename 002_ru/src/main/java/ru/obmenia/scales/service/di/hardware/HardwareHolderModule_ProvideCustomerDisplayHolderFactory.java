/*
 * Supplies an ICustomerDisplayHolder to the Dagger graph by passing a Context, the customer
 * display settings manager, an IScalesHolder and the general ISettingsManager to
 * HardwareHolderModule.provideCustomerDisplayHolder. The providers are captured at construction.
 * get() resolves them in that fixed order and routes the call through the static
 * provideCustomerDisplayHolder, which turns a null module result into a NullPointerException. No
 * instance is kept, so each get() call builds through the module again.
 */
package ru.obmenia.scales.service.di.hardware;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class HardwareHolderModule_ProvideCustomerDisplayHolderFactory implements Factory<ICustomerDisplayHolder> {
  private final HardwareHolderModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider;

  /**
   * This provider is queried inside get(), not at construction, so the scales holder is requested
   * only when a display holder is asked for.
   */
  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  public HardwareHolderModule_ProvideCustomerDisplayHolderFactory(
      HardwareHolderModule module,
      Provider<Context> contextProvider,
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.customerDisplaySettingsManagerProvider = customerDisplaySettingsManagerProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public ICustomerDisplayHolder get() {
    // If any provider throws, the exception leaves get() before the module is invoked, and the
    // providers later in the list are not queried.
    return provideCustomerDisplayHolder(
        module,
        contextProvider.get(),
        customerDisplaySettingsManagerProvider.get(),
        scalesHolderProvider.get(),
        settingsManagerProvider.get());
  }

  public static HardwareHolderModule_ProvideCustomerDisplayHolderFactory create(
      HardwareHolderModule module,
      Provider<Context> contextProvider,
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    return new HardwareHolderModule_ProvideCustomerDisplayHolderFactory(
        module,
        contextProvider,
        customerDisplaySettingsManagerProvider,
        scalesHolderProvider,
        settingsManagerProvider);
  }

  /**
   * Static form that accepts already resolved arguments; it returns exactly what the module method
   * returns, or throws NullPointerException when that is null.
   */
  public static ICustomerDisplayHolder provideCustomerDisplayHolder(
      HardwareHolderModule instance,
      Context context,
      ICustomerDisplaySettingsManager customerDisplaySettingsManager,
      IScalesHolder scalesHolder,
      ISettingsManager settingsManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerDisplayHolder(context, customerDisplaySettingsManager, scalesHolder, settingsManager));
  }
}
