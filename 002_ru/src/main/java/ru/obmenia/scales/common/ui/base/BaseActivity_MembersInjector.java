package ru.obmenia.scales.common.ui.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public BaseActivity_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new BaseActivity_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(BaseActivity instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
