/*
 * Supplies ProductUpdateDateTimeManager objects for Dagger from a Context provider; create()
 * stores the provider, and each get() resolves it and calls newInstance. newInstance can also be
 * used directly when a Context is already at hand.
 */
package ru.obmenia.scales.service.protocols.msp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductUpdateDateTimeManager_Factory implements Factory<ProductUpdateDateTimeManager> {
  private final Provider<Context> contextProvider;

  public ProductUpdateDateTimeManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProductUpdateDateTimeManager get() {
    // No instance is kept here, so each call builds a new manager.
    return newInstance(contextProvider.get());
  }

  public static ProductUpdateDateTimeManager_Factory create(Provider<Context> contextProvider) {
    return new ProductUpdateDateTimeManager_Factory(contextProvider);
  }

  public static ProductUpdateDateTimeManager newInstance(Context context) {
    return new ProductUpdateDateTimeManager(context);
  }
}
