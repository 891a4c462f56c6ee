/*
 * Binds a navigation settings row from a SettingItemButtonNav: its title text, click handler and
 * state image, which is hidden when the item has no state. This row observes nothing, so the views
 * refresh only when setData or invalidateAll sets a bit in mDirtyFlags. executeBindings then reads
 * every property at once and pushes all of them to the views.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;

public class SettingButtonNavItemBindingImpl extends SettingButtonNavItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the arrow has an id without an expression, so mapBindings places it in slot 3.
        // Slots 0 to 2 hold the root, the title and the state image.
        sViewsWithIds.put(R.id.image_view_arrow_right, 3);
    }


    private OnClickListenerImpl mDataBtnClickAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1;

    public SettingButtonNavItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SettingButtonNavItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so changes inside the item object never reach this binding on
        // their own.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[2]);
        this.imageViewState.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit and 0x1 the setData bit. Both fall inside mask 0x3, so
            // either one rebinds every view.
            mDirtyFlags = 0x2L;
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
            setData((ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav Data) {
        // No observer is registered, so a later change to the item's name or state appears only
        // after another setData or invalidateAll.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty: with no observed slots there is never a field change to handle.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setData arriving during binding schedules a
            // new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataName = 0;
        android.view.View.OnClickListener DataBtnClickAndroidViewViewOnClickListener = null;
        ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav Data = mData;
        boolean dataStateNull = false;
        java.lang.Integer dataStateIcon = null;
        int imageViewStateAndroidVisibilityDataStateNull8 = 0;
        java.lang.Object dataState = null;


        if ((dirtyFlags & 0x3L) != 0) {

                    // With Data null every value keeps its default: title 0, no listener and a
                    // null state and icon, so the state image ends up hidden.
                    if (Data != null) {
                        // read data.state
                        dataState = Data.getState();
                        // read data::btnClick
                        DataBtnClickAndroidViewViewOnClickListener = (((mDataBtnClickAndroidViewViewOnClickListener == null) ? (mDataBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataBtnClickAndroidViewViewOnClickListener).setValue(Data));
                        // read data.name
                        dataName = Data.getName();
                        // read data.stateIcon
                        dataStateIcon = Data.getStateIcon();
                    }


                // read data.state == null
                dataStateNull = (dataState) == (null);

            if ((dirtyFlags & 0x3L) != 0) {
                if(dataStateNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read data.state == null ? View.GONE : View.VISIBLE
                imageViewStateAndroidVisibilityDataStateNull8 = ((androidx.databinding.ViewDataBinding.safeUnbox(dataStateNull))? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // All the views share one mask because every value is recomputed whenever any bit is set.
        if ((dirtyFlags & 0x3L) != 0) {

                // Example: when getState() returns null, dataStateNull is true and the state image
                // gets View.GONE; any non-null state makes it VISIBLE.
                this.imageViewState.setVisibility(imageViewStateAndroidVisibilityDataStateNull8);
                ru.obmenia.scales.service.ui.common.binding.ImageViewBinding.setImageResourceSafe(this.imageViewState, dataStateIcon);
                // A null listener clears the row's click handling.
                this.mboundView0.setOnClickListener(DataBtnClickAndroidViewViewOnClickListener);
                this.mboundView1.setText(dataName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav value;
        public OnClickListenerImpl setValue(ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav value) {
            this.value = value;
            // A null item yields a null listener, so onClick never runs against a missing item.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.btnClick(arg0); 
        }
    }

    private final android.widget.TextView mboundView1;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
}
