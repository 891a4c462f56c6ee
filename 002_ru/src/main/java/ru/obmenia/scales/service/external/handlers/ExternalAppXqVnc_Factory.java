/*
 * Creates ExternalAppXqVnc objects from the VNC server manager and the Context; a new instance per
 * get().
 */
package ru.obmenia.scales.service.external.handlers;

import android.content.Context;
import ru.obmenia.scales.service.external.XqVncServerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAppXqVnc_Factory implements Factory<ExternalAppXqVnc> {
  private final Provider<XqVncServerManager> xqVncServerManagerProvider;

  private final Provider<Context> contextProvider;

  public ExternalAppXqVnc_Factory(Provider<XqVncServerManager> xqVncServerManagerProvider,
      Provider<Context> contextProvider) {
    this.xqVncServerManagerProvider = xqVncServerManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExternalAppXqVnc get() {
    return newInstance(xqVncServerManagerProvider.get(), contextProvider.get());
  }

  public static ExternalAppXqVnc_Factory create(Provider<XqVncServerManager> xqVncServerManagerProvider,
      Provider<Context> contextProvider) {
    return new ExternalAppXqVnc_Factory(xqVncServerManagerProvider, contextProvider);
  }

  public static ExternalAppXqVnc newInstance(XqVncServerManager xqVncServerManager, Context context) {
    return new ExternalAppXqVnc(xqVncServerManager, context);
  }
}
