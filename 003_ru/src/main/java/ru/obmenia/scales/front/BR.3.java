package ru.obmenia.scales.front;

/**
 * Binding variable ids. viewModel's 1 must match the entry in DataBinderMapperImpl's
 * InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
