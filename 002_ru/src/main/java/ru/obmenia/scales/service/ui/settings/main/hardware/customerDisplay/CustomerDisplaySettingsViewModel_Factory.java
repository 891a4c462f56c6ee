/*
 * Builds CustomerDisplaySettingsViewModel instances for the dependency-injection graph from five
 * providers. The constructor and create only store the providers, and nothing is resolved until
 * get() runs. get() asks each provider once, in the order settings manager, customer display
 * settings manager, display holder, user scales, context, and passes the results to newInstance.
 * newInstance is the only place that calls the view model constructor, so injected and direct
 * callers share its argument order.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class CustomerDisplaySettingsViewModel_Factory implements Factory<CustomerDisplaySettingsViewModel> {
  /**
   * This holds a provider rather than a value, so each get() call asks it again. Whether the same
   * settings manager comes back each time depends on how that provider is bound.
   */
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider;

  private final Provider<ICustomerDisplayHolder> customerDisplayHolderProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<Context> contextProvider;

  public CustomerDisplaySettingsViewModel_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.customerDisplaySettingsManagerProvider = customerDisplaySettingsManagerProvider;
    this.customerDisplayHolderProvider = customerDisplayHolderProvider;
    this.userScalesProvider = userScalesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerDisplaySettingsViewModel get() {
    // Every call builds a new view model, and Java evaluates these arguments left to right. A null
    // provider stored by the constructor fails here with a NullPointerException rather than at
    // construction.
    return newInstance(settingsManagerProvider.get(), customerDisplaySettingsManagerProvider.get(), customerDisplayHolderProvider.get(), userScalesProvider.get(), contextProvider.get());
  }

  public static CustomerDisplaySettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> contextProvider) {
    return new CustomerDisplaySettingsViewModel_Factory(settingsManagerProvider, customerDisplaySettingsManagerProvider, customerDisplayHolderProvider, userScalesProvider, contextProvider);
  }

  public static CustomerDisplaySettingsViewModel newInstance(ISettingsManager settingsManager,
      ICustomerDisplaySettingsManager customerDisplaySettingsManager,
      ICustomerDisplayHolder customerDisplayHolder, UserScales userScales, Context context) {
    return new CustomerDisplaySettingsViewModel(settingsManager, customerDisplaySettingsManager, customerDisplayHolder, userScales, context);
  }
}
