/*
 * Binds a navigation settings row that also shows a value. The title and click handler come from
 * the bound SettingItemButtonNavWithValue, and the value text shows its currentValue. The item is
 * observed in slot 0, so a change it reports with field id 6 marks only the value text dirty,
 * while setData or a whole-object change marks everything. executeBindings then applies just the
 * views under those bits.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;

public class SettingButtonNavWithValueItemBindingImpl extends SettingButtonNavWithValueItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The arrow has an id but no expression, so mapBindings places it in slot 3 by id.
        sViewsWithIds.put(R.id.right, 3);
    }


    private OnClickListenerImpl mDataBtnClickAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1;

    public SettingButtonNavWithValueItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SettingButtonNavWithValueItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, for the bound item. Slot 2 of the array is the value text and slot 1
        // is the title.
        super(bindingComponent, root, 1, (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit; 0x1 means the item was set or changed as a whole, and
            // 0x2 means field 6 changed.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setData((ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNavWithValue) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNavWithValue Data) {
        // Registers the new item in slot 0 so that its later change notifications arrive in
        // onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNavWithValue) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNavWithValue Data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change reported during binding triggers
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataCurrentValue = null;
        int dataName = 0;
        android.view.View.OnClickListener DataBtnClickAndroidViewViewOnClickListener = null;
        ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNavWithValue Data = mData;

        if ((dirtyFlags & 0x7L) != 0) {

            // The title and listener depend only on which item is bound, so field 6 alone does not
            // refresh them.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (Data != null) {
                        // read data::btnClick
                        DataBtnClickAndroidViewViewOnClickListener = (((mDataBtnClickAndroidViewViewOnClickListener == null) ? (mDataBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataBtnClickAndroidViewViewOnClickListener).setValue(Data));
                        // read data.name
                        dataName = Data.getName();
                    }
            }

            // currentValue is read whenever any of the three bits is set, since each of them can
            // change it; a null item leaves the text null.
            if (Data != null) {
                // read data.currentValue
                dataCurrentValue = Data.getCurrentValue();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setOnClickListener(DataBtnClickAndroidViewViewOnClickListener);
            this.mboundView1.setText(dataName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, dataCurrentValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNavWithValue value;
        public OnClickListenerImpl setValue(ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNavWithValue value) {
            this.value = value;
            // A null item yields a null listener, so onClick never runs against a missing item.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the bound item's btnClick.
            this.value.btnClick(arg0); 
        }
    }

    private final android.widget.TextView mboundView1;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
}
