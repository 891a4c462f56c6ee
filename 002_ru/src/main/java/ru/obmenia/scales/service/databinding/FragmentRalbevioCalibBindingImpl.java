/*
 * Keeps a calibration screen's views and a VisionAICalibrationViewModel in two-way sync through
 * the Android data binding library. A change in one of the view model's LiveData or
 * ObservableField values reaches onFieldChange, which sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then reads only the values whose bits are set and writes them into the
 * four pixel EditTexts, the ViewFrame and the ImageView. In the other direction, the
 * InverseBindingListener fields write EditText and ViewFrame edits back into the matching
 * LiveData, and three button clicks reach view model methods through _internalCallbackOnClick.
 * Listeners are attached only on a full rebind, which the constructor starts through
 * invalidateAll, and each inverse listener and click handler does nothing while the view model or
 * its field is null.
 */
package ru.obmenia.scales.service.databinding;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAICalibrationViewModel;

public class FragmentRalbevioCalibBindingImpl extends FragmentRalbevioCalibBinding implements ru.obmenia.scales.service.generated.callback.OnClickListener.Listener {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views that carry no binding expression to slots 10 to 15 of the
     * 16-slot bindings array; slots 0 to 9 hold the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayoutParams, 10);
        sViewsWithIds.put(R.id.textViewTop, 11);
        sViewsWithIds.put(R.id.textViewLeft, 12);
        sViewsWithIds.put(R.id.textViewWidth, 13);
        sViewsWithIds.put(R.id.textViewHeight, 14);
        sViewsWithIds.put(R.id.containerImage, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the view model's camera photo; it sits in slot 8 of the bindings array, and the root
     * ConstraintLayout sits in slot 0.
     */
    @NonNull
    private final android.widget.ImageView mboundView8;
    // Inverse Binding Event Handlers
    private InverseBindingListener editTextHeighttextIntAttrChanged = new InverseBindingListener() {
        // Fires when editTextHeight changes, once EditTextBinding.setListener has attached it in
        // executeBindings; EditTextBinding.getTextInt supplies the int that gets stored.
        @Override
        public void onChange() {
            // Writes the edited value back to viewModel.heightPixel
            int newValue = ru.obmenia.scales.service.ui.common.binding.EditTextBinding.getTextInt(editTextHeight);
            // mViewModel is read when the edit happens, not when the listener is built, so the
            // edit goes to whichever view model is bound at that moment.
            VisionAICalibrationViewModel viewModel = mViewModel;
            // If either the view model or its heightPixel LiveData is null, the edit is dropped
            // and nothing is stored.
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelHeightPixel = viewModel.getHeightPixel();
                boolean viewModelHeightPixelJavaLangObjectNull = (viewModelHeightPixel) != (null);
                if (viewModelHeightPixelJavaLangObjectNull) {
                    // MutableLiveData.setValue must run on the main thread; while slot 6 observes
                    // this LiveData, the new value comes back as local field 6, sets bit 0x40 and
                    // refreshes editTextHeight on the next pass.
                    viewModelHeightPixel.setValue(((newValue)));
                }
            }
        }
    };
    /**
     * Follows the height listener's pattern for editTextLeft and leftPixel, whose changes return
     * as local field 3 and set bit 0x8.
     */
    private InverseBindingListener editTextLefttextIntAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited value back to viewModel.leftPixel
            int newValue = ru.obmenia.scales.service.ui.common.binding.EditTextBinding.getTextInt(editTextLeft);
            VisionAICalibrationViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLeftPixel = viewModel.getLeftPixel();
                boolean viewModelLeftPixelJavaLangObjectNull = (viewModelLeftPixel) != (null);
                if (viewModelLeftPixelJavaLangObjectNull) {
                    viewModelLeftPixel.setValue(((newValue)));
                }
            }
        }
    };
    /**
     * Follows the height listener's pattern for editTextTop and topPixel, whose changes return as
     * local field 5 and set bit 0x20.
     */
    private InverseBindingListener editTextToptextIntAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited value back to viewModel.topPixel
            int newValue = ru.obmenia.scales.service.ui.common.binding.EditTextBinding.getTextInt(editTextTop);
            VisionAICalibrationViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTopPixel = viewModel.getTopPixel();
                boolean viewModelTopPixelJavaLangObjectNull = (viewModelTopPixel) != (null);
                if (viewModelTopPixelJavaLangObjectNull) {
                    viewModelTopPixel.setValue(((newValue)));
                }
            }
        }
    };
    /**
     * Follows the height listener's pattern for editTextWidth and widthPixel, whose changes return
     * as local field 4 and set bit 0x10.
     */
    private InverseBindingListener editTextWidthtextIntAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited value back to viewModel.widthPixel
            int newValue = ru.obmenia.scales.service.ui.common.binding.EditTextBinding.getTextInt(editTextWidth);
            VisionAICalibrationViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelWidthPixel = viewModel.getWidthPixel();
                boolean viewModelWidthPixelJavaLangObjectNull = (viewModelWidthPixel) != (null);
                if (viewModelWidthPixelJavaLangObjectNull) {
                    viewModelWidthPixel.setValue(((newValue)));
                }
            }
        }
    };
    /**
     * Reads the ViewFrame's height as a double through ViewFrameBindings.getHeight; once stored,
     * the value returns as local field 1 and sets bit 0x2, and that bit makes executeBindings
     * re-read all four percent values.
     */
    private InverseBindingListener viewFrameframeHeightPercentAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the frame height back to viewModel.heightPercent
            double newValue = ru.obmenia.scales.service.ui.common.binding.ViewFrameBindings.getHeight(viewFrame);
            VisionAICalibrationViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelHeightPercent = viewModel.getHeightPercent();
                boolean viewModelHeightPercentJavaLangObjectNull = (viewModelHeightPercent) != (null);
                if (viewModelHeightPercentJavaLangObjectNull) {
                    viewModelHeightPercent.setValue(((newValue)));
                }
            }
        }
    };
    /**
     * Same pattern for the frame's left value, which returns as local field 8 and sets bit 0x100.
     */
    private InverseBindingListener viewFrameframeLeftPercentAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the frame left offset back to viewModel.leftPercent
            double newValue = ru.obmenia.scales.service.ui.common.binding.ViewFrameBindings.getLeft(viewFrame);
            VisionAICalibrationViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelLeftPercent = viewModel.getLeftPercent();
                boolean viewModelLeftPercentJavaLangObjectNull = (viewModelLeftPercent) != (null);
                if (viewModelLeftPercentJavaLangObjectNull) {
                    viewModelLeftPercent.setValue(((newValue)));
                }
            }
        }
    };
    /**
     * Same pattern for the frame's top value, which returns as local field 7 and sets bit 0x80.
     */
    private InverseBindingListener viewFrameframeTopPercentAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the frame top offset back to viewModel.topPercent
            double newValue = ru.obmenia.scales.service.ui.common.binding.ViewFrameBindings.getTop(viewFrame);
            VisionAICalibrationViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelTopPercent = viewModel.getTopPercent();
                boolean viewModelTopPercentJavaLangObjectNull = (viewModelTopPercent) != (null);
                if (viewModelTopPercentJavaLangObjectNull) {
                    viewModelTopPercent.setValue(((newValue)));
                }
            }
        }
    };
    /**
     * Same pattern for the frame's width value, which returns as local field 0 and sets bit 0x1.
     */
    private InverseBindingListener viewFrameframeWidthPercentAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the frame width back to viewModel.widthPercent
            double newValue = ru.obmenia.scales.service.ui.common.binding.ViewFrameBindings.getWidth(viewFrame);
            VisionAICalibrationViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelWidthPercent = viewModel.getWidthPercent();
                boolean viewModelWidthPercentJavaLangObjectNull = (viewModelWidthPercent) != (null);
                if (viewModelWidthPercentJavaLangObjectNull) {
                    viewModelWidthPercent.setValue(((newValue)));
                }
            }
        }
    };
    // callback impls
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each click listener carries a source id that _internalCallbackOnClick switches on: 1 for
     * btnGetCalibrationParams, 2 for btnAutoCalibrate and 3 for btnCalibrate, as wired in
     * executeBindings.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 16-slot array, and the private constructor
     * unpacks that array into typed view fields.
     */
    public FragmentRalbevioCalibBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentRalbevioCalibBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable view model fields this binding can register, and it
        // matches local field ids 0 to 8 in onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (ru.obmenia.scales.service.ui.view.ViewFrame) bindings[9]
            );
        // The tags are cleared once mapBindings has located the views, which leaves the views'
        // tags free for other code.
        this.btnAutoCalibrate.setTag(null);
        this.btnCalibrate.setTag(null);
        this.btnGetCalibrationParams.setTag(null);
        this.editTextHeight.setTag(null);
        this.editTextLeft.setTag(null);
        this.editTextTop.setTag(null);
        this.editTextWidth.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.viewFrame.setTag(null);
        // Stores this binding on the root view so the library can look it up again from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new ru.obmenia.scales.service.generated.callback.OnClickListener(this, 2);
        mCallback1 = new ru.obmenia.scales.service.generated.callback.OnClickListener(this, 1);
        mCallback3 = new ru.obmenia.scales.service.generated.callback.OnClickListener(this, 3);
        // The click listeners are created before this call because the full rebind it requests
        // attaches them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, so older bits, including the -1 initial value,
                // are dropped. That loses nothing because every section mask in executeBindings
                // contains 0x400, so this one bit redoes all reads, registrations and listener
                // setup.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings has taken and cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than 9 is ignored and reported with false. With id 9, a value that is not a
     * VisionAICalibrationViewModel fails the cast with a ClassCastException, while null is
     * accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id of the viewModel variable
        if (9 == variableId) {
            setViewModel((ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAICalibrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x200, which every section mask in executeBindings includes, so swapping the view
     * model re-reads and re-registers all nine observable fields; a null view model unregisters
     * them all and binds 0, 0.0 or null.
     */
    @Override
    public void setViewModel(@Nullable ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAICalibrationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Maps each local field id to its dirty bit: 0 widthPercent 0x1, 1 heightPercent 0x2, 2
     * cameraPhoto 0x4, 3 leftPixel 0x8, 4 widthPixel 0x10, 5 topPixel 0x20, 6 heightPixel 0x40, 7
     * topPercent 0x80, 8 leftPercent 0x100. Returning true makes the library request a rebind, and
     * an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWidthPercent((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 1 :
                return onChangeViewModelHeightPercent((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 2 :
                return onChangeViewModelCameraPhoto((androidx.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 3 :
                return onChangeViewModelLeftPixel((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelWidthPixel((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelTopPixel((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelHeightPixel((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelTopPercent((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 8 :
                return onChangeViewModelLeftPercent((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means all properties of the observed object changed
    private boolean onChangeViewModelWidthPercent(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelWidthPercent, int fieldId) {
        // Any other fieldId leaves the flags untouched and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeightPercent(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelHeightPercent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * cameraPhoto is an ObservableField, not LiveData, but it reports through the same fieldId 0
     * rule.
     */
    private boolean onChangeViewModelCameraPhoto(androidx.databinding.ObservableField<android.graphics.Bitmap> ViewModelCameraPhoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLeftPixel(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLeftPixel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWidthPixel(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelWidthPixel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTopPixel(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTopPixel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeightPixel(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelHeightPixel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTopPercent(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelTopPercent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLeftPercent(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelLeftPercent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 marks a view model swap and 0x400 a full rebind; each section below runs when its
     * own field bit or either of these two bits is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives mid-bind sets
        // a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start at 0, 0.0 or null, and those defaults reach the views when the view
        // model or one of its fields is null.
        VisionAICalibrationViewModel viewModel = mViewModel;
        double viewModelLeftPercentValue = 0;
        double viewModelTopPercentValue = 0;
        double viewModelWidthPercentValue = 0;
        double viewModelHeightPercentValue = 0;
        Bitmap viewModelCameraPhotoGet = null;
        int viewModelLeftPixelValue = 0;
        int viewModelWidthPixelValue = 0;
        int viewModelTopPixelValue = 0;
        int viewModelHeightPixelValue = 0;

        // 0x7ff covers all eleven bits, and the reading sections below are skipped when none of
        // them is set.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // 0x783 joins the four percent bits (0x1, 0x2, 0x80, 0x100) with 0x200 and 0x400,
            // because setViewFrameParams takes all four values together. For example, if only
            // topPercent changes, the flags are 0x80 and all four values are still re-read, so the
            // frame is not set with zeros for the other three.
            if ((dirtyFlags & 0x783L) != 0) {
                MutableLiveData<Double> viewModelWidthPercent = null;
                MutableLiveData<Double> viewModelHeightPercent = null;
                MutableLiveData<Double> viewModelTopPercent = null;
                MutableLiveData<Double> viewModelLeftPercent = null;
                if (viewModel != null) {
                    viewModelWidthPercent = viewModel.getWidthPercent();
                    viewModelHeightPercent = viewModel.getHeightPercent();
                    viewModelTopPercent = viewModel.getTopPercent();
                    viewModelLeftPercent = viewModel.getLeftPercent();
                }
                // updateLiveDataRegistration stops observing whatever that slot held before and
                // observes the new LiveData, or nothing when it is null; the slot numbers are the
                // ids onFieldChange switches on.
                updateLiveDataRegistration(0, viewModelWidthPercent);
                updateLiveDataRegistration(1, viewModelHeightPercent);
                updateLiveDataRegistration(7, viewModelTopPercent);
                updateLiveDataRegistration(8, viewModelLeftPercent);
                // safeUnbox turns a missing LiveData or a null value into 0.0.
                viewModelWidthPercentValue = ViewDataBinding.safeUnbox(viewModelWidthPercent != null ? viewModelWidthPercent.getValue() : null);
                viewModelHeightPercentValue = ViewDataBinding.safeUnbox(viewModelHeightPercent != null ? viewModelHeightPercent.getValue() : null);
                viewModelTopPercentValue = ViewDataBinding.safeUnbox(viewModelTopPercent != null ? viewModelTopPercent.getValue() : null);
                viewModelLeftPercentValue = ViewDataBinding.safeUnbox(viewModelLeftPercent != null ? viewModelLeftPercent.getValue() : null);
            }
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableField<Bitmap> viewModelCameraPhoto = null;
                if (viewModel != null) {
                    viewModelCameraPhoto = viewModel.getCameraPhoto();
                }
                // updateRegistration is the ObservableField counterpart of
                // updateLiveDataRegistration and uses slot 2.
                updateRegistration(2, viewModelCameraPhoto);

                if (viewModelCameraPhoto != null) {
                    viewModelCameraPhotoGet = viewModelCameraPhoto.get();
                }
            }
            // Each pixel field has its own section, with 0x608 for left, 0x610 for width, 0x620
            // for top and 0x640 for height, since each EditText is written on its own; typing in
            // editTextWidth sets only 0x10, so only widthPixel is re-read.
            if ((dirtyFlags & 0x608L) != 0) {
                MutableLiveData<Integer> viewModelLeftPixel = null;
                if (viewModel != null) {
                    viewModelLeftPixel = viewModel.getLeftPixel();
                }
                updateLiveDataRegistration(3, viewModelLeftPixel);
                viewModelLeftPixelValue = ViewDataBinding.safeUnbox(viewModelLeftPixel != null ? viewModelLeftPixel.getValue() : null);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                MutableLiveData<Integer> viewModelWidthPixel = null;
                if (viewModel != null) {
                    viewModelWidthPixel = viewModel.getWidthPixel();
                }
                updateLiveDataRegistration(4, viewModelWidthPixel);
                viewModelWidthPixelValue = ViewDataBinding.safeUnbox(viewModelWidthPixel != null ? viewModelWidthPixel.getValue() : null);
            }
            if ((dirtyFlags & 0x620L) != 0) {
                MutableLiveData<Integer> viewModelTopPixel = null;
                if (viewModel != null) {
                    viewModelTopPixel = viewModel.getTopPixel();
                }
                updateLiveDataRegistration(5, viewModelTopPixel);
                viewModelTopPixelValue = ViewDataBinding.safeUnbox(viewModelTopPixel != null ? viewModelTopPixel.getValue() : null);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                MutableLiveData<Integer> viewModelHeightPixel = null;
                if (viewModel != null) {
                    viewModelHeightPixel = viewModel.getHeightPixel();
                }
                updateLiveDataRegistration(6, viewModelHeightPixel);
                viewModelHeightPixelValue = ViewDataBinding.safeUnbox(viewModelHeightPixel != null ? viewModelHeightPixel.getValue() : null);
            }
        }
        // Listeners are attached only on a full rebind, and a view model swap (0x200) keeps them,
        // which works because each listener reads mViewModel when it fires.
        if ((dirtyFlags & 0x400L) != 0) {
            this.btnAutoCalibrate.setOnClickListener(mCallback2);
            this.btnCalibrate.setOnClickListener(mCallback3);
            this.btnGetCalibrationParams.setOnClickListener(mCallback1);
            ru.obmenia.scales.service.ui.common.binding.EditTextBinding.setListener(this.editTextHeight, editTextHeighttextIntAttrChanged);
            ru.obmenia.scales.service.ui.common.binding.EditTextBinding.setListener(this.editTextLeft, editTextLefttextIntAttrChanged);
            ru.obmenia.scales.service.ui.common.binding.EditTextBinding.setListener(this.editTextTop, editTextToptextIntAttrChanged);
            ru.obmenia.scales.service.ui.common.binding.EditTextBinding.setListener(this.editTextWidth, editTextWidthtextIntAttrChanged);
            ru.obmenia.scales.service.ui.common.binding.ViewFrameBindings.setHeightListener(this.viewFrame, viewFrameframeHeightPercentAttrChanged);
            ru.obmenia.scales.service.ui.common.binding.ViewFrameBindings.setLeftListener(this.viewFrame, viewFrameframeLeftPercentAttrChanged);
            ru.obmenia.scales.service.ui.common.binding.ViewFrameBindings.setTopListener(this.viewFrame, viewFrameframeTopPercentAttrChanged);
            ru.obmenia.scales.service.ui.common.binding.ViewFrameBindings.setWidthListener(this.viewFrame, viewFrameframeWidthPercentAttrChanged);
        }
        // Views are written only after all reads, each under the same mask that produced its
        // value, so no view is set from a value that was not re-read in this pass.
        if ((dirtyFlags & 0x640L) != 0) {
            ru.obmenia.scales.service.ui.common.binding.EditTextBinding.setViewFrameParams(this.editTextHeight, viewModelHeightPixelValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            ru.obmenia.scales.service.ui.common.binding.EditTextBinding.setViewFrameParams(this.editTextLeft, viewModelLeftPixelValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            ru.obmenia.scales.service.ui.common.binding.EditTextBinding.setViewFrameParams(this.editTextTop, viewModelTopPixelValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            ru.obmenia.scales.service.ui.common.binding.EditTextBinding.setViewFrameParams(this.editTextWidth, viewModelWidthPixelValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // A missing photo, whether from a null view model or an empty field, reaches
            // setImageFromFile as null.
            ru.obmenia.scales.service.ui.common.binding.ImageViewBinding.setImageFromFile(this.mboundView8, viewModelCameraPhotoGet);
        }
        if ((dirtyFlags & 0x783L) != 0) {
            // The arguments go in the order left, top, width, height.
            ru.obmenia.scales.service.ui.common.binding.ViewFrameBindings.setViewFrameParams(this.viewFrame, viewModelLeftPercentValue, viewModelTopPercentValue, viewModelWidthPercentValue, viewModelHeightPercentValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAICalibrationViewModel viewModel = mViewModel;

        // A click while no view model is set, or with an id other than 1, 2 or 3, does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.autoCalibrate();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.updateCalibrationData();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setCalibration();
                }
                break;
            }
        }
    }
}
