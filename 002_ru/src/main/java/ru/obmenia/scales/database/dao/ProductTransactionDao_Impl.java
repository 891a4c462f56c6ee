package ru.obmenia.scales.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.io.File;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.obmenia.scales.database.converter.DateConverter;
import ru.obmenia.scales.database.converter.PrefixBarcodeTypeConverter;
import ru.obmenia.scales.database.converter.ProductTypeConverter;
import ru.obmenia.scales.database.converter.ShelfLifeTypeConverter;
import ru.obmenia.scales.database.model.Category;
import ru.obmenia.scales.database.model.LabelImageOverride;
import ru.obmenia.scales.database.model.LotOfProduct;
import ru.obmenia.scales.database.model.Message;
import ru.obmenia.scales.database.model.Product;
import ru.obmenia.scales.database.model.ProductMessage;
import ru.obmenia.scales.database.model.ProductRate;
import ru.obmenia.scales.database.model.label.LabelTemplate;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductTransactionDao_Impl extends ProductTransactionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProductMessage> __insertionAdapterOfProductMessage;

  private final EntityInsertionAdapter<LabelTemplate> __insertionAdapterOfLabelTemplate;

  private final EntityInsertionAdapter<LabelImageOverride> __insertionAdapterOfLabelImageOverride;

  private final EntityInsertionAdapter<ProductRate> __insertionAdapterOfProductRate;

  private final DateConverter __dateConverter = new DateConverter();

  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  private final ShelfLifeTypeConverter __shelfLifeTypeConverter = new ShelfLifeTypeConverter();

  private final PrefixBarcodeTypeConverter __prefixBarcodeTypeConverter = new PrefixBarcodeTypeConverter();

  private final ProductTypeConverter __productTypeConverter = new ProductTypeConverter();

  private final EntityInsertionAdapter<LotOfProduct> __insertionAdapterOfLotOfProduct;

  private final SharedSQLiteStatement __preparedStmtOfClearAllProductData;

  private final SharedSQLiteStatement __preparedStmtOfClearAllProductRateData;

  private final SharedSQLiteStatement __preparedStmtOfClearAllLotOfProductsData;

  private final SharedSQLiteStatement __preparedStmtOfClearAllCategoryData;

  private final SharedSQLiteStatement __preparedStmtOfClearAllMessageData;

  private final SharedSQLiteStatement __preparedStmtOfClearAllProductMessages;

  private final SharedSQLiteStatement __preparedStmtOfClearAllLabelImageOverrides;

  public ProductTransactionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductMessage = new EntityInsertionAdapter<ProductMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `product_message` (`product_code`,`number`,`text`,`message_id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProductMessage entity) {
        statement.bindLong(1, entity.getProductCode());
        statement.bindLong(2, entity.getNumber());
        if (entity.getText() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getText());
        }
        if (entity.getMessageId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getMessageId());
        }
      }
    };
    this.__insertionAdapterOfLabelTemplate = new EntityInsertionAdapter<LabelTemplate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `label_template` (`id`,`name`,`width`,`height`,`deleted`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LabelTemplate entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getWidth() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getWidth());
        }
        statement.bindLong(4, entity.getHeight());
        final int _tmp = entity.getDeleted() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.__insertionAdapterOfLabelImageOverride = new EntityInsertionAdapter<LabelImageOverride>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `label_image_override` (`product_code`,`slot_number`,`image_number`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LabelImageOverride entity) {
        statement.bindLong(1, entity.getProductCode());
        statement.bindLong(2, entity.getSlotNumber());
        if (entity.getImageNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getImageNumber());
        }
      }
    };
    this.__insertionAdapterOfProductRate = new EntityInsertionAdapter<ProductRate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `product_rate` (`product_code`,`start_date`,`update_date`,`rate`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProductRate entity) {
        statement.bindLong(1, entity.getProduct_code());
        final Long _tmp = __dateConverter.dateToTimestamp(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(entity.getUpdateDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        statement.bindDouble(4, entity.getRate());
      }
    };
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `category` (`id`,`name`,`number`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Category entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getNumber());
        }
      }
    };
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `message` (`id`,`value`,`deleted`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Message entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getValue());
        }
        final int _tmp = entity.getDeleted() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `product` (`id`,`code`,`plu_number`,`button_number`,`name`,`price`,`label_template`,`barcode_structure`,`shelf_life`,`shelf_life_type`,`tare`,`manufacture_date`,`barcode_prefix_type`,`rostest_code`,`sell_by_date`,`category`,`product_type`,`deleted`,`message`,`piece_weight`,`min_weight`,`max_weight`,`barcode_type`,`barcode_value`,`discount_price`,`label_discount_template`,`wrapping_type`,`gtin`,`learning_mode`,`addition_product_data`,`name_lc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Product entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCode());
        if (entity.getPluNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getPluNumber());
        }
        if (entity.getButtonNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getButtonNumber());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        statement.bindDouble(6, entity.getPrice());
        if (entity.getLabelTemplate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getLabelTemplate());
        }
        if (entity.getBarcodeStructure() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBarcodeStructure());
        }
        if (entity.getShelfLife() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getShelfLife());
        }
        final int _tmp = __shelfLifeTypeConverter.fromTextSetting(entity.getShelfLifeType());
        statement.bindLong(10, _tmp);
        if (entity.getTare() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getTare());
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(entity.getManufactureDate());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_1);
        }
        final Integer _tmp_2 = __prefixBarcodeTypeConverter.fromTextSetting(entity.getBarcodePrefixType());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_2);
        }
        if (entity.getRostestCode() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getRostestCode());
        }
        final Long _tmp_3 = __dateConverter.dateToTimestamp(entity.getSellByDate());
        if (_tmp_3 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_3);
        }
        if (entity.getCategory() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getCategory());
        }
        final int _tmp_4 = __productTypeConverter.fromTextSetting(entity.getProductType());
        statement.bindLong(17, _tmp_4);
        final int _tmp_5 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(18, _tmp_5);
        if (entity.getMessage() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getMessage());
        }
        statement.bindDouble(20, entity.getPieceWeight());
        if (entity.getMinWeight() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.getMinWeight());
        }
        if (entity.getMaxWeight() == null) {
          statement.bindNull(22);
        } else {
          statement.bindDouble(22, entity.getMaxWeight());
        }
        if (entity.getBarcodeType() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getBarcodeType());
        }
        if (entity.getBarcodeValue() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getBarcodeValue());
        }
        if (entity.getDiscountPrice() == null) {
          statement.bindNull(25);
        } else {
          statement.bindDouble(25, entity.getDiscountPrice());
        }
        if (entity.getLabelDiscountTemplate() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getLabelDiscountTemplate());
        }
        if (entity.getWrappingType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getWrappingType());
        }
        if (entity.getGtin() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getGtin());
        }
        final Integer _tmp_6 = entity.getLearningModeEnabled() == null ? null : (entity.getLearningModeEnabled() ? 1 : 0);
        if (_tmp_6 == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmp_6);
        }
        if (entity.getAdditionProductData() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getAdditionProductData());
        }
        if (entity.getName_lc() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getName_lc());
        }
      }
    };
    this.__insertionAdapterOfLotOfProduct = new EntityInsertionAdapter<LotOfProduct>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `lot_of_product` (`id`,`product_id`,`manufacture_date`,`shelf_life_datetime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LotOfProduct entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProductId());
        final Long _tmp = __dateConverter.dateToTimestamp(entity.getManufactureDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(entity.getShelfLifeDateTime());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfClearAllProductData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM product";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllProductRateData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM product_rate";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllLotOfProductsData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM lot_of_product";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllCategoryData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM category";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllMessageData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllProductMessages = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM product_message";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllLabelImageOverrides = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM label_image_override";
        return _query;
      }
    };
  }

  @Override
  public Object insertAllProductMessage(final List<ProductMessage> productMessage,
      final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfProductMessage.insertAndReturnIdsList(productMessage);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAllLabelTemplates(final List<LabelTemplate> productMessage,
      final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfLabelTemplate.insertAndReturnIdsList(productMessage);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAllLabelImageOverrides(final List<LabelImageOverride> product,
      final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfLabelImageOverride.insertAndReturnIdsList(product);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAllRates(final List<ProductRate> product,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProductRate.insert(product);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAllCategory(final List<Category> categories,
      final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfCategory.insertAndReturnIdsList(categories);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAllMessage(final List<Message> messages,
      final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfMessage.insertAndReturnIdsList(messages);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object _insertProducts(final List<Product> product,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProduct.insert(product);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAllLotOfProducts(final List<LotOfProduct> products,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLotOfProduct.insert(products);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAllAsTransaction(final List<Product> productList,
      final List<Category> categories, final List<Message> messages,
      final List<ProductMessage> productMessages, final List<LabelTemplate> labelTemplates,
      final List<ProductRate> rates, final boolean clearAll, final boolean usePinyin,
      final List<LabelImageOverride> labelImageOverrides,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProductTransactionDao_Impl.super.insertAllAsTransaction(productList, categories, messages, productMessages, labelTemplates, rates, clearAll, usePinyin, labelImageOverrides, __cont), $completion);
  }

  @Override
  public Object insertAllProducts(final List<Product> products, final boolean usePinyin,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProductTransactionDao_Impl.super.insertAllProducts(products, usePinyin, __cont), $completion);
  }

  @Override
  public Object applyQueriesFromFile(final File file,
      final Continuation<? super Boolean> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProductTransactionDao_Impl.super.applyQueriesFromFile(file, __cont), $completion);
  }

  @Override
  public Object executeSqlQueries(final List<String> queries,
      final Continuation<? super Boolean> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProductTransactionDao_Impl.super.executeSqlQueries(queries, __cont), $completion);
  }

  @Override
  public Object clearAllProductData(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllProductData.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAllProductData.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Object clearAllProductRateData(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllProductRateData.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAllProductRateData.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Object clearAllLotOfProductsData(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllLotOfProductsData.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAllLotOfProductsData.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Object clearAllCategoryData(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllCategoryData.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAllCategoryData.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public void clearAllMessageData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllMessageData.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAllMessageData.release(_stmt);
    }
  }

  @Override
  public void clearAllProductMessages() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllProductMessages.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAllProductMessages.release(_stmt);
    }
  }

  @Override
  public void clearAllLabelImageOverrides() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllLabelImageOverrides.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAllLabelImageOverrides.release(_stmt);
    }
  }

  @Override
  public Object getAllMessageIds(final Continuation<? super List<Integer>> arg0) {
    final String _sql = "SELECT id FROM message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getAllCategoryIds(final Continuation<? super List<Integer>> arg0) {
    final String _sql = "SELECT id FROM category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getAllLabelTemplateIds(final Continuation<? super List<Integer>> arg0) {
    final String _sql = "SELECT id FROM label_template";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public boolean queryWithoutResponse(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, query, false, null);
      try {
        final boolean _result;
        if (_cursor.moveToFirst()) {
          final int _tmp;
          _tmp = _cursor.getInt(0);
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
