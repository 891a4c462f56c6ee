/*
 * Concrete binding for the barcode structure selection layout. mapBindings collects the root and
 * the one id-tagged RecyclerView into a two-slot array, and the constructor passes the
 * RecyclerView to the superclass and marks the binding dirty. No expression reads the view model,
 * so executeBindings only resets the dirty flag that invalidateAll and hasPendingBindings also use
 * under the lock on this.
 */
package ru.obmenia.scales.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.obmenia.scales.service.R;

public class FragmentBarcodeStructureSelectionBindingImpl extends FragmentBarcodeStructureSelectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // rv_barcode_structures goes to slot 1. Slot 0 is the root, which is why the array size
        // below is 2.
        sViewsWithIds.put(R.id.rv_barcode_structures, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBarcodeStructureSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentBarcodeStructureSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag so that setRootTag can store this binding on it for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 makes hasPendingBindings report true until the rebind requested
                // below has run.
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
        // Any id other than 9 returns false and stores nothing.
        if (9 == variableId) {
            setViewModel((ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.BarcodeStructureSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.BarcodeStructureSelectionViewModel ViewModel) {
        // Only stored; no flag is set, since nothing on screen reads the view model.
        this.mViewModel = ViewModel;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
