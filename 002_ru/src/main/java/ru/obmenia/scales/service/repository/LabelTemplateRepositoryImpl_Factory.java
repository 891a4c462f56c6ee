/*
 * Supplies LabelTemplateRepositoryImpl to Dagger from fourteen dependencies: the database object,
 * the template and label-item DAOs, the global text and label image DAOs, a template bitmap holder
 * and the label transaction DAO. Each dependency is kept as a provider, and get resolves all
 * fourteen in a fixed order before calling the repository constructor, so each call returns a new
 * repository. The constructor, create, get and newInstance all list the dependencies in the same
 * order. That order must stay in step with the repository's constructor whenever a dependency is
 * added or removed.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.GlobalTextDao;
import ru.obmenia.scales.database.dao.LabelImageDao;
import ru.obmenia.scales.database.dao.LabelTransactionDao;
import ru.obmenia.scales.database.dao.label.LabelTemplateDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemBarcodeDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemDatamatrixDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemGlobalTextDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemGraphicDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemImageDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemSpecialTextDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemTextDao;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder;

public final class LabelTemplateRepositoryImpl_Factory implements Factory<LabelTemplateRepositoryImpl> {
  /**
   * Provider of the database object itself, which is passed to the repository alongside the DAOs
   * rather than in place of them.
   */
  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  /**
   * Provider of the LabelTemplateDao. This DAO and the item DAOs after it are each passed through
   * unchanged as one argument.
   */
  private final Provider<LabelTemplateDao> databaseLabelTemplateDaoProvider;

  private final Provider<LabelItemDao> databaseLabelItemDaoProvider;

  private final Provider<LabelItemTextDao> databaseLabelItemTextDaoProvider;

  private final Provider<LabelItemGlobalTextDao> databaseLabelItemGlobalTextDaoProvider;

  /**
   * Despite "Label" in its name, this provider yields the plain GlobalTextDao, which is distinct
   * from the LabelItemGlobalTextDao held two fields up.
   */
  private final Provider<GlobalTextDao> databaseLabelGlobalTextDaoProvider;

  private final Provider<LabelItemSpecialTextDao> databaseLabelItemSpecialTextDaoProvider;

  private final Provider<LabelItemBarcodeDao> databaseLabelItemBarcodeDaoProvider;

  private final Provider<LabelItemDatamatrixDao> databaseLabelItemDatamatrixDaoProvider;

  private final Provider<LabelItemGraphicDao> databaseLabelItemGraphicDaoProvider;

  /**
   * Yields a LabelItemImageDao. The field name drops "Dao" and is easy to confuse with
   * databaseLabelImageProvider below.
   */
  private final Provider<LabelItemImageDao> databaseLabelItemImageProvider;

  /**
   * Yields a LabelImageDao, not the item-level image DAO held by the field above.
   */
  private final Provider<LabelImageDao> databaseLabelImageProvider;

  /**
   * The only dependency that is not a database type; it comes from the printer drawing package.
   */
  private final Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider;

  /**
   * Listed last even though it is a DAO. Any new dependency must be placed so that all four
   * parameter lists stay aligned.
   */
  private final Provider<LabelTransactionDao> databaseLabelTransactionDaoProvider;

  /**
   * Stores the providers without calling them, so building the factory touches neither the
   * database nor the bitmap holder.
   */
  public LabelTemplateRepositoryImpl_Factory(
      Provider<ScalesDatabase> scalesDatabaseProvider,
      Provider<LabelTemplateDao> databaseLabelTemplateDaoProvider,
      Provider<LabelItemDao> databaseLabelItemDaoProvider,
      Provider<LabelItemTextDao> databaseLabelItemTextDaoProvider,
      Provider<LabelItemGlobalTextDao> databaseLabelItemGlobalTextDaoProvider,
      Provider<GlobalTextDao> databaseLabelGlobalTextDaoProvider,
      Provider<LabelItemSpecialTextDao> databaseLabelItemSpecialTextDaoProvider,
      Provider<LabelItemBarcodeDao> databaseLabelItemBarcodeDaoProvider,
      Provider<LabelItemDatamatrixDao> databaseLabelItemDatamatrixDaoProvider,
      Provider<LabelItemGraphicDao> databaseLabelItemGraphicDaoProvider,
      Provider<LabelItemImageDao> databaseLabelItemImageProvider,
      Provider<LabelImageDao> databaseLabelImageProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider,
      Provider<LabelTransactionDao> databaseLabelTransactionDaoProvider) {
    this.scalesDatabaseProvider = scalesDatabaseProvider;
    this.databaseLabelTemplateDaoProvider = databaseLabelTemplateDaoProvider;
    this.databaseLabelItemDaoProvider = databaseLabelItemDaoProvider;
    this.databaseLabelItemTextDaoProvider = databaseLabelItemTextDaoProvider;
    this.databaseLabelItemGlobalTextDaoProvider = databaseLabelItemGlobalTextDaoProvider;
    this.databaseLabelGlobalTextDaoProvider = databaseLabelGlobalTextDaoProvider;
    this.databaseLabelItemSpecialTextDaoProvider = databaseLabelItemSpecialTextDaoProvider;
    this.databaseLabelItemBarcodeDaoProvider = databaseLabelItemBarcodeDaoProvider;
    this.databaseLabelItemDatamatrixDaoProvider = databaseLabelItemDatamatrixDaoProvider;
    this.databaseLabelItemGraphicDaoProvider = databaseLabelItemGraphicDaoProvider;
    this.databaseLabelItemImageProvider = databaseLabelItemImageProvider;
    this.databaseLabelImageProvider = databaseLabelImageProvider;
    this.labelTemplateBitmapHolderProvider = labelTemplateBitmapHolderProvider;
    this.databaseLabelTransactionDaoProvider = databaseLabelTransactionDaoProvider;
  }

  @Override
  public LabelTemplateRepositoryImpl get() {
    // Calls each provider's get exactly once per invocation, left to right. If one provider
    // throws, construction stops before the repository exists and the later providers are never
    // asked.
    return newInstance(scalesDatabaseProvider.get(), databaseLabelTemplateDaoProvider.get(), databaseLabelItemDaoProvider.get(), databaseLabelItemTextDaoProvider.get(), databaseLabelItemGlobalTextDaoProvider.get(), databaseLabelGlobalTextDaoProvider.get(), databaseLabelItemSpecialTextDaoProvider.get(), databaseLabelItemBarcodeDaoProvider.get(), databaseLabelItemDatamatrixDaoProvider.get(), databaseLabelItemGraphicDaoProvider.get(), databaseLabelItemImageProvider.get(), databaseLabelImageProvider.get(), labelTemplateBitmapHolderProvider.get(), databaseLabelTransactionDaoProvider.get());
  }

  /**
   * Static counterpart of the constructor. It forwards the fourteen providers, in the same order,
   * without resolving any of them.
   */
  public static LabelTemplateRepositoryImpl_Factory create(
      Provider<ScalesDatabase> scalesDatabaseProvider,
      Provider<LabelTemplateDao> databaseLabelTemplateDaoProvider,
      Provider<LabelItemDao> databaseLabelItemDaoProvider,
      Provider<LabelItemTextDao> databaseLabelItemTextDaoProvider,
      Provider<LabelItemGlobalTextDao> databaseLabelItemGlobalTextDaoProvider,
      Provider<GlobalTextDao> databaseLabelGlobalTextDaoProvider,
      Provider<LabelItemSpecialTextDao> databaseLabelItemSpecialTextDaoProvider,
      Provider<LabelItemBarcodeDao> databaseLabelItemBarcodeDaoProvider,
      Provider<LabelItemDatamatrixDao> databaseLabelItemDatamatrixDaoProvider,
      Provider<LabelItemGraphicDao> databaseLabelItemGraphicDaoProvider,
      Provider<LabelItemImageDao> databaseLabelItemImageProvider,
      Provider<LabelImageDao> databaseLabelImageProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider,
      Provider<LabelTransactionDao> databaseLabelTransactionDaoProvider) {
    return new LabelTemplateRepositoryImpl_Factory(scalesDatabaseProvider, databaseLabelTemplateDaoProvider, databaseLabelItemDaoProvider, databaseLabelItemTextDaoProvider, databaseLabelItemGlobalTextDaoProvider, databaseLabelGlobalTextDaoProvider, databaseLabelItemSpecialTextDaoProvider, databaseLabelItemBarcodeDaoProvider, databaseLabelItemDatamatrixDaoProvider, databaseLabelItemGraphicDaoProvider, databaseLabelItemImageProvider, databaseLabelImageProvider, labelTemplateBitmapHolderProvider, databaseLabelTransactionDaoProvider);
  }

  /**
   * Builds the repository directly from dependencies that are already resolved, with no providers
   * involved.
   */
  public static LabelTemplateRepositoryImpl newInstance(ScalesDatabase scalesDatabase,
      LabelTemplateDao databaseLabelTemplateDao, LabelItemDao databaseLabelItemDao,
      LabelItemTextDao databaseLabelItemTextDao,
      LabelItemGlobalTextDao databaseLabelItemGlobalTextDao,
      GlobalTextDao databaseLabelGlobalTextDao,
      LabelItemSpecialTextDao databaseLabelItemSpecialTextDao,
      LabelItemBarcodeDao databaseLabelItemBarcodeDao,
      LabelItemDatamatrixDao databaseLabelItemDatamatrixDao,
      LabelItemGraphicDao databaseLabelItemGraphicDao,
      LabelItemImageDao databaseLabelItemImageDao, LabelImageDao databaseLabelImageDao,
      ILabelTemplateBitmapHolder labelTemplateBitmapHolder,
      LabelTransactionDao databaseLabelTransactionDao) {
    // Arguments are passed by position. If the repository constructor's parameter order changes,
    // this call and the list in get must change with it.
    return new LabelTemplateRepositoryImpl(scalesDatabase, databaseLabelTemplateDao, databaseLabelItemDao, databaseLabelItemTextDao, databaseLabelItemGlobalTextDao, databaseLabelGlobalTextDao, databaseLabelItemSpecialTextDao, databaseLabelItemBarcodeDao, databaseLabelItemDatamatrixDao, databaseLabelItemGraphicDao, databaseLabelItemImageDao, databaseLabelImageDao, labelTemplateBitmapHolder, databaseLabelTransactionDao);
  }
}
