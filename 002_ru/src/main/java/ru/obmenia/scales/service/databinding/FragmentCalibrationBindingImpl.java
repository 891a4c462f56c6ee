/*
 * Concrete binding for the calibration screen that keeps textCurrentWeight in step with the view
 * model's current weight LiveData. Three dirty bits drive it: 0x1 when the LiveData posts a value
 * (through onFieldChange), 0x2 when setViewModel swaps the model, and 0x4 from invalidateAll.
 * executeBindings takes and clears the bits under the lock on this, re-registers the observer on
 * the current LiveData in field slot 0, and writes the value, a space and the unit string into the
 * TextView. Any set bit makes hasPendingBindings return true.
 */
package ru.obmenia.scales.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.obmenia.scales.service.R;

public class FragmentCalibrationBindingImpl extends FragmentCalibrationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids start at slot 2. Slot 1 is textCurrentWeight, which is found through its binding tag
        // rather than an id, and slot 0 is the root.
        sViewsWithIds.put(R.id.tvCurrentWeightTitle, 2);
        sViewsWithIds.put(R.id.textEnd_calibration, 3);
        sViewsWithIds.put(R.id.btnBeginCalibrate, 4);
        sViewsWithIds.put(R.id.btnCalibrateByZero, 5);
        sViewsWithIds.put(R.id.layoutTextCalibrationWeight, 6);
        sViewsWithIds.put(R.id.editTextCalibrationWeight, 7);
        sViewsWithIds.put(R.id.btnCalibrateByWeight, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCalibrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root, textCurrentWeight and the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCalibrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which holds the current weight LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag that marked textCurrentWeight as a bound view, as was done for the root
        // above.
        this.textCurrentWeight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate bit; on its own it is enough to pass the 0x7 mask in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        if (9 == variableId) {
            setViewModel((ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance.CalibrationBalanceScalesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance.CalibrationBalanceScalesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the model as changed, notifies listeners of property 9 and asks for a rebind,
            // so the text follows the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered in executeBindings; no other slot exists.
                return onChangeViewModelCurrentWeight((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentWeight(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentWeight, int fieldId) {
        // Only a fieldId of 0 counts as a change. Returning true makes the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means that a change arriving during the rest of
            // this method sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance.CalibrationBalanceScalesViewModel viewModel = mViewModel;
        java.lang.String viewModelCurrentWeightStringResourcesGetStringUnitKG = null;
        java.lang.String viewModelCurrentWeightGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentWeight = null;

        // For example, a current weight of "1.250" gives "1.250 " followed by the R.string.unitKG
        // text. With no model or no value, Java string concatenation turns null into "null",
        // giving "null " plus the unit.
        if ((dirtyFlags & 0x7L) != 0) {

                    // A null view model leaves the LiveData null, and registering null drops the
                    // observer from slot 0.
                    if ((viewModel) != (null)) {
                        // read viewModel.getCurrentWeight()
                        viewModelCurrentWeight = viewModel.getCurrentWeight();
                    }
                    // Re-registering on every pass moves the observer to the LiveData of the
                    // current model after setViewModel.
                    updateLiveDataRegistration(0, viewModelCurrentWeight);

                    // read viewModel.currentWeight
                    viewModelCurrentWeightGetValue = ((viewModelCurrentWeight != null) ? (viewModelCurrentWeight.getValue()) : (null));
                    // read (viewModel.currentWeight) + (" ")
                    java.lang.String viewModelCurrentWeightGetValueJavaLangObjectNullStringConcatenationCalculatedValue = (viewModelCurrentWeightGetValue) + (" ");
                    // append the unit string
                    viewModelCurrentWeightStringResourcesGetStringUnitKG = viewModelCurrentWeightGetValueJavaLangObjectNullStringConcatenationCalculatedValue + (textCurrentWeight.getResources().getString(R.string.unitKG));
        }
        // Uses the same 0x7 mask as the computation above, so the text is written whenever any bit
        // was set, including on the first pass after construction.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCurrentWeight, viewModelCurrentWeightStringResourcesGetStringUnitKG);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
