package ru.obmenia.scales.service;

import java.util.Date;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ru.obmenia.scales.service";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "1.3.8.361";
  public static final Boolean AUTO_REPLACE_SCENARIO = false;
  public static final Date BUILD_TIME = new Date(1790339932139L);
  public static final Boolean FAKE_MODULE_PRINTER = BuildConfig.AUTO_REPLACE_SCENARIO;
  public static final Boolean FAKE_MODULE_SCALES = BuildConfig.FAKE_MODULE_PRINTER;
  public static final Boolean KIOSK_MODE = true;
}
