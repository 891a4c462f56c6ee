/*
 * Binds a calibration screen's view model to two text views: the current weight string goes to
 * tvCurrentWeight and the current message string goes to textView2. Setting the view model or
 * invalidating sets bits in mDirtyFlags and requests a rebind. executeBindings then takes those
 * bits, re-reads only the LiveData each bit covers, re-subscribes that LiveData in one of two
 * observer slots and writes the values into the views. Changes from either LiveData come back
 * through onFieldChange, which sets that slot's bit so the next pass refreshes only that text.
 */
package ru.obmenia.scales.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.obmenia.scales.service.R;

public class FragmentCalibrationPos2BindingImpl extends FragmentCalibrationPos2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views 3 and 4 are found by id, indexes 1 and 2 are the tagged text views and index 0 is
        // the root, so the array passed to mapBindings needs five slots.
        sViewsWithIds.put(R.id.tvCurrentWeightTitle, 3);
        sViewsWithIds.put(R.id.btnStartCalibration, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCalibrationPos2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCalibrationPos2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observer slots: slot 0 for currentWeight and slot 1 for
        // currentMessage, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These three views are the ones not listed in sViewsWithIds, so mapBindings found them by
        // tag; clearing the tags once mapping is done leaves them free for other use.
        this.mboundView0.setTag(null);
        this.textView2.setTag(null);
        this.tvCurrentWeight.setTag(null);
        setRootTag(root);
        // Starting with a full invalidation makes the first pass fill both texts even if no view
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies in both masks used by executeBindings, 0xd and 0xe, so this one bit
                // refreshes both texts; assigning instead of OR-ing drops any narrower bits
                // already pending.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and true
            // again after any setter call or LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id of the viewModel variable
        if (9 == variableId) {
            // A value of another type fails this cast and throws, rather than returning false.
            setViewModel((ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2.CalibrationPos2ScalesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // False tells the caller that this binding has no variable with that id.
            return variableSet;
    }

    public void setViewModel(@Nullable ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2.CalibrationPos2ScalesViewModel ViewModel) {
        // The view model is stored before its bit is set so the next pass reads the new instance;
        // its LiveData are subscribed later in executeBindings, not here.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new view model re-reads both LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateLiveDataRegistration calls in executeBindings; any other slot
        // returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentWeight((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentWeight(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentWeight, int fieldId) {
        // Only field id 0 counts as a change; returning true lets the caller schedule a rebind,
        // while any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is only in mask 0xd, so a weight change refreshes tvCurrentWeight
                    // alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentMessage(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is only in mask 0xe, so a message change refreshes textView2 alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while this
            // pass runs sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentWeightGetValue = null;
        ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2.CalibrationPos2ScalesViewModel viewModel = mViewModel;
        java.lang.String viewModelCurrentMessageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentWeight = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentMessage = null;

        // 0xf is the union of all four bits; with none set, nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {

            // Example: a weight change leaves only 0x1; 0x1 & 0xd is nonzero and 0x1 & 0xe is
            // zero, so only the weight is re-read and only tvCurrentWeight is written.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentWeight
                    viewModelCurrentWeight = viewModel.getCurrentWeight();
                }
                // Called even when the view model is null; the null LiveData then drops slot 0's
                // old subscription. Slot 1 below works the same way.
                updateLiveDataRegistration(0, viewModelCurrentWeight);


                // A missing LiveData, or one with no value yet, leaves the string null, and that
                // null is what reaches the text view.
                if (viewModelCurrentWeight != null) {
                    // read viewModel.currentWeight.getValue()
                    viewModelCurrentWeightGetValue = viewModelCurrentWeight.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentMessage
                    viewModelCurrentMessage = viewModel.getCurrentMessage();
                }
                updateLiveDataRegistration(1, viewModelCurrentMessage);


                if (viewModelCurrentMessage != null) {
                    // read viewModel.currentMessage.getValue()
                    viewModelCurrentMessageGetValue = viewModelCurrentMessage.getValue();
                }
            }
        }

        // The writes use the same masks as the reads, so a view is touched only when its string
        // was computed in this pass.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, viewModelCurrentMessageGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentWeight, viewModelCurrentWeightGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentWeight
        flag 1 (0x2L): viewModel.currentMessage
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
