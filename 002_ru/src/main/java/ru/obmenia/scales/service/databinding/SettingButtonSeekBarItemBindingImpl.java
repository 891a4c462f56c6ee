/*
 * Binds one ItemSeekBarBase row: it maps the layout's views, watches the item and its
 * HandlerItemUI, and pushes the item's name, click handler, background color and value text onto
 * the views. Setters and change callbacks only OR bits into mDirtyFlags and ask for a rebind;
 * executeBindings later takes and clears those bits under the object's lock and updates only the
 * views whose mask they touch. Three masks split the work: 0x17 for the background, 0x12 for the
 * click listener and name, and 0x1a for the value text.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSeekBarBase;

public class SettingButtonSeekBarItemBindingImpl extends SettingButtonSeekBarItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the arrow gets an id-based slot (3); the other slots come from the views' binding
        // tags, which is why mapBindings is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.right, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Created on first use and reused on every rebind; only the item it forwards to changes.
     */
    private OnClickListenerImpl mDataBtnClickAndroidViewViewOnClickListener;

    // State
    private long mDirtyFlags = -1L;

    public SettingButtonSeekBarItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingButtonSeekBarItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of watched objects: local field 0 is the HandlerItemUI and local field 1
        // the item itself, as onFieldChange dispatches them.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings read to find these views, leaving the tags free for other
        // use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.value.setTag(null);
        // Records this binding on the root, so bind() on the same root returns it instead of
        // creating a second one.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of all three masks executeBindings tests (0x17, 0x12, 0x1a), so the
                // next pass refreshes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a scheduled executeBindings has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id this binding accepts for its data variable, the same id setData sends to
        // notifyPropertyChanged; any other id is ignored and reported by returning false.
        if (7 == variableId) {
            setData((ItemSeekBarBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ItemSeekBarBase Data) {
        // Moves the observer from the previous item to the new one, so changes on a replaced item
        // no longer mark this row dirty.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x2 lies in all three masks, so a new item refreshes every view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown local id returns false, which tells the base class that no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeDataHandlerItemUI((ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI) object, fieldId);
            case 1 :
                return onChangeData((ru.obmenia.scales.service.ui.settings.items.impl.ItemSeekBarBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataHandlerItemUI(ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI DataHandlerItemUI, int fieldId) {
        // Both known fieldIds set bits (0x1, 0x4) that only the 0x17 mask contains, so a
        // HandlerItemUI change refreshes just the background.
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
        return false;
    }
    private boolean onChangeData(ru.obmenia.scales.service.ui.settings.items.impl.ItemSeekBarBase Data, int fieldId) {
        // fieldId 0 uses the same bit as setData and refreshes everything; fieldId 6 sets 0x8,
        // which only 0x1a contains, so it refreshes just the value text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataHandlerItemUIBackground = 0;
        android.view.View.OnClickListener dataBtnClickAndroidViewViewOnClickListener = null;
        ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI dataHandlerItemUI = null;
        java.lang.String dataCurrentValue = null;
        ru.obmenia.scales.service.ui.settings.items.impl.ItemSeekBarBase data = mData;
        int dataName = 0;
        boolean dataHideValue = false;
        java.lang.String dataDisplayedValue = null;

        // 0x1f covers every bit a setter or callback can set, so without any of them the whole
        // read phase is skipped.
        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x17L) != 0) {
                        if (data != null) {
                            // read data.handlerItemUI
                            dataHandlerItemUI = data.getHandlerItemUI();
                        }
                        // read data.handlerItemUI._all
                        updateRegistration(0, dataHandlerItemUI);

                        if(dataHandlerItemUI != null) {
                            // read data.handlerItemUI.background
                            dataHandlerItemUIBackground = dataHandlerItemUI.getBackground();
                        }
                }
                // Example: a change with fieldId 6 leaves only 0x8, and 0x8 & 0x12 is zero, so the
                // name and listener are not touched.
                if ((dirtyFlags & 0x12L) != 0) {
                        if (data != null) {
                            // read data::btnClick
                            dataBtnClickAndroidViewViewOnClickListener = (((mDataBtnClickAndroidViewViewOnClickListener == null) ? (mDataBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataBtnClickAndroidViewViewOnClickListener).setValue(data));
                            // read data.name
                            dataName = data.getName();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (data != null) {
                            // read data.hideValue
                            dataHideValue = data.getHideValue();
                        }
                        // the current value is only read when it is not hidden
                        if (dataHideValue) {
                            dirtyFlags |= 0x40L;
                        }
                        else {
                            // 0x20 exists only in the local copy and gates the read of
                            // currentValue below; it is never written back to mDirtyFlags.
                            dirtyFlags |= 0x20L;
                        }
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                if (data != null) {
                    // read data.currentValue
                    dataCurrentValue = data.getCurrentValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                // Example: with hideValue true the 0x20 bit is never set, dataCurrentValue stays
                // null and the text becomes six asterisks; with hideValue false the current value
                // is shown unchanged, null included.
                dataDisplayedValue = ((dataHideValue) ? ("******") : (dataCurrentValue));
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // With a null item or a null HandlerItemUI the color passed here is 0.
            ru.obmenia.scales.service.ui.common.binding.ViewBinding.setBackgroundColor(this.mboundView0, dataHandlerItemUIBackground);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView0.setOnClickListener(dataBtnClickAndroidViewViewOnClickListener);
            // dataName is an int, so TextView treats it as a string resource id.
            this.mboundView1.setText(dataName);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // old one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, dataDisplayedValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ItemSeekBarBase value;
        /**
         * Returns null for a null item, so no listener is installed in that case; otherwise
         * returns itself for chaining.
         */
        public OnClickListenerImpl setValue(ItemSeekBarBase value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the item's btnClick.
            this.value.btnClick(arg0); 
        }
    }
}
