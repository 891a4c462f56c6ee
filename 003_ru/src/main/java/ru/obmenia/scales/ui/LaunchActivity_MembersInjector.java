/*
 * Sets the view model field of a LaunchActivity: injectMembers asks the stored Provider for one
 * value and passes it to the static injectViewModel, which assigns it.
 */
package ru.obmenia.scales.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<LaunchViewModel> viewModelProvider;

  public LaunchActivity_MembersInjector(Provider<LaunchViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      Provider<LaunchViewModel> viewModelProvider) {
    return new LaunchActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    // The Provider is consulted on every call, so each injection asks it afresh for a view model.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(LaunchActivity instance, LaunchViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
