/*
 * Builds ProductRepositoryImpl instances from eight dependencies held as providers. On every
 * get(), four DAOs and the settings manager are fetched at once, while the three product data
 * sources (local, remote service and local native) are handed over as Lazy wrappers. A data
 * source's provider therefore runs only when the repository first asks the matching Lazy for it.
 * The public constructor and create take the same eight providers in the same order.
 */
package ru.obmenia.scales.service.repository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.CategoryDao;
import ru.obmenia.scales.database.dao.MarkingDao;
import ru.obmenia.scales.database.dao.MessageDao;
import ru.obmenia.scales.database.dao.label.LabelTemplateDao;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.datasource.LocalNativeProductDataSource;
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource;
import ru.obmenia.scales.service.repository.datasource.RemoteServiceProductDataSource;

public final class ProductRepositoryImpl_Factory implements Factory<ProductRepositoryImpl> {
  private final Provider<MessageDao> databaseMessageDaoProvider;

  private final Provider<CategoryDao> databaseCategoryDaoProvider;

  private final Provider<LabelTemplateDao> databaseLabelTemplateDaoProvider;

  private final Provider<MarkingDao> databaseMarkingDaoProvider;

  private final Provider<ISettingsManager> settingsProvider;

  /**
   * This factory never calls these three providers directly; get() only wraps them, so building a
   * repository constructs no data source.
   */
  private final Provider<LocalProductDataSource> localProductDataSourceProvider;

  private final Provider<RemoteServiceProductDataSource> remoteServiceProductDataSourceProvider;

  private final Provider<LocalNativeProductDataSource> localNativeProductDataSourceProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until get(). Arguments are
   * matched by position and must line up with the fields and with create.
   */
  public ProductRepositoryImpl_Factory(Provider<MessageDao> databaseMessageDaoProvider,
      Provider<CategoryDao> databaseCategoryDaoProvider,
      Provider<LabelTemplateDao> databaseLabelTemplateDaoProvider,
      Provider<MarkingDao> databaseMarkingDaoProvider, Provider<ISettingsManager> settingsProvider,
      Provider<LocalProductDataSource> localProductDataSourceProvider,
      Provider<RemoteServiceProductDataSource> remoteServiceProductDataSourceProvider,
      Provider<LocalNativeProductDataSource> localNativeProductDataSourceProvider) {
    this.databaseMessageDaoProvider = databaseMessageDaoProvider;
    this.databaseCategoryDaoProvider = databaseCategoryDaoProvider;
    this.databaseLabelTemplateDaoProvider = databaseLabelTemplateDaoProvider;
    this.databaseMarkingDaoProvider = databaseMarkingDaoProvider;
    this.settingsProvider = settingsProvider;
    this.localProductDataSourceProvider = localProductDataSourceProvider;
    this.remoteServiceProductDataSourceProvider = remoteServiceProductDataSourceProvider;
    this.localNativeProductDataSourceProvider = localNativeProductDataSourceProvider;
  }

  /**
   * Each call returns a new repository with new Lazy wrappers. The five plain providers are
   * invoked left to right before the constructor runs. Each DoubleCheck.lazy wrapper calls its
   * provider at most once, on the first Lazy.get(), and keeps that result. Example: two get()
   * calls yield two repositories; if only the first ever reads its remote source, the remote
   * provider runs once in total.
   */
  @Override
  public ProductRepositoryImpl get() {
    return newInstance(databaseMessageDaoProvider.get(), databaseCategoryDaoProvider.get(), databaseLabelTemplateDaoProvider.get(), databaseMarkingDaoProvider.get(), settingsProvider.get(), DoubleCheck.lazy(localProductDataSourceProvider), DoubleCheck.lazy(remoteServiceProductDataSourceProvider), DoubleCheck.lazy(localNativeProductDataSourceProvider));
  }

  public static ProductRepositoryImpl_Factory create(
      Provider<MessageDao> databaseMessageDaoProvider,
      Provider<CategoryDao> databaseCategoryDaoProvider,
      Provider<LabelTemplateDao> databaseLabelTemplateDaoProvider,
      Provider<MarkingDao> databaseMarkingDaoProvider, Provider<ISettingsManager> settingsProvider,
      Provider<LocalProductDataSource> localProductDataSourceProvider,
      Provider<RemoteServiceProductDataSource> remoteServiceProductDataSourceProvider,
      Provider<LocalNativeProductDataSource> localNativeProductDataSourceProvider) {
    return new ProductRepositoryImpl_Factory(databaseMessageDaoProvider, databaseCategoryDaoProvider, databaseLabelTemplateDaoProvider, databaseMarkingDaoProvider, settingsProvider, localProductDataSourceProvider, remoteServiceProductDataSourceProvider, localNativeProductDataSourceProvider);
  }

  /**
   * Takes resolved DAOs and settings plus Lazy handles, so a caller can supply its own deferred
   * sources; everything is forwarded unchanged and in order.
   */
  public static ProductRepositoryImpl newInstance(MessageDao databaseMessageDao,
      CategoryDao databaseCategoryDao, LabelTemplateDao databaseLabelTemplateDao,
      MarkingDao databaseMarkingDao, ISettingsManager settings,
      Lazy<LocalProductDataSource> localProductDataSource,
      Lazy<RemoteServiceProductDataSource> remoteServiceProductDataSource,
      Lazy<LocalNativeProductDataSource> localNativeProductDataSource) {
    return new ProductRepositoryImpl(databaseMessageDao, databaseCategoryDao, databaseLabelTemplateDao, databaseMarkingDao, settings, localProductDataSource, remoteServiceProductDataSource, localNativeProductDataSource);
  }
}
