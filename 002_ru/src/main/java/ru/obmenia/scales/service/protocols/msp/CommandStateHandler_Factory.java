/*
 * Builds CommandStateHandler objects for Dagger from a single Context provider. get resolves the
 * Context on each call and passes it to newInstance, which constructs a new handler.
 */
package ru.obmenia.scales.service.protocols.msp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CommandStateHandler_Factory implements Factory<CommandStateHandler> {
  private final Provider<Context> contextProvider;

  public CommandStateHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CommandStateHandler get() {
    // A new CommandStateHandler is created on every call, even if the Context provider returns the
    // same instance.
    return newInstance(contextProvider.get());
  }

  public static CommandStateHandler_Factory create(Provider<Context> contextProvider) {
    return new CommandStateHandler_Factory(contextProvider);
  }

  public static CommandStateHandler newInstance(Context context) {
    return new CommandStateHandler(context);
  }
}
