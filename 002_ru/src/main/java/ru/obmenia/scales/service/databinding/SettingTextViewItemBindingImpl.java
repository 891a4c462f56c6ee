/*
 * Fills a settings row from an ItemTextView: the item's name resource goes to the first text view,
 * its current value to the value view, and its handler's background colours the root layout.
 * setData and observable callbacks set bits in mDirtyFlags and request a rebind; executeBindings
 * takes the bits and updates only the affected views. The handler object is registered in
 * executeBindings itself, so changes to it are tracked only after one binding pass has run.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI;
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView;

public class SettingTextViewItemBindingImpl extends SettingTextViewItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public SettingTextViewItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected: index 0 the root, 1 the name text, 2 the value text passed to
        // the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SettingTextViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 holds the data item and slot 1 the handler, the reverse of the switch row's
        // order.
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 belongs to all three masks used below, so every view is refreshed.
                mDirtyFlags = 0x10L;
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
        // Only variable id 7 maps to data; other ids return false.
        if (7 == variableId) {
            setData((ItemTextView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable ItemTextView Data) {
        // Swaps the registration in slot 0 to the new item; 0x1 then makes the name, value and
        // background refresh.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes callbacks by slot: 0 to the data handler, 1 to the handler-object handler;
        // unknown slots cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemTextView) object, fieldId);
            case 1 :
                return onChangeDataHandlerItemUI((HandlerItemUI) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 counts as a full data change, while field 6 sets 0x4, which only the current-value
     * mask 0x15 reads.
     */
    private boolean onChangeData(ItemTextView Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 and field 1 set bits that only the background mask 0x1b reads; any other field is
     * ignored.
     */
    private boolean onChangeDataHandlerItemUI(HandlerItemUI DataHandlerItemUI, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock so a change during binding starts a new pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataStringRes = 0;
        java.lang.String dataCurrentValue = null;
        int dataDataHandlerItemUIBackground = 0;
        ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView data = mData;
        ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI dataDataHandlerItemUI = null;

        // 0x1f is the union of all five bits, so any pending change reaches this block.
        if ((dirtyFlags & 0x1fL) != 0) {


                // Name and current value are read on every pass, even when only the background is
                // dirty; the masks below decide whether they are applied.
                if (data != null) {
                    // read data.name
                    dataStringRes = data.getName();
                    // read data.currentValue
                    dataCurrentValue = data.getCurrentValue();
                }


            if ((dirtyFlags & 0x1bL) != 0) {

                if (data != null) {
                    // read data.handlerItemUI
                    dataDataHandlerItemUI = data.getHandlerItemUI();
                }
                // Re-registering on each pass keeps slot 1 on the current handler; a null handler
                // clears the slot.
                updateRegistration(1, dataDataHandlerItemUI);


                // Without a handler the colour stays 0.
                if (dataDataHandlerItemUI != null) {
                    // read data.handlerItemUI.background
                    dataDataHandlerItemUIBackground = dataDataHandlerItemUI.getBackground();
                }
            }
        }
        // Example: handler field 1 changes, setting 0x8; 0x8 & 0x1b is non-zero but 0x8 & 0x11 and
        // 0x8 & 0x15 are zero, so only the background is set.
        if ((dirtyFlags & 0x1bL) != 0) {

            ru.obmenia.scales.service.ui.common.binding.ViewBinding.setBackgroundColor(this.mboundView0, dataDataHandlerItemUIBackground);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The name is a string resource id, so it must be valid once data is set.
            this.mboundView1.setText(dataStringRes);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // With no data the value view receives null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, dataCurrentValue);
        }
    }
}
