/*
 * Binds one settings row with a switch to an ItemSwitchBase: the name and optional short
 * definition fill two text views, the handler's background colours the root layout, its reboot
 * flag shows or hides the reboot label, and the checked value drives the switch. Changes arrive
 * through setData or through observable callbacks that onFieldChange routes by slot; each ORs a
 * bit into mDirtyFlags and asks for a rebind. executeBindings then takes and clears the flags and
 * updates only the views whose inputs are marked. User toggles flow the other way through the
 * inverse listener, which writes the switch state back into the data.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI;
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase;

public class SettingSwitchItemBindingImpl extends SettingSwitchItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;

    @NonNull
    private InverseBindingListener viewSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean viewSwitchCheckedBoolean;

            viewSwitchCheckedBoolean = viewSwitch.isChecked();


            ItemSwitchBase itemSwitchBase = mData;
            if ((itemSwitchBase) != null) {
                itemSwitchBase.setChecked(viewSwitchCheckedBoolean);
                
            }
        }
    };

    /**
     * Bits: 0x1 handler slot change, 0x2 data replaced or fully changed, 0x4 handler field 1, 0x8
     * handler field 8, 0x10 data field 2, 0x20 full invalidation. Starting at -1 makes
     * hasPendingBindings true even before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SettingSwitchItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five views of the layout into an array indexed 0 to 4, which
        // the private constructor unpacks in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingSwitchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: slot 0 for the handler object and slot 1 for the data
        // item.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (SwitchCompat) bindings[4]
            );
        // Clearing the tags that were used to find the views keeps them from being mistaken for
        // unbound views later.
        this.deviceReboot.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvShortDefinition.setTag(null);
        this.viewSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x20 is in every mask in
                // executeBindings, so this one bit forces every view to refresh and the switch
                // listener to be installed.
                mDirtyFlags = 0x20L;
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
        // Variable id 7 is the only one this layout accepts; any other id returns false so the
        // caller knows it was not consumed.
        if (7 == variableId) {
            setData((ItemSwitchBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable ItemSwitchBase Data) {
        // Registers the new item in slot 1, dropping the listener on any previous item, so its
        // later property changes reach onFieldChange.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 is in every data-dependent mask, so a new item refreshes all text, colour,
            // visibility and checked state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the handler that executeBindings registers, slot 1 is the data item registered
        // by setData; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDataHandlerItemUI((HandlerItemUI) object, fieldId);
            case 1 :
                return onChangeData((ItemSwitchBase) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 marks the handler as a whole, field 1 feeds only the background mask 0x27 and field
     * 8 feeds only the reboot mask 0x2b; unknown fields return false and cause no rebind.
     */
    private boolean onChangeDataHandlerItemUI(HandlerItemUI DataHandlerItemUI, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 counts as a full data change (same bit as setData), while field 2 sets 0x10, which
     * only the checked mask 0x32 reads.
     */
    private boolean onChangeData(ItemSwitchBase Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that lands during binding
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer dataShortDefinition = null;
        int dataDataHandlerItemUIIsRebootRequiredVisibilityInt = 0;
        int dataName = 0;
        int dataShortDefinitionViewVISIBILITYGONEViewVISIBLE = 0;
        boolean dataChecked = false;
        int dataDataHandlerItemUIBackground = 0;
        ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase data = mData;
        boolean dataDataHandlerItemUIIsRebootRequired = false;
        boolean dataShortDefinitionJavaLangObjectNull = false;
        ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI dataDataHandlerItemUI = null;
        int androidxDatabindingViewDataBindingSafeUnboxDataShortDefinitionBoxingGetValueViewStringEmptyDataShortDefinitionBoxingGetValue = 0;

        // 0x3f is the union of all six input bits; if none is set, nothing below runs.
        if ((dirtyFlags & 0x3fL) != 0) {

            // The handler is needed for background (0x27) and reboot visibility (0x2b); 0x2f is
            // their union.
            if ((dirtyFlags & 0x2fL) != 0) {

                if (data != null) {
                    // read data.handlerItemUI
                    dataDataHandlerItemUI = data.getHandlerItemUI();
                }
                // The handler is re-registered on every pass that reads it, so a new handler
                // object replaces the old one in slot 0 and a null one removes it.
                updateRegistration(0, dataDataHandlerItemUI);

                if ((dirtyFlags & 0x27L) != 0) {
                    if (dataDataHandlerItemUI != null) {
                        // read data.handlerItemUI.background
                        dataDataHandlerItemUIBackground = dataDataHandlerItemUI.getBackground();
                    }
                }
                if ((dirtyFlags & 0x2bL) != 0) {
                    if (dataDataHandlerItemUI != null) {
                        // read data.handlerItemUI.isRebootRequired
                        dataDataHandlerItemUIIsRebootRequired = dataDataHandlerItemUI.isRebootRequired();
                    }
                    // With a null data item or handler the flag stays false and the reboot label
                    // becomes GONE.
                    if(dataDataHandlerItemUIIsRebootRequired) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }

                    // read data.handlerItemUI.isRebootRequired ? View.VISIBLE : View.GONE
                    dataDataHandlerItemUIIsRebootRequiredVisibilityInt = ((dataDataHandlerItemUIIsRebootRequired) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // Name and short definition depend only on bits 0x2 and 0x20, so a change reported for
            // a single field of the item does not refresh them.
            if ((dirtyFlags & 0x22L) != 0) {

                if (data != null) {
                    // read data.shortDefinition
                    dataShortDefinition = data.getShortDefinition();
                    // read data.name
                    dataName = data.getName();
                }

                    // read data.shortDefinition != null
                    dataShortDefinitionJavaLangObjectNull = (dataShortDefinition) != (null);
                if((dirtyFlags & 0x22L) != 0) {
                    if(dataShortDefinitionJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read data.shortDefinition != null ? View.VISIBLE : View.GONE
                    dataShortDefinitionViewVISIBILITYGONEViewVISIBLE = ((dataShortDefinitionJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: data field 2 changes, setting 0x10; 0x10 & 0x32 is non-zero, so only the
            // switch is updated and the text and background steps are skipped.
            if ((dirtyFlags & 0x32L) != 0) {

                if (data != null) {
                    // read data.checked
                    dataChecked = data.getChecked();
                }
            }
        }
        // With shortDefinition 0 the value 0 is passed to setText and the view stays VISIBLE; with
        // null the empty-string resource is used and the view is hidden, so the fallback text is
        // never seen.
        if ((dirtyFlags & 0x22L) != 0) {
                // read data.shortDefinition != null ? data.shortDefinition : R.string.empty
                androidxDatabindingViewDataBindingSafeUnboxDataShortDefinitionBoxingGetValueViewStringEmptyDataShortDefinitionBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((dataShortDefinitionJavaLangObjectNull) ? (dataShortDefinition) : (ru.obmenia.scales.service.R.string.empty)));
        }
        if ((dirtyFlags & 0x2bL) != 0) {

            // Text views receive resource ids, so name and shortDefinition must be valid string
            // resource ids whenever data is set.
            this.deviceReboot.setVisibility(dataDataHandlerItemUIIsRebootRequiredVisibilityInt);
        }
        if ((dirtyFlags & 0x27L) != 0) {

            // Runs with 0 when there is no data or handler, because the local keeps its initial
            // value.
            ru.obmenia.scales.service.ui.common.binding.ViewBinding.setBackgroundColor(this.mboundView0, dataDataHandlerItemUIBackground);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.tvName.setText(dataName);
            this.tvShortDefinition.setText(androidxDatabindingViewDataBindingSafeUnboxDataShortDefinitionBoxingGetValueViewStringEmptyDataShortDefinitionBoxingGetValue);
            this.tvShortDefinition.setVisibility(dataShortDefinitionViewVISIBILITYGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The adapter writes only when the value differs from the switch's current state,
            // which keeps the inverse listener from writing the same value straight back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.viewSwitch, dataChecked);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The listener object never changes, so it is installed only on full invalidation;
            // passing a null change listener leaves only the inverse listener active.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.viewSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, viewSwitchandroidCheckedAttrChanged);
        }
    }
}
