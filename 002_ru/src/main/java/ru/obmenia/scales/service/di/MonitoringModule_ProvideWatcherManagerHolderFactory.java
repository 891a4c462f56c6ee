/*
 * Assembles a WatcherManagerHolder from eleven collaborators plus a Provider for
 * FileImporterManager. The collaborators are monitoring, the printer, scales and lights holders,
 * scale messages, the two VNC-related managers, the external app manager, settings, a
 * CoroutineScope and an Android Context. The constructor and create() only keep the module and the
 * providers. get() resolves them and routes through the static provideWatcherManagerHolder, which
 * delegates to MonitoringModule and rejects a null. The eleven dependencies are resolved at each
 * get(), while FileImporterManager is handed over as a Provider, so the module decides when, and
 * whether, to obtain it.
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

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
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.monitoring.Monitoring;
import ru.obmenia.scales.service.watcher.WatcherManagerHolder;

public final class MonitoringModule_ProvideWatcherManagerHolderFactory implements Factory<WatcherManagerHolder> {
  private final MonitoringModule module;

  private final Provider<Monitoring> monitoringProvider;

  private final Provider<IPrinterHolder> printerHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<ILightsHolder> lightsHolderProvider;

  private final Provider<ScaleMessagesHolder> messageHolderProvider;

  private final Provider<XqVncServerManager> xqVncServerManagerProvider;

  private final Provider<ExternalAppDroidVnc> droidVncManagerProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Context> contextProvider;

  /**
   * Kept as a provider and passed through unchanged; unlike the other fields, this class never
   * resolves it.
   */
  private final Provider<FileImporterManager> fileImporterManagerProvider;

  public MonitoringModule_ProvideWatcherManagerHolderFactory(MonitoringModule module,
      Provider<Monitoring> monitoringProvider, Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider, Provider<ILightsHolder> lightsHolderProvider,
      Provider<ScaleMessagesHolder> messageHolderProvider,
      Provider<XqVncServerManager> xqVncServerManagerProvider,
      Provider<ExternalAppDroidVnc> droidVncManagerProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    this.module = module;
    this.monitoringProvider = monitoringProvider;
    this.printerHolderProvider = printerHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.lightsHolderProvider = lightsHolderProvider;
    this.messageHolderProvider = messageHolderProvider;
    this.xqVncServerManagerProvider = xqVncServerManagerProvider;
    this.droidVncManagerProvider = droidVncManagerProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.scopeProvider = scopeProvider;
    this.contextProvider = contextProvider;
    this.fileImporterManagerProvider = fileImporterManagerProvider;
  }

  @Override
  public WatcherManagerHolder get() {
    // Every provider except fileImporterManagerProvider is resolved here on each call, in argument
    // order from monitoring to context. The file importer provider itself is forwarded, so this
    // method creates no FileImporterManager.
    return provideWatcherManagerHolder(module, monitoringProvider.get(), printerHolderProvider.get(), scalesHolderProvider.get(), lightsHolderProvider.get(), messageHolderProvider.get(), xqVncServerManagerProvider.get(), droidVncManagerProvider.get(), externalAppManagerProvider.get(), settingsManagerProvider.get(), scopeProvider.get(), contextProvider.get(), fileImporterManagerProvider);
  }

  /**
   * Same as calling the constructor. It stores the providers without resolving any of them, so
   * creating the factory triggers no dependency construction.
   */
  public static MonitoringModule_ProvideWatcherManagerHolderFactory create(MonitoringModule module,
      Provider<Monitoring> monitoringProvider, Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider, Provider<ILightsHolder> lightsHolderProvider,
      Provider<ScaleMessagesHolder> messageHolderProvider,
      Provider<XqVncServerManager> xqVncServerManagerProvider,
      Provider<ExternalAppDroidVnc> droidVncManagerProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    return new MonitoringModule_ProvideWatcherManagerHolderFactory(module, monitoringProvider, printerHolderProvider, scalesHolderProvider, lightsHolderProvider, messageHolderProvider, xqVncServerManagerProvider, droidVncManagerProvider, externalAppManagerProvider, settingsManagerProvider, scopeProvider, contextProvider, fileImporterManagerProvider);
  }

  /**
   * Lets a caller that already holds the resolved instances build the holder directly, bypassing
   * the providers for everything except FileImporterManager, which must still be supplied as a
   * Provider.
   */
  public static WatcherManagerHolder provideWatcherManagerHolder(MonitoringModule instance,
      Monitoring monitoring, IPrinterHolder printerHolder, IScalesHolder scalesHolder,
      ILightsHolder lightsHolder, ScaleMessagesHolder messageHolder,
      XqVncServerManager xqVncServerManager, ExternalAppDroidVnc droidVncManager,
      ExternalAppManager externalAppManager, ISettingsManager settingsManager,
      CoroutineScope scope, Context context,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    // A null from the module's method raises NullPointerException here rather than reaching users
    // of the holder.
    return Preconditions.checkNotNullFromProvides(instance.provideWatcherManagerHolder(monitoring, printerHolder, scalesHolder, lightsHolder, messageHolder, xqVncServerManager, droidVncManager, externalAppManager, settingsManager, scope, context, fileImporterManagerProvider));
  }
}
