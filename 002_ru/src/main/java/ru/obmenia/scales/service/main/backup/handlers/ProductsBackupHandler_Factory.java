/*
 * Creates ProductsBackupHandler objects, wiring in a Context, six repositories (products,
 * categories, rates, messages, label templates and product lots) and a ProductGsonSerializer. The
 * constructor keeps eight final providers. Each get() asks every provider for one value and passes
 * the eight results through newInstance to the handler constructor, producing a new handler each
 * time. create mirrors the constructor, and newInstance can be called directly when the
 * dependencies already exist.
 */
package ru.obmenia.scales.service.main.backup.handlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.ProductGsonSerializer;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IProductRateRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;

public final class ProductsBackupHandler_Factory implements Factory<ProductsBackupHandler> {
  private final Provider<Context> contextProvider;

  /**
   * All repository fields are interface-typed. Only productGsonSerializerProvider names a concrete
   * class, which its binding must supply exactly or as a subclass.
   */
  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<IProductRateRepository> productRateRepositoryProvider;

  private final Provider<IMessageRepository> messageRepositoryProvider;

  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  private final Provider<ILotOfProductRepository> lotOfProductRepositoryProvider;

  /**
   * The serializer is provided independently of the repositories, so its binding has no bearing on
   * which repository objects the handler receives.
   */
  private final Provider<ProductGsonSerializer> productGsonSerializerProvider;

  public ProductsBackupHandler_Factory(Provider<Context> contextProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IProductRateRepository> productRateRepositoryProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<ILotOfProductRepository> lotOfProductRepositoryProvider,
      Provider<ProductGsonSerializer> productGsonSerializerProvider) {
    // These assignments only store providers. Nothing is fetched until get(), so constructing the
    // factory never triggers repository creation.
    this.contextProvider = contextProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.productRateRepositoryProvider = productRateRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.labelTemplateRepositoryProvider = labelTemplateRepositoryProvider;
    this.lotOfProductRepositoryProvider = lotOfProductRepositoryProvider;
    this.productGsonSerializerProvider = productGsonSerializerProvider;
  }

  @Override
  public ProductsBackupHandler get() {
    // The eight provider calls run left to right, context first and serializer last. If, say, the
    // message repository provider throws, the label template, lot and serializer providers are
    // never reached and no handler is built.
    return newInstance(contextProvider.get(), productRepositoryProvider.get(), categoryRepositoryProvider.get(), productRateRepositoryProvider.get(), messageRepositoryProvider.get(), labelTemplateRepositoryProvider.get(), lotOfProductRepositoryProvider.get(), productGsonSerializerProvider.get());
  }

  public static ProductsBackupHandler_Factory create(Provider<Context> contextProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IProductRateRepository> productRateRepositoryProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<ILotOfProductRepository> lotOfProductRepositoryProvider,
      Provider<ProductGsonSerializer> productGsonSerializerProvider) {
    return new ProductsBackupHandler_Factory(contextProvider, productRepositoryProvider, categoryRepositoryProvider, productRateRepositoryProvider, messageRepositoryProvider, labelTemplateRepositoryProvider, lotOfProductRepositoryProvider, productGsonSerializerProvider);
  }

  /**
   * All eight parameter types differ, so swapping two arguments here or in get() fails compilation
   * instead of mixing up repositories.
   */
  public static ProductsBackupHandler newInstance(Context context,
      IProductRepository productRepository, ICategoryRepository categoryRepository,
      IProductRateRepository productRateRepository, IMessageRepository messageRepository,
      ILabelTemplateRepository labelTemplateRepository,
      ILotOfProductRepository lotOfProductRepository,
      ProductGsonSerializer productGsonSerializer) {
    return new ProductsBackupHandler(context, productRepository, categoryRepository, productRateRepository, messageRepository, labelTemplateRepository, lotOfProductRepository, productGsonSerializer);
  }
}
