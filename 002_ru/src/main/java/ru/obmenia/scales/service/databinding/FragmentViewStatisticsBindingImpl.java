package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import ru.obmenia.scales.service.ui.settings.main.label.statistic.viewStatistics.ViewLabelStatisticsViewModel;
import ru.obmenia.scales.service.BR;
import ru.obmenia.scales.service.R;

/** FragmentViewStatisticsBinding for fragment_view_statistics.xml: its views have ids and no binding expressions. */
public class FragmentViewStatisticsBindingImpl extends FragmentViewStatisticsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_date_picker, 1);
        sViewsWithIds.put(R.id.btn_date_range_picker, 2);
        sViewsWithIds.put(R.id.code_sorting_arrow, 3);
        sViewsWithIds.put(R.id.count_sorting_arrow, 4);
        sViewsWithIds.put(R.id.date_sorting_arrow, 5);
        sViewsWithIds.put(R.id.fl_data_type, 6);
        sViewsWithIds.put(R.id.fl_spinner_container, 7);
        sViewsWithIds.put(R.id.header_ll_label_number, 8);
        sViewsWithIds.put(R.id.header_ll_label_type, 9);
        sViewsWithIds.put(R.id.header_ll_print_date, 10);
        sViewsWithIds.put(R.id.header_ll_printing_count, 11);
        sViewsWithIds.put(R.id.header_ll_printing_source, 12);
        sViewsWithIds.put(R.id.header_ll_product_code, 13);
        sViewsWithIds.put(R.id.header_ll_product_name, 14);
        sViewsWithIds.put(R.id.header_ll_weight_or_quantity, 15);
        sViewsWithIds.put(R.id.label_number_sorting_arrow, 16);
        sViewsWithIds.put(R.id.label_type_sorting_arrow, 17);
        sViewsWithIds.put(R.id.ll_total_count_block, 18);
        sViewsWithIds.put(R.id.product_name_sorting_arrow, 19);
        sViewsWithIds.put(R.id.rv_header, 20);
        sViewsWithIds.put(R.id.rv_statistics, 21);
        sViewsWithIds.put(R.id.sp_data_type, 22);
        sViewsWithIds.put(R.id.tv_total_count, 23);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentViewStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentViewStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[1]
            , (MaterialButton) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[6]
            , (FrameLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (LinearLayout) bindings[18]
            , (ImageView) bindings[19]
            , (LinearLayout) bindings[20]
            , (RecyclerView) bindings[21]
            , (Spinner) bindings[22]
            , (TextView) bindings[23]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ViewLabelStatisticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ViewLabelStatisticsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
