/*
 * Supplies EditRunningLineViewModel to the injection graph from four providers: the customer
 * display settings manager, the display holder, user scales and context. The providers are stored
 * at construction and resolved only inside get(), which hands the four results to newInstance.
 * create is a static shortcut for the constructor.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editRunningLine;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager;

public final class EditRunningLineViewModel_Factory implements Factory<EditRunningLineViewModel> {
  private final Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider;

  private final Provider<ICustomerDisplayHolder> customerDisplayHolderProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<Context> contextProvider;

  public EditRunningLineViewModel_Factory(
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> contextProvider) {
    this.customerDisplaySettingsManagerProvider = customerDisplaySettingsManagerProvider;
    this.customerDisplayHolderProvider = customerDisplayHolderProvider;
    this.userScalesProvider = userScalesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EditRunningLineViewModel get() {
    // All four providers are resolved on every call, so repeated get() calls give distinct view
    // models even when the providers return shared dependencies.
    return newInstance(customerDisplaySettingsManagerProvider.get(), customerDisplayHolderProvider.get(), userScalesProvider.get(), contextProvider.get());
  }

  public static EditRunningLineViewModel_Factory create(
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> contextProvider) {
    return new EditRunningLineViewModel_Factory(customerDisplaySettingsManagerProvider, customerDisplayHolderProvider, userScalesProvider, contextProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model without providers. Its
   * parameter order must stay aligned with the view model constructor and with the call in get().
   */
  public static EditRunningLineViewModel newInstance(
      ICustomerDisplaySettingsManager customerDisplaySettingsManager,
      ICustomerDisplayHolder customerDisplayHolder, UserScales userScales, Context context) {
    return new EditRunningLineViewModel(customerDisplaySettingsManager, customerDisplayHolder, userScales, context);
  }
}
