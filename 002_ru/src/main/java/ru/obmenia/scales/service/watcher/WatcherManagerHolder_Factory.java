/*
 * Assembles a WatcherManagerHolder from twelve Dagger providers: monitoring, the printer, scales
 * and lights holders, scale messages, external app and VNC managers, settings, a coroutine scope,
 * an Android Context and the file importer manager. create() and the constructor only store the
 * providers. get() resolves eleven of them at call time and passes the results, in constructor
 * order, through newInstance to the WatcherManagerHolder constructor. The file importer manager is
 * the exception: its provider itself is handed over unresolved, so the holder decides when, and
 * how often, to obtain a FileImporterManager.
 */
package ru.obmenia.scales.service.watcher;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.data.importer.FileImporterManager;
import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.external.XqVncServerManager;
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc;
import ru.obmenia.scales.service.hardware.lights.ILightsHolder;
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder;
import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.monitoring.Monitoring;

public final class WatcherManagerHolder_Factory implements Factory<WatcherManagerHolder> {
  private final Provider<Monitoring> monitoringProvider;

  private final Provider<IPrinterHolder> printerHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<ILightsHolder> lightsHolderProvider;

  private final Provider<ScaleMessagesHolder> messageHolderProvider;

  private final Provider<XqVncServerManager> xqVncServerManagerProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  private final Provider<ExternalAppDroidVnc> droidVncManagerProvider;

  private final Provider<SettingsManagerImpl> settingsManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Context> contextProvider;

  /**
   * Unlike every other field, this provider is never resolved by this factory; it is forwarded
   * unchanged to the holder.
   */
  private final Provider<FileImporterManager> fileImporterManagerProvider;

  public WatcherManagerHolder_Factory(Provider<Monitoring> monitoringProvider,
      Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider, Provider<ILightsHolder> lightsHolderProvider,
      Provider<ScaleMessagesHolder> messageHolderProvider,
      Provider<XqVncServerManager> xqVncServerManagerProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ExternalAppDroidVnc> droidVncManagerProvider,
      Provider<SettingsManagerImpl> settingsManagerProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Context> contextProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    this.monitoringProvider = monitoringProvider;
    this.printerHolderProvider = printerHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.lightsHolderProvider = lightsHolderProvider;
    this.messageHolderProvider = messageHolderProvider;
    this.xqVncServerManagerProvider = xqVncServerManagerProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
    this.droidVncManagerProvider = droidVncManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.scopeProvider = scopeProvider;
    this.contextProvider = contextProvider;
    this.fileImporterManagerProvider = fileImporterManagerProvider;
  }

  @Override
  public WatcherManagerHolder get() {
    // The eleven get() calls all run before the holder is constructed, so an exception from any
    // one of them propagates and no holder is built. fileImporterManagerProvider is passed without
    // get(), which leaves creating a FileImporterManager to the holder rather than to this call.
    return newInstance(monitoringProvider.get(), printerHolderProvider.get(), scalesHolderProvider.get(), lightsHolderProvider.get(), messageHolderProvider.get(), xqVncServerManagerProvider.get(), externalAppManagerProvider.get(), droidVncManagerProvider.get(), settingsManagerProvider.get(), scopeProvider.get(), contextProvider.get(), fileImporterManagerProvider);
  }

  /**
   * No provider is queried here, so nothing is built until get() runs on the returned factory.
   */
  public static WatcherManagerHolder_Factory create(Provider<Monitoring> monitoringProvider,
      Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider, Provider<ILightsHolder> lightsHolderProvider,
      Provider<ScaleMessagesHolder> messageHolderProvider,
      Provider<XqVncServerManager> xqVncServerManagerProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ExternalAppDroidVnc> droidVncManagerProvider,
      Provider<SettingsManagerImpl> settingsManagerProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Context> contextProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    return new WatcherManagerHolder_Factory(monitoringProvider, printerHolderProvider, scalesHolderProvider, lightsHolderProvider, messageHolderProvider, xqVncServerManagerProvider, externalAppManagerProvider, droidVncManagerProvider, settingsManagerProvider, scopeProvider, contextProvider, fileImporterManagerProvider);
  }

  /**
   * Usable directly when the eleven dependencies are already available. The last argument must
   * still be a Provider, because the WatcherManagerHolder constructor takes a Provider of
   * FileImporterManager rather than an instance.
   */
  public static WatcherManagerHolder newInstance(Monitoring monitoring,
      IPrinterHolder printerHolder, IScalesHolder scalesHolder, ILightsHolder lightsHolder,
      ScaleMessagesHolder messageHolder, XqVncServerManager xqVncServerManager,
      ExternalAppManager externalAppManager, ExternalAppDroidVnc droidVncManager,
      SettingsManagerImpl settingsManager, CoroutineScope scope, Context context,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    return new WatcherManagerHolder(monitoring, printerHolder, scalesHolder, lightsHolder, messageHolder, xqVncServerManager, externalAppManager, droidVncManager, settingsManager, scope, context, fileImporterManagerProvider);
  }
}
