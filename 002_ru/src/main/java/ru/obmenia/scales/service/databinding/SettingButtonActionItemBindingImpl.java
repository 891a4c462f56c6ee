/*
 * Pushes a SettingItemButtonAction into the item's views: its name resource goes to the TextView
 * and its btnClick becomes the root layout's click listener. setData and invalidateAll only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and touches the views only when a bit in 0x3 is set. No observable is registered,
 * so changes inside the data object show only after another setData or invalidateAll.
 */
package ru.obmenia.scales.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SettingButtonActionItemBindingImpl extends SettingButtonActionItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.TextView mboundView1;
    @Nullable
    private ru.obmenia.scales.service.databinding.SettingButtonActionItemBindingImpl.OnClickListenerImpl mDataBtnClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means data was replaced and 0x2 means full invalidation. The field starts as all
     * ones, but the constructor's invalidateAll overwrites it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SettingButtonActionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the root ConstraintLayout and index 1 is the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SettingButtonActionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which matches an onFieldChange that always returns false.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView1 = ((android.widget.TextView) bindings[1]);
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings fills the views even if setData
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted, the same id that setData reports through
        // notifyPropertyChanged, and any other id returns false and changes nothing.
        if (7 == variableId) {
            setData((ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a setData that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction data = mData;
        int dataName = 0;
        ru.obmenia.scales.service.databinding.SettingButtonActionItemBindingImpl.OnClickListenerImpl dataBtnClickAndroidViewViewOnClickListener = null;

        // Example: after setData the flags are 0x1, and 0x1 & 0x3 is non-zero, so name and
        // listener are re-read. With null data they stay 0 and null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // reuse the cached click listener, pointing it at the current data
                    if (mDataBtnClickAndroidViewViewOnClickListener == null) {
                        mDataBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    dataBtnClickAndroidViewViewOnClickListener = mDataBtnClickAndroidViewViewOnClickListener.setValue(data);
                    // read data.name
                    dataName = data.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setOnClickListener(dataBtnClickAndroidViewViewOnClickListener);
            this.mboundView1.setText(dataName);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction value;
        public OnClickListenerImpl setValue(ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction value) {
            this.value = value;
            // Returning null for null data lets executeBindings clear the click listener rather
            // than install one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.btnClick(arg0);
        }
    }

}
