/*
 * Binds one ItemTextFieldBase row: it maps seven layout views, watches the item and its
 * HandlerItemUI, and pushes name, click handler, background, reboot notice, color preview and
 * value text onto the views. Setters and change callbacks only OR bits into mDirtyFlags and
 * request a rebind; executeBindings later takes and clears them under the object's lock and
 * updates each view only when its own mask is hit. The masks are 0xa2 for the preview color, 0xc2
 * for its visibility, 0x8b for the reboot notice, 0x87 for the background, 0x82 for listener and
 * name, and 0x92 for the value text.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase;

public class SettingButtonTextItemBindingImpl extends SettingButtonTextItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 and 6 are found by id; the rest come from binding tags, giving the 7 slots
        // mapBindings is asked for.
        sViewsWithIds.put(R.id.itemTextField, 5);
        sViewsWithIds.put(R.id.right, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created on first use and reused on every rebind; only the item it forwards to changes.
     */
    private OnClickListenerImpl mDataBtnClickAndroidViewViewOnClickListener;

    // State
    private long mDirtyFlags = -1L;

    public SettingButtonTextItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingButtonTextItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 watched objects: local field 0 is the HandlerItemUI, local field 1 the item. Slots 1
        // to 4 become nameSetting, value, colorPreviewSquare and deviceReboot; slot 0, the root,
        // is kept privately below.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings read to find these views, leaving the tags free for other
        // use.
        this.colorPreviewSquare.setTag(null);
        this.deviceReboot.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameSetting.setTag(null);
        this.value.setTag(null);
        // Records this binding on the root, so bind() on that root returns it rather than building
        // another.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies in every mask executeBindings tests, so the next pass refreshes all
                // views.
                mDirtyFlags = 0x80L;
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
        // 7 is the id accepted for the data variable, matching the id setData sends to
        // notifyPropertyChanged; other ids return false.
        if (7 == variableId) {
            setData((ItemTextFieldBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ItemTextFieldBase Data) {
        // Moves the observer from the previous item to the new one, so a replaced item no longer
        // marks this row dirty.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x2 lies in every mask, so a new item refreshes all views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown local id returns false, telling the base class no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeDataHandlerItemUI((ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI) object, fieldId);
            case 1 :
                return onChangeData((ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataHandlerItemUI(ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI DataHandlerItemUI, int fieldId) {
        // fieldId 0 sets 0x1, found in both 0x8b and 0x87, so reboot notice and background
        // refresh; fieldId 1 sets 0x4 (background only, 0x87); fieldId 8 sets 0x8 (reboot notice
        // only, 0x8b).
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
    private boolean onChangeData(ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase Data, int fieldId) {
        // fieldId 0 matches setData and refreshes everything; 6 sets 0x10 (value text, 0x92), 3
        // sets 0x20 (preview color, 0xa2) and 4 sets 0x40 (preview visibility, 0xc2).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a change that arrives during the update set
            // fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataColorPreviewEnabled = false;
        int dataHandlerItemUIBackground = 0;
        android.view.View.OnClickListener dataBtnClickAndroidViewViewOnClickListener = null;
        int dataColorPreview = 0;
        boolean dataHandlerItemUIRebootRequired = false;
        ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI dataHandlerItemUI = null;
        int dataColorPreviewEnabledViewVISIBLEViewGONE = 0;
        int dataHandlerItemUIRebootRequiredViewVISIBLEViewGONE = 0;
        java.lang.String dataCurrentValue = null;
        ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase data = mData;
        int dataName = 0;
        boolean dataHideValue = false;
        java.lang.String dataDisplayedValue = null;

        // 0xff covers every bit a setter or callback can set; without any, the read phase is
        // skipped.
        if ((dirtyFlags & 0xffL) != 0) {
                if ((dirtyFlags & 0xa2L) != 0) {
                        // Example: a fieldId 3 change sets 0x20; 0x20 & 0xa2 is nonzero but 0x20 &
                        // 0xc2 is zero, so only the color is read again.
                        if (data != null) {
                            // read data.colorPreview
                            dataColorPreview = data.getColorPreview();
                        }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                        if (data != null) {
                            // read data.colorPreviewEnabled
                            dataColorPreviewEnabled = data.getColorPreviewEnabled();
                        }
                        if (dataColorPreviewEnabled) {
                            dirtyFlags |= 0x200L;
                        }
                        else {
                            dirtyFlags |= 0x100L;
                        }


                        // read data.colorPreviewEnabled ? View.VISIBLE : View.GONE
                        dataColorPreviewEnabledViewVISIBLEViewGONE = ((dataColorPreviewEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x8fL) != 0) {
                        if (data != null) {
                            // read data.handlerItemUI
                            dataHandlerItemUI = data.getHandlerItemUI();
                        }
                        // read data.handlerItemUI._all
                        updateRegistration(0, dataHandlerItemUI);


                    // Nested under 0x8f, so the reboot flag is read only on a pass that fetched
                    // the HandlerItemUI; a null HandlerItemUI leaves it false.
                    if ((dirtyFlags & 0x8bL) != 0) {
                        if(dataHandlerItemUI != null) {
                            // read data.handlerItemUI.rebootRequired
                            dataHandlerItemUIRebootRequired = dataHandlerItemUI.isRebootRequired();
                        }
                        if(dataHandlerItemUIRebootRequired) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }


                        // read data.handlerItemUI.rebootRequired ? View.VISIBLE : View.GONE
                        dataHandlerItemUIRebootRequiredViewVISIBLEViewGONE = ((dataHandlerItemUIRebootRequired) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                    // Also nested under 0x8f; with a null HandlerItemUI the background stays 0.
                    if ((dirtyFlags & 0x87L) != 0) {
                        if(dataHandlerItemUI != null) {
                            // read data.handlerItemUI.background
                            dataHandlerItemUIBackground = dataHandlerItemUI.getBackground();
                        }
                    }
                }
                if ((dirtyFlags & 0x82L) != 0) {
                        if (data != null) {
                            // read data::btnClick
                            dataBtnClickAndroidViewViewOnClickListener = (((mDataBtnClickAndroidViewViewOnClickListener == null) ? (mDataBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataBtnClickAndroidViewViewOnClickListener).setValue(data));
                            // read data.name
                            dataName = data.getName();
                        }
                }
                if ((dirtyFlags & 0x92L) != 0) {
                        if (data != null) {
                            // read data.hideValue
                            dataHideValue = data.getHideValue();
                        }
                        // the current value is only read when it is not hidden
                        if (dataHideValue) {
                            dirtyFlags |= 0x2000L;
                        }
                        else {
                            // 0x1000 exists only in the local copy and gates the read of
                            // currentValue below; it is never written back to mDirtyFlags.
                            dirtyFlags |= 0x1000L;
                        }
                }
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                if (data != null) {
                    // read data.currentValue
                    dataCurrentValue = data.getCurrentValue();
                }
        }
        if ((dirtyFlags & 0x92L) != 0) {
                // Example: with hideValue true 0x1000 is never set, dataCurrentValue stays null
                // and the text becomes six asterisks; otherwise the current value is shown as is,
                // null included.
                dataDisplayedValue = ((dataHideValue) ? ("******") : (dataCurrentValue));
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // Converters.convertColorToDrawable wraps the int color in a ColorDrawable; with a
            // null item the color is 0.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.colorPreviewSquare, androidx.databinding.adapters.Converters.convertColorToDrawable(dataColorPreview));
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // A null item leaves the flag false, so the square is GONE and takes no space.
            this.colorPreviewSquare.setVisibility(dataColorPreviewEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8bL) != 0) {
            // The notice is GONE unless the HandlerItemUI exists and reports rebootRequired.
            this.deviceReboot.setVisibility(dataHandlerItemUIRebootRequiredViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x87L) != 0) {
            ru.obmenia.scales.service.ui.common.binding.ViewBinding.setBackgroundColor(this.mboundView0, dataHandlerItemUIBackground);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.mboundView0.setOnClickListener(dataBtnClickAndroidViewViewOnClickListener);
            // dataName is an int, so TextView treats it as a string resource id.
            this.nameSetting.setText(dataName);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // old one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, dataDisplayedValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ItemTextFieldBase value;
        public OnClickListenerImpl setValue(ItemTextFieldBase value) {
            // Returns null for a null item, so no listener is installed in that case; otherwise
            // returns itself for chaining.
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
