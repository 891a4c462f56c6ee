/*
 * Builds VisionAIPredictionService objects from six providers: an application Context, a scales
 * holder, a USB connector listener actor, the product and category repositories, and a Gson
 * instance. The constructor only stores the providers, so nothing is looked up until get() runs.
 * Each get() call resolves all six in declaration order and hands them to a new service. create()
 * is the static way to obtain the factory, and newInstance() skips the providers for a caller that
 * already holds every dependency.
 */
package ru.obmenia.scales.service.main.predict.visionAI;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;

public final class VisionAIPredictionService_Factory implements Factory<VisionAIPredictionService> {
  private final Provider<Context> appContextProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<IUsbConnectorListenerActor> usbConnectorListenerActorProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public VisionAIPredictionService_Factory(Provider<Context> appContextProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IUsbConnectorListenerActor> usbConnectorListenerActorProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider, Provider<Gson> gsonProvider) {
    // The fields keep the constructor parameter order, and get() relies on that same order when it
    // builds the service.
    this.appContextProvider = appContextProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.usbConnectorListenerActorProvider = usbConnectorListenerActorProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public VisionAIPredictionService get() {
    // Every call resolves all six providers and constructs a separate service. If one provider
    // throws, the providers after it are not queried and no service is created.
    return newInstance(appContextProvider.get(), scalesHolderProvider.get(), usbConnectorListenerActorProvider.get(), productRepositoryProvider.get(), categoryRepositoryProvider.get(), gsonProvider.get());
  }

  public static VisionAIPredictionService_Factory create(Provider<Context> appContextProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IUsbConnectorListenerActor> usbConnectorListenerActorProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider, Provider<Gson> gsonProvider) {
    return new VisionAIPredictionService_Factory(appContextProvider, scalesHolderProvider, usbConnectorListenerActorProvider, productRepositoryProvider, categoryRepositoryProvider, gsonProvider);
  }

  public static VisionAIPredictionService newInstance(Context appContext,
      IScalesHolder scalesHolder, IUsbConnectorListenerActor usbConnectorListenerActor,
      IProductRepository productRepository, ICategoryRepository categoryRepository, Gson gson) {
    // The arguments must stay in the VisionAIPredictionService constructor order. The six types
    // all differ, so a reordering would fail to compile rather than wire the wrong object.
    return new VisionAIPredictionService(appContext, scalesHolder, usbConnectorListenerActor, productRepository, categoryRepository, gson);
  }
}
