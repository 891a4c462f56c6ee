/*
 * Builds MSPCommandStateHandler objects for Dagger and needs only a Context; get() resolves the
 * stored Provider each time and forwards the result to newInstance, which calls the constructor
 * directly.
 */
package ru.obmenia.scales.service.protocols.msp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MSPCommandStateHandler_Factory implements Factory<MSPCommandStateHandler> {
  private final Provider<Context> contextProvider;

  public MSPCommandStateHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MSPCommandStateHandler get() {
    // Every call yields a new handler instance.
    return newInstance(contextProvider.get());
  }

  public static MSPCommandStateHandler_Factory create(Provider<Context> contextProvider) {
    return new MSPCommandStateHandler_Factory(contextProvider);
  }

  public static MSPCommandStateHandler newInstance(Context context) {
    return new MSPCommandStateHandler(context);
  }
}
