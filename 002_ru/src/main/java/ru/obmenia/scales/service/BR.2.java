package ru.obmenia.scales.service;

/**
 * Ids 0 to 7 must match the names in DataBinderMapperImpl.InnerBrLookup, for example 7 to
 * viewModel.
 */
public class BR {
  public static final int _all = 0;

  public static final int background = 1;

  public static final int checked = 2;

  public static final int currentItem = 3;

  public static final int currentValue = 4;

  public static final int data = 5;

  public static final int stateTypes = 6;

  public static final int viewModel = 7;
}
