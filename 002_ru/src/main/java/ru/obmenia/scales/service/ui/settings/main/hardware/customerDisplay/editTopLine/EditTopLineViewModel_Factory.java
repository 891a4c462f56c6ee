/*
 * Supplies EditTopLineViewModel with the same four dependencies, in the same order, as the
 * running-line editor: customer display settings manager, display holder, user scales and context.
 * The stored providers are resolved lazily in get(), and the results go to newInstance, which
 * alone calls the view model constructor.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editTopLine;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager;

public final class EditTopLineViewModel_Factory implements Factory<EditTopLineViewModel> {
  private final Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider;

  private final Provider<ICustomerDisplayHolder> customerDisplayHolderProvider;

  private final Provider<UserScales> userScalesProvider;

  /**
   * Context arrives through a provider like the other dependencies. Which Context the view model
   * receives is therefore decided by the binding behind this provider, not by this class.
   */
  private final Provider<Context> contextProvider;

  public EditTopLineViewModel_Factory(
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> contextProvider) {
    this.customerDisplaySettingsManagerProvider = customerDisplaySettingsManagerProvider;
    this.customerDisplayHolderProvider = customerDisplayHolderProvider;
    this.userScalesProvider = userScalesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EditTopLineViewModel get() {
    return newInstance(customerDisplaySettingsManagerProvider.get(), customerDisplayHolderProvider.get(), userScalesProvider.get(), contextProvider.get());
  }

  /**
   * Equivalent to calling the constructor. It performs no checks, so null providers are accepted
   * here and fail only when get() dereferences them.
   */
  public static EditTopLineViewModel_Factory create(
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> contextProvider) {
    return new EditTopLineViewModel_Factory(customerDisplaySettingsManagerProvider, customerDisplayHolderProvider, userScalesProvider, contextProvider);
  }

  public static EditTopLineViewModel newInstance(
      ICustomerDisplaySettingsManager customerDisplaySettingsManager,
      ICustomerDisplayHolder customerDisplayHolder, UserScales userScales, Context context) {
    return new EditTopLineViewModel(customerDisplaySettingsManager, customerDisplayHolder, userScales, context);
  }
}
