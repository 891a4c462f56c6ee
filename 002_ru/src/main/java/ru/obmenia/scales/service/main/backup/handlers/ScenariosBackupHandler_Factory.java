/*
 * Supplies ScenariosBackupHandler instances, which need only a Context. get() fetches one from the
 * stored provider and newInstance passes it to the handler constructor, giving a new handler on
 * each call.
 */
package ru.obmenia.scales.service.main.backup.handlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScenariosBackupHandler_Factory implements Factory<ScenariosBackupHandler> {
  private final Provider<Context> contextProvider;

  public ScenariosBackupHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScenariosBackupHandler get() {
    return newInstance(contextProvider.get());
  }

  public static ScenariosBackupHandler_Factory create(Provider<Context> contextProvider) {
    return new ScenariosBackupHandler_Factory(contextProvider);
  }

  /**
   * Direct construction path for callers that already hold a Context.
   */
  public static ScenariosBackupHandler newInstance(Context context) {
    return new ScenariosBackupHandler(context);
  }
}
