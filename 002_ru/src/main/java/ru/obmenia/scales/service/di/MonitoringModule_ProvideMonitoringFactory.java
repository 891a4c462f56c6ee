/*
 * Builds the Monitoring object from twelve dependencies: settings managers, a Gson instance, the
 * Android Context, password and printer components, the monitoring task executor and a
 * CoroutineScope. get() resolves each provider and passes them, in order, to MonitoringModule's
 * provideMonitoring. Construction stores providers only, and the static provideMonitoring applies
 * the null check that get() relies on. The positional order shared by the constructor, create, get
 * and provideMonitoring must stay aligned, because several field names differ from the module's
 * parameter names.
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.monitoring.Monitoring;
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskExecutor;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository;
import ru.obmenia.scales.service.security.PasswordManagerImpl;

/**
 * Holds no Monitoring of its own: every get() asks the module for a new one, so any single shared
 * instance must come from whatever wraps this factory.
 */
public final class MonitoringModule_ProvideMonitoringFactory implements Factory<Monitoring> {
  /**
   * Instance of MonitoringModule, not the AppModule used by the other factories. It is
   * dereferenced only in the static provideMonitoring.
   */
  private final MonitoringModule module;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PasswordManagerImpl> passwordManagerProvider;

  /**
   * Feeds the monitoringTaskExecutor parameter, the fifth argument, despite the different name;
   * the link is by position alone.
   */
  private final Provider<IMonitoringTaskExecutor> monitoringMonitoringTaskProvider;

  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  /**
   * Typed as the IPrinterHolder interface although named like an implementation; the module
   * receives it as printerHolder, the seventh argument.
   */
  private final Provider<IPrinterHolder> printerHolderImplProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * The field name says scaleInformation while the type is IScalesInformationRepository; it is
   * passed as the eleventh argument, right after the scope.
   */
  private final Provider<IScalesInformationRepository> scaleInformationRepositoryProvider;

  private final Provider<IPredictionStatisticSettingsManager> predictionStatisticSettingsManagerProvider;

  /**
   * Assigns providers only; none is called or null-checked here, so a missing dependency shows up
   * on the first get().
   */
  public MonitoringModule_ProvideMonitoringFactory(MonitoringModule module,
      Provider<ISettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<Context> contextProvider, Provider<PasswordManagerImpl> passwordManagerProvider,
      Provider<IMonitoringTaskExecutor> monitoringMonitoringTaskProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<IPrinterHolder> printerHolderImplProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<IScalesInformationRepository> scaleInformationRepositoryProvider,
      Provider<IPredictionStatisticSettingsManager> predictionStatisticSettingsManagerProvider) {
    this.module = module;
    this.settingsManagerProvider = settingsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.monitoringMonitoringTaskProvider = monitoringMonitoringTaskProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
    this.printerHolderImplProvider = printerHolderImplProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
    this.scopeProvider = scopeProvider;
    this.scaleInformationRepositoryProvider = scaleInformationRepositoryProvider;
    this.predictionStatisticSettingsManagerProvider = predictionStatisticSettingsManagerProvider;
  }

  @Override
  public Monitoring get() {
    // Arguments are evaluated left to right, so settingsManagerProvider is asked first and
    // predictionStatisticSettingsManagerProvider last. An exception from any provider skips the
    // remaining ones, and the module is never called.
    return provideMonitoring(module, settingsManagerProvider.get(), gsonProvider.get(), contextProvider.get(), passwordManagerProvider.get(), monitoringMonitoringTaskProvider.get(), productUpdateDateTimeManagerProvider.get(), printerHolderImplProvider.get(), monitoringSettingsManagerProvider.get(), commandStateHandlerProvider.get(), scopeProvider.get(), scaleInformationRepositoryProvider.get(), predictionStatisticSettingsManagerProvider.get());
  }

  /**
   * Same as the constructor, argument for argument; it resolves nothing.
   */
  public static MonitoringModule_ProvideMonitoringFactory create(MonitoringModule module,
      Provider<ISettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<Context> contextProvider, Provider<PasswordManagerImpl> passwordManagerProvider,
      Provider<IMonitoringTaskExecutor> monitoringMonitoringTaskProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<IPrinterHolder> printerHolderImplProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<IScalesInformationRepository> scaleInformationRepositoryProvider,
      Provider<IPredictionStatisticSettingsManager> predictionStatisticSettingsManagerProvider) {
    return new MonitoringModule_ProvideMonitoringFactory(module, settingsManagerProvider, gsonProvider, contextProvider, passwordManagerProvider, monitoringMonitoringTaskProvider, productUpdateDateTimeManagerProvider, printerHolderImplProvider, monitoringSettingsManagerProvider, commandStateHandlerProvider, scopeProvider, scaleInformationRepositoryProvider, predictionStatisticSettingsManagerProvider);
  }

  /**
   * Can be called directly with ready instances, bypassing providers, and still applies the same
   * null check as get().
   */
  public static Monitoring provideMonitoring(MonitoringModule instance,
      ISettingsManager settingsManager, Gson gson, Context context,
      PasswordManagerImpl passwordManager, IMonitoringTaskExecutor monitoringTaskExecutor,
      ProductUpdateDateTimeManager productUpdateDateTimeManager, IPrinterHolder printerHolder,
      IMonitoringSettingsManager monitoringSettingsManager, CommandStateHandler commandStateHandler,
      CoroutineScope scope, IScalesInformationRepository scaleInformationRepository,
      IPredictionStatisticSettingsManager predictionStatisticSettingsManager) {
    // checkNotNullFromProvides passes a non-null Monitoring through unchanged and throws
    // NullPointerException on null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMonitoring(settingsManager, gson, context, passwordManager, monitoringTaskExecutor, productUpdateDateTimeManager, printerHolder, monitoringSettingsManager, commandStateHandler, scope, scaleInformationRepository, predictionStatisticSettingsManager));
  }
}
