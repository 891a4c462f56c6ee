/*
 * Supplies HandlerCommandSetCurrency objects to Dagger. It combines a general settings manager,
 * the MSP password manager, a customer display holder and a customer display settings manager.
 * create stores the four providers. get resolves each once per call in constructor order and
 * passes them to newInstance. newInstance calls the handler constructor, so the handler receives
 * both the display hardware holder and its settings.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder;
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSetCurrency_Factory implements Factory<HandlerCommandSetCurrency> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Gives the handler access to the customer display holder, so the handler can act on the
   * attached display as well as on stored settings.
   */
  private final Provider<ICustomerDisplayHolder> customerDisplayHolderProvider;

  /**
   * This is a separate settings type from ISettingsManager, used for display-specific
   * configuration. Because the types differ, swapping it with settingsManagerProvider would not
   * compile.
   */
  private final Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider;

  public HandlerCommandSetCurrency_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.customerDisplayHolderProvider = customerDisplayHolderProvider;
    this.customerDisplaySettingsManagerProvider = customerDisplaySettingsManagerProvider;
  }

  @Override
  public HandlerCommandSetCurrency get() {
    // Providers are resolved in order: settings manager, password manager, display holder, display
    // settings manager. A new handler results from each call.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), customerDisplayHolderProvider.get(), customerDisplaySettingsManagerProvider.get());
  }

  public static HandlerCommandSetCurrency_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider) {
    return new HandlerCommandSetCurrency_Factory(settingsManagerProvider, passwordManagerProvider, customerDisplayHolderProvider, customerDisplaySettingsManagerProvider);
  }

  /**
   * Performs no validation. Nulls or other values reach the handler constructor exactly as given,
   * in the same four-argument order.
   */
  public static HandlerCommandSetCurrency newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ICustomerDisplayHolder customerDisplayHolder,
      ICustomerDisplaySettingsManager customerDisplaySettingsManager) {
    return new HandlerCommandSetCurrency(settingsManager, passwordManager, customerDisplayHolder, customerDisplaySettingsManager);
  }
}
