/*
 * Gives each data-binding property name a fixed integer id, and DataBinderMapperImpl's
 * InnerBrLookup maps ids 0 through 9 back to these names.
 */
package ru.obmenia.scales.service;

public class BR {
  public static final int _all = 0;

  public static final int background = 1;

  public static final int checked = 2;

  public static final int colorPreview = 3;

  public static final int colorPreviewEnabled = 4;

  public static final int currentItem = 5;

  public static final int currentValue = 6;

  public static final int data = 7;

  public static final int rebootRequired = 8;

  public static final int viewModel = 9;

  public static final int stateTypes = 10;
}
