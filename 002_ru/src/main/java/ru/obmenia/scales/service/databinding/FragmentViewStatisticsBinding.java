/*
 * Holds typed references to the views of the fragment_view_statistics layout. These are the column
 * header containers with their sorting arrows, the statistics RecyclerView, a total-count block
 * and several optional controls, plus a bindable ViewLabelStatisticsViewModel variable. The static
 * factories inflate the layout or attach to an existing view, using the default component unless
 * one is given. A concrete subclass passes all views through the protected constructor and
 * implements setViewModel, while getViewModel returns the stored model. The binding exposes the
 * views only; sorting state, list adapters and picker behaviour live elsewhere.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.main.label.statistic.viewStatistics.ViewLabelStatisticsViewModel;

public abstract class FragmentViewStatisticsBinding extends ViewDataBinding {
  @Nullable
  public final MaterialButton btnDatePicker;

  /**
   * Nullable like btnDatePicker, and each must be checked on its own, because the presence of one
   * does not prove the presence of the other.
   */
  @Nullable
  public final MaterialButton btnDateRangePicker;

  /**
   * The sorting arrows are exposed apart from their header containers. This class holds no sort
   * order, so showing the arrow state is up to the caller.
   */
  @NonNull
  public final ImageView codeSortingArrow;

  @NonNull
  public final ImageView countSortingArrow;

  @NonNull
  public final ImageView dateSortingArrow;

  /**
   * flDataType and flSpinnerContainer may both be null and need the same check as the picker
   * buttons.
   */
  @Nullable
  public final RelativeLayout flDataType;

  @Nullable
  public final FrameLayout flSpinnerContainer;

  @NonNull
  public final LinearLayout headerLlLabelNumber;

  @NonNull
  public final LinearLayout headerLlLabelType;

  @NonNull
  public final LinearLayout headerLlPrintDate;

  @NonNull
  public final LinearLayout headerLlPrintingCount;

  @NonNull
  public final LinearLayout headerLlPrintingSource;

  @NonNull
  public final LinearLayout headerLlProductCode;

  @NonNull
  public final LinearLayout headerLlProductName;

  @NonNull
  public final LinearLayout headerLlWeightOrQuantity;

  @NonNull
  public final ImageView labelNumberSortingArrow;

  @NonNull
  public final ImageView labelTypeSortingArrow;

  @NonNull
  public final LinearLayout llTotalCountBlock;

  @NonNull
  public final ImageView productNameSortingArrow;

  @NonNull
  public final LinearLayout rvHeader;

  /**
   * Exposed without an adapter or layout manager; both must be set by the code that owns the
   * binding.
   */
  @NonNull
  public final RecyclerView rvStatistics;

  /**
   * The spinner may be null. Attaching an adapter or a listener without a check would throw when
   * it is absent.
   */
  @Nullable
  public final Spinner spDataType;

  /**
   * The total-count text may be null, even though its container llTotalCountBlock is always
   * present.
   */
  @Nullable
  public final TextView tvTotalCount;

  @Bindable
  protected ViewLabelStatisticsViewModel mViewModel;

  /**
   * The subclass supplies the 23 views by position. Many share a type, such as the nine header
   * LinearLayouts and the six ImageView arrows, so reordering these parameters would mix up views
   * without a compile error.
   */
  protected FragmentViewStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnDatePicker, MaterialButton btnDateRangePicker,
      ImageView codeSortingArrow, ImageView countSortingArrow, ImageView dateSortingArrow,
      RelativeLayout flDataType, FrameLayout flSpinnerContainer, LinearLayout headerLlLabelNumber,
      LinearLayout headerLlLabelType, LinearLayout headerLlPrintDate,
      LinearLayout headerLlPrintingCount, LinearLayout headerLlPrintingSource,
      LinearLayout headerLlProductCode, LinearLayout headerLlProductName,
      LinearLayout headerLlWeightOrQuantity, ImageView labelNumberSortingArrow,
      ImageView labelTypeSortingArrow, LinearLayout llTotalCountBlock,
      ImageView productNameSortingArrow, LinearLayout rvHeader, RecyclerView rvStatistics,
      Spinner spDataType, TextView tvTotalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDatePicker = btnDatePicker;
    this.btnDateRangePicker = btnDateRangePicker;
    this.codeSortingArrow = codeSortingArrow;
    this.countSortingArrow = countSortingArrow;
    this.dateSortingArrow = dateSortingArrow;
    this.flDataType = flDataType;
    this.flSpinnerContainer = flSpinnerContainer;
    this.headerLlLabelNumber = headerLlLabelNumber;
    this.headerLlLabelType = headerLlLabelType;
    this.headerLlPrintDate = headerLlPrintDate;
    this.headerLlPrintingCount = headerLlPrintingCount;
    this.headerLlPrintingSource = headerLlPrintingSource;
    this.headerLlProductCode = headerLlProductCode;
    this.headerLlProductName = headerLlProductName;
    this.headerLlWeightOrQuantity = headerLlWeightOrQuantity;
    this.labelNumberSortingArrow = labelNumberSortingArrow;
    this.labelTypeSortingArrow = labelTypeSortingArrow;
    this.llTotalCountBlock = llTotalCountBlock;
    this.productNameSortingArrow = productNameSortingArrow;
    this.rvHeader = rvHeader;
    this.rvStatistics = rvStatistics;
    this.spDataType = spDataType;
    this.tvTotalCount = tvTotalCount;
  }

  /**
   * How the model is stored and which views it refreshes is decided by the subclass.
   */
  public abstract void setViewModel(@Nullable ViewLabelStatisticsViewModel viewModel);

  @Nullable
  public ViewLabelStatisticsViewModel getViewModel() {
    // Returns the last model passed to setViewModel, or null if none has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentViewStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViewStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only contributes layout parameters to the inflated tree.
    return ViewDataBinding.<FragmentViewStatisticsBinding>inflateInternal(inflater, R.layout.fragment_view_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentViewStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViewStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout parameters.
    return ViewDataBinding.<FragmentViewStatisticsBinding>inflateInternal(inflater, R.layout.fragment_view_statistics, null, false, component);
  }

  public static FragmentViewStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentViewStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_view_statistics.
    return (FragmentViewStatisticsBinding)bind(component, view, R.layout.fragment_view_statistics);
  }
}
