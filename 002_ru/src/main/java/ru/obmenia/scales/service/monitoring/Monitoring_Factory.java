/*
 * Creates Monitoring instances for Dagger by pulling twelve dependencies from providers. These are
 * settings and monitoring settings managers, a Gson, a Context, the password manager, a monitoring
 * task executor, the product update date-time manager, a printer holder, a command state handler,
 * a CoroutineScope, the scales information repository and the prediction statistic settings
 * manager. The constructor or create only stores the providers. get resolves every provider and
 * passes the results through newInstance to the Monitoring constructor in one fixed order. No
 * other state is shared between calls.
 */
package ru.obmenia.scales.service.monitoring;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskExecutor;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository;
import ru.obmenia.scales.service.security.base.IPasswordManager;

public final class Monitoring_Factory implements Factory<Monitoring> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IPasswordManager> passwordManagerProvider;

  /**
   * The task executor and the settings managers are only passed through, and this factory calls
   * none of their methods.
   */
  private final Provider<IMonitoringTaskExecutor> monitoringTaskExecutorProvider;

  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  /**
   * Typed by the IPrinterHolder interface despite the field name, so whatever implementation the
   * binding supplies is what Monitoring receives.
   */
  private final Provider<IPrinterHolder> printerHolderImplProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  /**
   * The CoroutineScope comes from a provider like everything else, so Monitoring works in whatever
   * scope the binding gives. This factory neither creates nor cancels that scope.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<IScalesInformationRepository> scaleInformationRepositoryProvider;

  private final Provider<IPredictionStatisticSettingsManager> predictionStatisticSettingsManagerProvider;

  public Monitoring_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider,
      Provider<IPasswordManager> passwordManagerProvider,
      Provider<IMonitoringTaskExecutor> monitoringTaskExecutorProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<IPrinterHolder> printerHolderImplProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<IScalesInformationRepository> scaleInformationRepositoryProvider,
      Provider<IPredictionStatisticSettingsManager> predictionStatisticSettingsManagerProvider) {
    // Providers are kept as passed, with no null checks or eager resolution, so building the
    // factory asks for nothing. A null provider fails only when get reaches it.
    this.settingsManagerProvider = settingsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.monitoringTaskExecutorProvider = monitoringTaskExecutorProvider;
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
    // Twelve providers are resolved left to right on each call. If, say, the scope provider
    // throws, the first nine values have already been obtained and the Monitoring constructor
    // never runs.
    return newInstance(settingsManagerProvider.get(), gsonProvider.get(), contextProvider.get(), passwordManagerProvider.get(), monitoringTaskExecutorProvider.get(), productUpdateDateTimeManagerProvider.get(), printerHolderImplProvider.get(), monitoringSettingsManagerProvider.get(), commandStateHandlerProvider.get(), scopeProvider.get(), scaleInformationRepositoryProvider.get(), predictionStatisticSettingsManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same twelve providers in the same order.
   */
  public static Monitoring_Factory create(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider,
      Provider<IPasswordManager> passwordManagerProvider,
      Provider<IMonitoringTaskExecutor> monitoringTaskExecutorProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<IPrinterHolder> printerHolderImplProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<IScalesInformationRepository> scaleInformationRepositoryProvider,
      Provider<IPredictionStatisticSettingsManager> predictionStatisticSettingsManagerProvider) {
    return new Monitoring_Factory(settingsManagerProvider, gsonProvider, contextProvider, passwordManagerProvider, monitoringTaskExecutorProvider, productUpdateDateTimeManagerProvider, printerHolderImplProvider, monitoringSettingsManagerProvider, commandStateHandlerProvider, scopeProvider, scaleInformationRepositoryProvider, predictionStatisticSettingsManagerProvider);
  }

  /**
   * Takes resolved values directly, so a caller can build Monitoring without providers. Gson and
   * Context sit second and third, matching the Monitoring constructor.
   */
  public static Monitoring newInstance(ISettingsManager settingsManager, Gson gson, Context context,
      IPasswordManager passwordManager, IMonitoringTaskExecutor monitoringTaskExecutor,
      ProductUpdateDateTimeManager productUpdateDateTimeManager, IPrinterHolder printerHolderImpl,
      IMonitoringSettingsManager monitoringSettingsManager, CommandStateHandler commandStateHandler,
      CoroutineScope scope, IScalesInformationRepository scaleInformationRepository,
      IPredictionStatisticSettingsManager predictionStatisticSettingsManager) {
    // Each argument type is distinct, so a misordered argument against the Monitoring constructor
    // fails to compile.
    return new Monitoring(settingsManager, gson, context, passwordManager, monitoringTaskExecutor, productUpdateDateTimeManager, printerHolderImpl, monitoringSettingsManager, commandStateHandler, scope, scaleInformationRepository, predictionStatisticSettingsManager);
  }
}
