/*
 * Fills the without-arrow action item from a SettingItemButtonAction: the icon resource and its
 * visibility, the name text, the root click listener, and a reboot notice whose visibility follows
 * the item's HandlerItemUI. Besides the data itself, it observes that HandlerItemUI through
 * registration slot 0, so a property change there sets dirty bits through onFieldChange without a
 * new setData. Every entry point only sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then consumes the bits and refreshes only the views those bits cover.
 */
package ru.obmenia.scales.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.obmenia.scales.service.ui.common.binding.ImageViewBinding;

public class SettingButtonActionItemWithoutArrowBindingImpl extends SettingButtonActionItemWithoutArrowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    private ru.obmenia.scales.service.databinding.SettingButtonActionItemWithoutArrowBindingImpl.OnClickListenerImpl mDataBtnClickAndroidViewViewOnClickListener;
    /**
     * Bits: 0x1 means HandlerItemUI field 0 changed, 0x2 means data was replaced, 0x4 means
     * HandlerItemUI field 8 changed, and 0x8 means full invalidation. The constructor's
     * invalidateAll overwrites the initial all-ones value with 8.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SettingButtonActionItemWithoutArrowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: 0 is the root layout, 1 is tvDescription, 2 is imageViewIcon and
        // 3 is deviceReboot, as the casts in the next constructor show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SettingButtonActionItemWithoutArrowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, which updateRegistration(0, ...) uses for the HandlerItemUI.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        this.deviceReboot.setTag(null);
        this.imageViewIcon.setTag(null);
        this.mboundView0 = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so changes reported for any other slot are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDataHandlerItemUI((ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataHandlerItemUI(ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI DataHandlerItemUI, int fieldId) {
        // Field 0 and field 8 each set their own bit and return true, which tells the base class a
        // refresh is needed, and any other HandlerItemUI property is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer dataIconRes = null;
        ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI dataHandlerItemUI = null;
        ru.obmenia.scales.service.databinding.SettingButtonActionItemWithoutArrowBindingImpl.OnClickListenerImpl dataBtnClickAndroidViewViewOnClickListener = null;
        int dataHandlerItemUIIsRebootRequiredViewVISIBLEViewGONE = 0;
        int dataName = 0;
        ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction data = mData;
        int dataIconResViewVISIBLEViewGONE = 0;
        boolean dataHandlerItemUIIsRebootRequired = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xa covers data replaced or full invalidation, and only then are the icon, name and
            // listener re-read, since a HandlerItemUI change cannot alter them.
            if ((dirtyFlags & 0xaL) != 0) {
                if (data != null) {
                    // read data.iconRes
                    dataIconRes = data.getIconRes();
                    // reuse the cached click listener, pointing it at the current data
                    if (mDataBtnClickAndroidViewViewOnClickListener == null) {
                        mDataBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    dataBtnClickAndroidViewViewOnClickListener = mDataBtnClickAndroidViewViewOnClickListener.setValue(data);
                    // read data.name
                    dataName = data.getName();
                }
                boolean dataIconResJavaLangObjectNull = dataIconRes != null;
                if ((dirtyFlags & 0xaL) != 0) {
                    if (dataIconResJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // read data.iconRes != null ? View.VISIBLE : View.GONE
                dataIconResViewVISIBLEViewGONE = ((dataIconResJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The HandlerItemUI is re-read on any dirty bit, and updateRegistration points slot 0
            // at the current one so that its later property changes reach onFieldChange.
            if (data != null) {
                // read data.handlerItemUI
                dataHandlerItemUI = data.getHandlerItemUI();
            }
            updateRegistration(0, dataHandlerItemUI);
            // With no data or no handler the flag stays false, so deviceReboot is set to GONE.
            if (dataHandlerItemUI != null) {
                // read data.handlerItemUI.isRebootRequired
                dataHandlerItemUIIsRebootRequired = dataHandlerItemUI.isRebootRequired();
            }
            if((dirtyFlags & 0xfL) != 0) {
                    if(dataHandlerItemUIIsRebootRequired) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
            }
                // read data.handlerItemUI.isRebootRequired ? View.VISIBLE : View.GONE
                dataHandlerItemUIIsRebootRequiredViewVISIBLEViewGONE = ((dataHandlerItemUIIsRebootRequired) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: HandlerItemUI reports field 8 and the flags become 0x4. 0x4 & 0xf is non-zero,
        // so deviceReboot visibility is recomputed, but 0x4 & 0xa is zero, so the icon, listener
        // and text are left alone.
        if ((dirtyFlags & 0xfL) != 0) {
            this.deviceReboot.setVisibility(dataHandlerItemUIIsRebootRequiredViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ImageViewBinding.setImageResourceSafe(this.imageViewIcon, dataIconRes);
            // The icon is visible only when iconRes is non-null, so a null iconRes gives
            // View.GONE.
            this.imageViewIcon.setVisibility(dataIconResViewVISIBLEViewGONE);
            this.mboundView0.setOnClickListener(dataBtnClickAndroidViewViewOnClickListener);
            this.tvDescription.setText(dataName);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction value;
        public OnClickListenerImpl setValue(ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction value) {
            this.value = value;
            // Null data yields a null listener, so the root loses its click handler instead of
            // getting one that would call btnClick on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.btnClick(arg0);
        }
    }

}
