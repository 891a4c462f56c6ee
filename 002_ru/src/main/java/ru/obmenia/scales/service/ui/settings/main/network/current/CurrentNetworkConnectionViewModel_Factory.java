/*
 * Supplies CurrentNetworkConnectionViewModel instances by holding two providers and resolving both
 * on each get(), then handing the values to newInstance. Nothing is resolved at construction, so
 * each get() returns a new view model built from whatever the providers return at that moment.
 */
package ru.obmenia.scales.service.ui.settings.main.network.current;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;

public final class CurrentNetworkConnectionViewModel_Factory implements Factory<CurrentNetworkConnectionViewModel> {
  private final Provider<UserScales> userScalesProvider;

  private final Provider<Context> appContextProvider;

  public CurrentNetworkConnectionViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<Context> appContextProvider) {
    this.userScalesProvider = userScalesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CurrentNetworkConnectionViewModel get() {
    // Java evaluates arguments left to right, so UserScales is requested before the Context, and
    // if that first request throws, the Context provider is never called.
    return newInstance(userScalesProvider.get(), appContextProvider.get());
  }

  public static CurrentNetworkConnectionViewModel_Factory create(
      Provider<UserScales> userScalesProvider, Provider<Context> appContextProvider) {
    return new CurrentNetworkConnectionViewModel_Factory(userScalesProvider, appContextProvider);
  }

  public static CurrentNetworkConnectionViewModel newInstance(UserScales userScales,
      Context appContext) {
    return new CurrentNetworkConnectionViewModel(userScales, appContext);
  }
}
