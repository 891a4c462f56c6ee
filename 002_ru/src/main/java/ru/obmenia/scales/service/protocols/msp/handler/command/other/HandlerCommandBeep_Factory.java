/*
 * Builds HandlerCommandBeep objects from a stored Context provider. The provider is read only when
 * get() runs, and each get() call constructs a new handler through newInstance.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerCommandBeep_Factory implements Factory<HandlerCommandBeep> {
  private final Provider<Context> contextProvider;

  public HandlerCommandBeep_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HandlerCommandBeep get() {
    // Context is fetched at call time, so the new handler receives whatever the provider returns
    // at that moment.
    return newInstance(contextProvider.get());
  }

  public static HandlerCommandBeep_Factory create(Provider<Context> contextProvider) {
    return new HandlerCommandBeep_Factory(contextProvider);
  }

  public static HandlerCommandBeep newInstance(Context context) {
    return new HandlerCommandBeep(context);
  }
}
