/*
 * Declares the data-binding holder for the fragment_barcode_structure_editor layout, with
 * twenty-two views and one bindable variable, a BarcodeStructureEditorViewModel. The subclass
 * supplies setViewModel, and getViewModel returns whatever was last stored in mViewModel. All
 * inflate overloads end in ViewDataBinding.inflateInternal with this layout id, and both bind
 * overloads end in ViewDataBinding.bind. The overloads without a component argument use
 * DataBindingUtil's default component. Every view field is final and assigned once in the
 * constructor.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor.BarcodeStructureEditorViewModel;

public abstract class FragmentBarcodeStructureEditorBinding extends ViewDataBinding {
    @NonNull
    public final ChipGroup chgSelectedItems;

    @NonNull
    public final ConstraintLayout clDataType;

    @NonNull
    public final FrameLayout fHorizontalLine;

    @NonNull
    public final FrameLayout fHorizontalTopLine;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView ivBarcode;

    /**
     * Named linearLayout2 but typed as a FrameLayout; the type, not the name, decides which
     * methods are available.
     */
    @NonNull
    public final FrameLayout linearLayout2;

    /**
     * The layout has both this NestedScrollView and a plain ScrollView, svSelectedItems, so the
     * two fields are not interchangeable.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Spinner spBarcodeType;

    @NonNull
    public final Spinner spDataType;

    @NonNull
    public final ScrollView svSelectedItems;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView tvBarcode;

    @NonNull
    public final TextView tvBarcodeTypeTitle;

    @NonNull
    public final TextView tvDataTypeTitle;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvPreviewTitle;

    @NonNull
    public final TextView tvStructureNumber;

    @NonNull
    public final TextView tvStructureTitle;

    @NonNull
    public final TextView tvTestData;

    /**
     * Null until the subclass's setViewModel stores a model; getViewModel reads it back.
     */
    @Bindable
    protected BarcodeStructureEditorViewModel mViewModel;

    /**
     * Views must arrive in exactly this order. Many share a type, such as the ten TextViews and
     * four FrameLayouts, so swapping two arguments would compile but bind the wrong views.
     */
    protected FragmentBarcodeStructureEditorBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ChipGroup chgSelectedItems, ConstraintLayout clDataType,
        FrameLayout fHorizontalLine, FrameLayout fHorizontalTopLine, FrameLayout frameLayout,
        ImageView ivBarcode, FrameLayout linearLayout2, NestedScrollView nestedScrollView,
        RecyclerView recyclerView, Spinner spBarcodeType, Spinner spDataType,
        ScrollView svSelectedItems, TextView textView3, TextView tvBarcode,
        TextView tvBarcodeTypeTitle, TextView tvDataTypeTitle, TextView tvDescription,
        TextView tvError, TextView tvPreviewTitle, TextView tvStructureNumber,
        TextView tvStructureTitle, TextView tvTestData) {
        // _localFieldCount sizes ViewDataBinding's table of observable registrations for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.chgSelectedItems = chgSelectedItems;
        this.clDataType = clDataType;
        this.fHorizontalLine = fHorizontalLine;
        this.fHorizontalTopLine = fHorizontalTopLine;
        this.frameLayout = frameLayout;
        this.ivBarcode = ivBarcode;
        this.linearLayout2 = linearLayout2;
        this.nestedScrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        this.spBarcodeType = spBarcodeType;
        this.spDataType = spDataType;
        this.svSelectedItems = svSelectedItems;
        this.textView3 = textView3;
        this.tvBarcode = tvBarcode;
        this.tvBarcodeTypeTitle = tvBarcodeTypeTitle;
        this.tvDataTypeTitle = tvDataTypeTitle;
        this.tvDescription = tvDescription;
        this.tvError = tvError;
        this.tvPreviewTitle = tvPreviewTitle;
        this.tvStructureNumber = tvStructureNumber;
        this.tvStructureTitle = tvStructureTitle;
        this.tvTestData = tvTestData;
    }

    /**
     * Implemented by the subclass; this class only declares the mViewModel field that the
     * implementation writes.
     */
    public abstract void setViewModel(@Nullable BarcodeStructureEditorViewModel viewModel);

    @Nullable
    public BarcodeStructureEditorViewModel getViewModel() {
        return mViewModel;
    }

  
    public static FragmentBarcodeStructureEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; root supplies layout parameters and, when attachToRoot is
        // true, receives the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
 
    @NonNull
    @Deprecated
    public static FragmentBarcodeStructureEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The layout id tells inflateInternal which binding to create, hence the cast back to this
        // type.
        return (FragmentBarcodeStructureEditorBinding)ViewDataBinding.<FragmentBarcodeStructureEditorBinding>inflateInternal(inflater, R.layout.fragment_barcode_structure_editor, root, attachToRoot, bindingComponent);
    }
  
    @NonNull
    public static FragmentBarcodeStructureEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
  
    @NonNull
    @Deprecated
    public static FragmentBarcodeStructureEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // No parent and no attaching, so the caller must place the returned root view itself.
        return (FragmentBarcodeStructureEditorBinding)ViewDataBinding.<FragmentBarcodeStructureEditorBinding>inflateInternal(inflater, R.layout.fragment_barcode_structure_editor, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentBarcodeStructureEditorBinding bind(@NonNull View view) {
        // For a view tree already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
  
    @NonNull
    @Deprecated
    public static FragmentBarcodeStructureEditorBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The layout id selects which binding is built around the given view tree, and the result
        // is cast back to this type.
        return (FragmentBarcodeStructureEditorBinding)bind(bindingComponent, view, R.layout.fragment_barcode_structure_editor);
    }
}
