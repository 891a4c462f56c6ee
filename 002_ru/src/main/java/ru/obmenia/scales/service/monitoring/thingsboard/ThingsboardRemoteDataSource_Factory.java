/*
 * Creates ThingsboardRemoteDataSource objects for Dagger from a single Context provider; get()
 * resolves the Context and passes it to newInstance, which constructs a new data source on every
 * call.
 */
package ru.obmenia.scales.service.monitoring.thingsboard;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThingsboardRemoteDataSource_Factory implements Factory<ThingsboardRemoteDataSource> {
  private final Provider<Context> contextProvider;

  public ThingsboardRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ThingsboardRemoteDataSource get() {
    // Nothing is cached, so two calls give two distinct data sources.
    return newInstance(contextProvider.get());
  }

  public static ThingsboardRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new ThingsboardRemoteDataSource_Factory(contextProvider);
  }

  public static ThingsboardRemoteDataSource newInstance(Context context) {
    return new ThingsboardRemoteDataSource(context);
  }
}
