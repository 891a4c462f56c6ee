package ru.obmenia.scales.common.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationUpdaterViewModel_Factory implements Factory<ApplicationUpdaterViewModel> {
  private final Provider<Context> contextProvider;

  public ApplicationUpdaterViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationUpdaterViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static ApplicationUpdaterViewModel_Factory create(Provider<Context> contextProvider) {
    return new ApplicationUpdaterViewModel_Factory(contextProvider);
  }

  public static ApplicationUpdaterViewModel newInstance(Context context) {
    return new ApplicationUpdaterViewModel(context);
  }
}
