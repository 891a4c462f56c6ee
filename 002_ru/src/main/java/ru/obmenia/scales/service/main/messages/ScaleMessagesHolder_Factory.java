/*
 * Supplies ScaleMessagesHolder instances that each receive a Gson: get() takes the Gson from the
 * stored provider on every call and passes it to newInstance, which calls the constructor.
 */
package ru.obmenia.scales.service.main.messages;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScaleMessagesHolder_Factory implements Factory<ScaleMessagesHolder> {
  private final Provider<Gson> gsonProvider;

  public ScaleMessagesHolder_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ScaleMessagesHolder get() {
    return newInstance(gsonProvider.get());
  }

  public static ScaleMessagesHolder_Factory create(Provider<Gson> gsonProvider) {
    return new ScaleMessagesHolder_Factory(gsonProvider);
  }

  public static ScaleMessagesHolder newInstance(Gson gson) {
    return new ScaleMessagesHolder(gson);
  }
}
