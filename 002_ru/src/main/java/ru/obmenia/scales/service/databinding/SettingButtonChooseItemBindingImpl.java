/*
 * Binds a settings row for picking an item from an ItemChooseBase. It fills in the name, the
 * current item's icon, the row background, the visibility of the reboot hint and a click handler.
 * The value text shows the current item's viewValue, or an empty string when multiplyChoose is on.
 * Data and its HandlerItemUI are both observed, and their change callbacks set bits in
 * mDirtyFlags. executeBindings later takes and clears those bits under the lock and refreshes only
 * the views whose masks overlap them. Nothing is shown until invalidateAll or setData schedules a
 * pass.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;

public class SettingButtonChooseItemBindingImpl extends SettingButtonChooseItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array, so
     * mapBindings places valueConteiner at slot 5 and right at slot 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.valueConteiner, 5);
        sViewsWithIds.put(R.id.right, 6);
    }


    /**
     * A single listener object is kept across passes, and each pass points it at the Data bound at
     * that moment.
     */
    private OnClickListenerImpl mDataBtnClickAndroidViewViewOnClickListener;
    /**
     * Pending-change bits: 0x1 is the handler's field id 0, 0x2 is setData or the item's field id
     * 0, 0x4 is handler field 1, 0x8 is handler field 8, 0x10 is item field 5 and 0x20 is a full
     * refresh. Bits 0x40 to 0x200 are set only on the local copy inside executeBindings. The field
     * starts as all ones, but the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1;

    public SettingButtonChooseItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into an array of 7 views. Slots 0 to 4 hold the root
        // and the views with expressions, and slots 5 and 6 hold the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SettingButtonChooseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the number of observed local fields: slot 0 watches the HandlerItemUI and
        // slot 1 watches Data.
        super(bindingComponent, root, 2, (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[4], (android.widget.LinearLayout) bindings[5]);
        // Clears the tags used to locate the bound views during mapping, now that each view is
        // held in a field.
        this.deviceReboot.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.textViewName.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the row is filled even before any data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x20 lies inside every mask executeBindings
            // checks and so recomputes everything anyway.
            mDirtyFlags = 0x20L;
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
        // Only variable id 7 is accepted and routed to setData; any other id returns false to tell
        // the caller it was not handled here.
        if (7 == variableId) {
            setData((ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase Data) {
        // Moves the observer in slot 1 to the new item, so its later field changes reach
        // onFieldChange.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes change callbacks by slot: 0 is the handler registered inside executeBindings and
        // 1 is Data registered in setData. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeDataHandlerItemUI((ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI) object, fieldId);
            case 1:
                return onChangeData((ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDataHandlerItemUI(ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI DataHandlerItemUI, int fieldId) {
        // Field id 0 is the library's whole-object signal, while 1 and 8 each get their own bit so
        // that only the views that read them refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeData(ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase Data, int fieldId) {
        // Field id 0 sets the same bit as setData and refreshes everything drawn from Data. Field
        // 5 sets 0x10, which only the icon and the value text depend on.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the pending bits and clears them in one locked step, so a change arriving
            // during binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when Data or its handler is null: name 0,
        // background 0, no icon, no listener and no value text.
        int DataName = 0;
        ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase Data = mData;
        int androidxDatabindingViewDataBindingSafeUnboxDataBackground = 0;
        android.graphics.Bitmap dataCurrentItemIcon = null;
        java.lang.String Value = null;
        boolean dataMultiplyChoose = false;
        ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI dataHandlerItemUI = null;
        ru.obmenia.scales.service.ui.settings.items.base.ChooseItem dataCurrentItem = null;
        android.view.View.OnClickListener DataBtnClickAndroidViewViewOnClickListener = null;
        int DataHandlerItemUIVisibilityDeviceRebootAndroidViewViewGONEVISIBLE = 0;
        boolean DataHandlerItemUIIsRebootRequired = false;

        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x32 combines the full refresh, setData and item field 5, which are the only bits
            // that can change currentItem or multiplyChoose.
            if ((dirtyFlags & 0x32L) != 0) {
                if (Data != null) {
                    // read data.currentItem
                    dataCurrentItem = Data.getCurrentItem();
                    // read data.multiplyChoose
                    dataMultiplyChoose = Data.getMultiplyChoose();
                }
                // Marks on the local copy which branch the value text takes: 0x200 when
                // multiplyChoose is true and 0x100 otherwise. Only 0x100 is read later.
                if ((dirtyFlags & 0x32L) != 0) {
                    if (dataMultiplyChoose) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                if (dataCurrentItem != null) {
                    // read data.currentItem.icon
                    dataCurrentItemIcon = dataCurrentItem.getIcon();
                }
            }
            // 0x2f covers every bit except 0x10, since item field 5 does not affect the handler or
            // its properties.
            if ((dirtyFlags & 0x2fL) != 0) {

                    if (Data != null) {
                        // read data.handlerItemUI
                        dataHandlerItemUI = Data.getHandlerItemUI();
                    }
                // Re-registers slot 0 on whichever handler Data returns now, so a replaced handler
                // stops driving rebinds and the new one starts.
                updateRegistration(0, dataHandlerItemUI);

                // 0x27 means a full refresh, setData, the handler's field 0 or handler field 1,
                // which are the bits that can change the background.
                if ((dirtyFlags & 0x27L) != 0) {

                    if (dataHandlerItemUI != null) {
                        // read data.handlerItemUI.background
                        androidxDatabindingViewDataBindingSafeUnboxDataBackground = dataHandlerItemUI.getBackground();
                    }
                }
                // 0x2b means a full refresh, setData, the handler's field 0 or handler field 8,
                // which are the bits that can change the reboot flag.
                if ((dirtyFlags & 0x2bL) != 0) {

                    if (dataHandlerItemUI != null) {
                        // read data.handlerItemUI.rebootRequired
                        DataHandlerItemUIIsRebootRequired = dataHandlerItemUI.isRebootRequired();
                    }
                    if ((dirtyFlags & 0x2bL) != 0) {
                        if (DataHandlerItemUIIsRebootRequired) {
                            dirtyFlags |= 0x80L;
                        } else {
                            dirtyFlags |= 0x40L;
                        }
                    }

                        // the reboot hint is shown only when a reboot is required
                        DataHandlerItemUIIsRebootRequired = androidx.databinding.ViewDataBinding.safeUnbox(DataHandlerItemUIIsRebootRequired);
                        DataHandlerItemUIIsRebootRequired = !androidx.databinding.ViewDataBinding.safeUnbox(DataHandlerItemUIIsRebootRequired);
                        DataHandlerItemUIVisibilityDeviceRebootAndroidViewViewGONEVISIBLE = ((DataHandlerItemUIIsRebootRequired) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            // The name and the listener depend only on which Data is bound, so they refresh only
            // on a full refresh or setData.
            if ((dirtyFlags & 0x22L) != 0) {

                    // The listener is created on first use and then re-pointed at Data. When Data
                    // is null, the listener variable stays null and the row's click handler is
                    // cleared.
                    if (Data != null) {
                        // read data.name
                        DataName = Data.getName();
                        // read data::btnClick
                        DataBtnClickAndroidViewViewOnClickListener = (((mDataBtnClickAndroidViewViewOnClickListener == null) ? (mDataBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataBtnClickAndroidViewViewOnClickListener).setValue(Data));
                    }
            }

        }

        // Example: with multiplyChoose false, bit 0x100 is set, Value becomes the current item's
        // viewValue and the text shows it. With multiplyChoose true, 0x200 is set, this block is
        // skipped and the text becomes an empty string.
        if ((dirtyFlags & 0x100L) != 0) {

                    if (dataCurrentItem != null) {
                        // read data.currentItem.viewValue
                        Value = dataCurrentItem.getViewValue();
                    }
        }


        java.lang.String dataMultiplyChooseDataValueAndroidStringEmptyString = null;
        if ((dirtyFlags & 0x32L) != 0) {

                    // read data.multiplyChoose ? "" : data.currentItem.viewValue
                    dataMultiplyChooseDataValueAndroidStringEmptyString = ((dataMultiplyChoose) ? ("") : (Value));
        }


        if ((dirtyFlags & 0x2bL) != 0) {

            this.deviceReboot.setVisibility(DataHandlerItemUIVisibilityDeviceRebootAndroidViewViewGONEVISIBLE);
        }
        if ((dirtyFlags & 0x27L) != 0) {

            // When there is no handler, the background value stays 0 and is still passed on.
            ru.obmenia.scales.service.ui.common.binding.ViewBinding.setBackgroundColor(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxDataBackground);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.mboundView0.setOnClickListener(DataBtnClickAndroidViewViewOnClickListener);
            this.textViewName.setText(DataName);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The icon and the value text share mask 0x32 because both come from currentItem and
            // multiplyChoose.
            ru.obmenia.scales.service.ui.common.binding.ImageViewBinding.setImageFromFile(this.mboundView3, dataCurrentItemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, dataMultiplyChooseDataValueAndroidStringEmptyString);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase value;
        public OnClickListenerImpl setValue(ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase value) {
            this.value = value;
            // Returns null for a null item, so the caller installs no listener rather than one
            // whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the bound item's btnClick.
            this.value.btnClick(arg0); 
        }
    }

    private final ImageView mboundView3;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
}
