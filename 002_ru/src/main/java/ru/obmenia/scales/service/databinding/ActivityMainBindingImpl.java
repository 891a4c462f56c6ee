/*
 * Binds the main screen's views to a MainActivityViewModel. It turns sixteen LiveData values and
 * two plain getters into texts, one enabled state and a formatted weight. mapBindings finds all
 * views once and puts them in a 59-slot array: slots 0 to 19 hold views that carry expressions,
 * and slots 20 to 58 hold the views listed in sViewsWithIds. setViewModel, invalidateAll and
 * onFieldChange only set bits in the shared mDirtyFlags under a lock and ask for a rebind.
 * executeBindings later takes and clears those bits, re-reads and re-observes only the values
 * whose bits are set, and then writes only the affected views.
 */
package ru.obmenia.scales.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;

/**
 * Every read or write of mDirtyFlags in this class happens inside synchronized(this), so bits set
 * by observers and the snapshot taken in executeBindings cannot overwrite each other; mViewModel
 * is read and written outside that lock.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * The layout includes no other layouts, so mapBindings gets null here and attaches no child
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots in the bindings array for views that have an id but no
     * expression; they are found and handed to the superclass, and nothing in this class updates
     * them. For example, R.id.logo goes to slot 21, which the constructor casts to ImageView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 20 because slots 0 to 19 belong to the views with expressions, which
        // are found through the tags the constructor later clears.
        sViewsWithIds.put(R.id.cl_header, 20);
        sViewsWithIds.put(R.id.logo, 21);
        sViewsWithIds.put(R.id.textViewWeightTitle, 22);
        sViewsWithIds.put(R.id.linearLayoutCompat, 23);
        sViewsWithIds.put(R.id.btnSettings, 24);
        sViewsWithIds.put(R.id.buttonLog, 25);
        sViewsWithIds.put(R.id.cv_common_information, 26);
        sViewsWithIds.put(R.id.tv_tv_martechscales_path_title, 27);
        sViewsWithIds.put(R.id.listIp_title, 28);
        sViewsWithIds.put(R.id.listIp, 29);
        sViewsWithIds.put(R.id.adb_info_title, 30);
        sViewsWithIds.put(R.id.monitoring_info_title, 31);
        sViewsWithIds.put(R.id.ll_obmenia_protocol, 32);
        sViewsWithIds.put(R.id.ll_pos2_protocol, 33);
        sViewsWithIds.put(R.id.protocol_pos2_info_title, 34);
        sViewsWithIds.put(R.id.divider, 35);
        sViewsWithIds.put(R.id.tv_applications_version_title, 36);
        sViewsWithIds.put(R.id.tv_service_version_title, 37);
        sViewsWithIds.put(R.id.tv_scales_version_title, 38);
        sViewsWithIds.put(R.id.tv_launcher_version_title, 39);
        sViewsWithIds.put(R.id.tv_adb_version_title, 40);
        sViewsWithIds.put(R.id.tv_ssh_version_title, 41);
        sViewsWithIds.put(R.id.tv_ftp_version_title, 42);
        sViewsWithIds.put(R.id.tv_vnc_version_title, 43);
        sViewsWithIds.put(R.id.tv_snmp_version_title, 44);
        sViewsWithIds.put(R.id.cv_hardware_information, 45);
        sViewsWithIds.put(R.id.tv_hardware_title, 46);
        sViewsWithIds.put(R.id.weighing_platform_status_iv, 47);
        sViewsWithIds.put(R.id.scales_info_title, 48);
        sViewsWithIds.put(R.id.printer_status_iv, 49);
        sViewsWithIds.put(R.id.printer_info_title, 50);
        sViewsWithIds.put(R.id.prediction_camera_status_iv, 51);
        sViewsWithIds.put(R.id.prediction_camera_info_title, 52);
        sViewsWithIds.put(R.id.customer_display_status_iv, 53);
        sViewsWithIds.put(R.id.customer_display_info_title, 54);
        sViewsWithIds.put(R.id.lights_status_iv, 55);
        sViewsWithIds.put(R.id.lights_info_title, 56);
        sViewsWithIds.put(R.id.hid_mode_status_iv, 57);
        sViewsWithIds.put(R.id.hid_mode_info_title, 58);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The mboundView fields hold the root, slot 0, and slots 6 to 10, which are views with
     * expressions but no id, so the superclass has no field for them; executeBindings writes the
     * ADB state to 6, monitoring to 7, the obmenia protocol state to 8, its network protocol type
     * to 9 and the pos2 protocol state to 10.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * The array length 59 is one more than the highest slot, 58, used in sViewsWithIds, so every
     * slot a cast reads exists.
     */
    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the superclass 16, the number of LiveData observer slots (0 to 15) used by
     * updateLiveDataRegistration and onFieldChange, then the views in the order its constructor
     * takes them; each slot number and cast type must stay in step with the layout or the cast
     * fails at runtime.
     */
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 16
            , (android.widget.TextView) bindings[30]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[54]
            , (android.widget.ImageView) bindings[53]
            , (androidx.cardview.widget.CardView) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[45]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[58]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.TextView) bindings[56]
            , (android.widget.ImageView) bindings[55]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[23]
            , (ru.obmenia.scales.service.ui.view.ListIp) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[52]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[43]
            , (android.widget.ImageView) bindings[47]
            );
        // Clears the tags that marked expression views during mapping, leaving those views with no
        // tag; the root then gets its tag from setRootTag so the binding can be found from the
        // root view.
        this.btnStartStopService.setTag(null);
        this.buttonTurnOnAdb.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.protocolPos2Info.setTag(null);
        this.textViewServiceState.setTag(null);
        this.textViewWeight.setTag(null);
        this.tvAdbVersion.setTag(null);
        this.tvFtpVersion.setTag(null);
        this.tvLauncherVersion.setTag(null);
        this.tvMartechscalesPath.setTag(null);
        this.tvScalesVersion.setTag(null);
        this.tvServiceVersion.setTag(null);
        this.tvSnmpVersion.setTag(null);
        this.tvSshVersion.setTag(null);
        this.tvVncVersion.setTag(null);
        setRootTag(root);
        // Sets every view to be refreshed on the first pass, so the screen shows the model's
        // values, or the null defaults if no model is set yet, without any further call.
        invalidateAll();
    }

    /**
     * Replacing all bits with 0x20000 alone still refreshes every view, because every block in
     * executeBindings tests a mask that contains 0x20000. For example, 0x20000 & 0x30001 is
     * nonzero, so the VNC block runs. Pending per-LiveData bits are dropped because the full pass
     * rereads those values anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several
        // invalidations before the next pass lead to a single pass.
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including the initial -1 of mDirtyFlags before the
     * constructor's invalidateAll replaces it; the lock is held only for the read.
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
     * Id 9 is the only variable this binding accepts; it is also the id setViewModel passes to
     * notifyPropertyChanged. Any other id returns false and changes nothing. A non-null value of
     * the wrong type under id 9 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((ru.obmenia.scales.service.ui.main.MainActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model first and then sets bit 0x10000, which every block in executeBindings also
     * tests. Switching models therefore rereads every value and moves each LiveData observer to
     * the new model's LiveData. With a null model the observers are dropped and the views get the
     * null defaults.
     */
    @Override
    public void setViewModel(@Nullable ru.obmenia.scales.service.ui.main.MainActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        // notifyPropertyChanged(9) tells listeners on this binding that the viewModel property
        // changed; the view update itself waits for the scheduled pass.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * The caller passes the slot given earlier to updateLiveDataRegistration. Each slot n sets bit
     * 1 << n; for example, slot 13, the weight, sets 0x2000. Returning true makes the caller
     * request a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVncVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMonitoringRunning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelGetWorkingStringRes((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelLauncherVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPos2NetworkProtocolType((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelFtpVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelGetServiceIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelPos2ProtocolRunning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelSnmpVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelSshVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelObmeniaProtocolRunning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelScalesVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelAdbRunning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelGetWeightLiveData((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
            case 14 :
                return onChangeViewModelAdbVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelObmeniaNetworkProtocolType((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the LiveData value itself, marks work; the bit is set under the
     * lock so the next snapshot in executeBindings sees it. Slot 0 sets bit 0x1 and drives
     * tvVncVersion.
     */
    private boolean onChangeViewModelVncVersion(androidx.lifecycle.LiveData<java.lang.String> ViewModelVncVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2, drives the monitoring status text in mboundView7.
     */
    private boolean onChangeViewModelMonitoringRunning(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMonitoringRunning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4, carries the string resource id shown in textViewServiceState.
     */
    private boolean onChangeViewModelGetWorkingStringRes(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGetWorkingStringRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8, drives tvLauncherVersion.
     */
    private boolean onChangeViewModelLauncherVersion(androidx.lifecycle.LiveData<java.lang.String> ViewModelLauncherVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10, drives protocolPos2Info.
     */
    private boolean onChangeViewModelPos2NetworkProtocolType(androidx.lifecycle.LiveData<java.lang.String> ViewModelPos2NetworkProtocolType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20, drives tvFtpVersion.
     */
    private boolean onChangeViewModelFtpVersion(androidx.lifecycle.LiveData<java.lang.String> ViewModelFtpVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40, drives the enabled state of btnStartStopService.
     */
    private boolean onChangeViewModelGetServiceIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGetServiceIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80, drives the pos2 status text in mboundView10.
     */
    private boolean onChangeViewModelPos2ProtocolRunning(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPos2ProtocolRunning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100, drives tvSnmpVersion.
     */
    private boolean onChangeViewModelSnmpVersion(androidx.lifecycle.LiveData<java.lang.String> ViewModelSnmpVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200, drives tvSshVersion.
     */
    private boolean onChangeViewModelSshVersion(androidx.lifecycle.LiveData<java.lang.String> ViewModelSshVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400, drives the obmenia status text in mboundView8.
     */
    private boolean onChangeViewModelObmeniaProtocolRunning(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelObmeniaProtocolRunning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800, drives tvScalesVersion.
     */
    private boolean onChangeViewModelScalesVersion(androidx.lifecycle.LiveData<java.lang.String> ViewModelScalesVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000, drives two views: the ADB status text and the ADB button label.
     */
    private boolean onChangeViewModelAdbRunning(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAdbRunning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000, drives the weight text, including the "---" case.
     */
    private boolean onChangeViewModelGetWeightLiveData(androidx.lifecycle.LiveData<java.lang.Double> ViewModelGetWeightLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000, drives tvAdbVersion.
     */
    private boolean onChangeViewModelAdbVersion(androidx.lifecycle.LiveData<java.lang.String> ViewModelAdbVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000, drives the obmenia network protocol text in mboundView9.
     */
    private boolean onChangeViewModelObmeniaNetworkProtocolType(androidx.lifecycle.LiveData<java.lang.String> ViewModelObmeniaNetworkProtocolType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags in one locked step, so anything marked while this pass runs sets
     * new bits and leads to another pass instead of being lost. The pass has two phases. First
     * each needed value is read into a local; then each view is written only if its own mask
     * matches the snapshot.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model into a local once, so every block in this pass uses the same model.
        ru.obmenia.scales.service.ui.main.MainActivityViewModel viewModel = mViewModel;
        // The locals start as null, 0 or false; with a null model or a null LiveData they keep
        // these values and reach the views as they are. For example, a null version string leaves
        // its TextView empty.
        java.lang.String viewModelVncVersionGetValue = null;
        java.lang.String viewModelMonitoringRunningText = null;
        int viewModelGetWorkingStringResInt = 0;
        java.lang.String viewModelLauncherVersionGetValue = null;
        java.lang.String viewModelPos2NetworkProtocolTypeGetValue = null;
        java.lang.String viewModelFtpVersionGetValue = null;
        boolean viewModelServiceNotLoading = false;
        java.lang.String viewModelPos2ProtocolRunningText = null;
        java.lang.String viewModelSnmpVersionGetValue = null;
        java.lang.String viewModelSshVersionGetValue = null;
        java.lang.String viewModelObmeniaProtocolRunningText = null;
        java.lang.String viewModelScalesVersionGetValue = null;
        java.lang.String viewModelAdbRunningText = null;
        java.lang.String viewModelAdbButtonText = null;
        java.lang.String viewModelPathDataDirectory = null;
        java.lang.String viewModelServiceVersion = null;
        java.lang.Double viewModelGetWeightLiveDataDouble = null;
        boolean viewModelWeightIsNull = false;
        java.lang.String viewModelAdbVersionGetValue = null;
        java.lang.String viewModelObmeniaNetworkProtocolTypeGetValue = null;
        java.lang.String viewModelWeightFormatted = null;
        java.lang.String viewModelWeightText = null;

        // 0x3ffff covers bits 0 to 17: the sixteen LiveData bits, 0x10000 for a new model and
        // 0x20000 from invalidateAll. If none of them is set, no value is read, and every view
        // write below is skipped too.
        if ((dirtyFlags & 0x3ffffL) != 0) {

            // Each block's mask is its own bit plus 0x30000, so it runs when that LiveData
            // changed, when the model was replaced or when everything was invalidated; the
            // matching view write below uses the same mask.
            if ((dirtyFlags & 0x30001L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelVncVersion = null;
                if (viewModel != null) {
                    // read viewModel.vncVersion
                    viewModelVncVersion = viewModel.getVncVersion();
                }
                // Registers even when the LiveData is null, so that after a model change the
                // observer on the old model's LiveData is removed instead of kept.
                updateLiveDataRegistration(0, viewModelVncVersion);

                if (viewModelVncVersion != null) {
                    viewModelVncVersionGetValue = viewModelVncVersion.getValue();
                }
            }
            if ((dirtyFlags & 0x30002L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMonitoringRunning = null;
                if (viewModel != null) {
                    // read viewModel.monitoringRunning
                    viewModelMonitoringRunning = viewModel.getMonitoringRunning();
                }
                updateLiveDataRegistration(1, viewModelMonitoringRunning);

                // safeUnbox turns a null Boolean into false, so a LiveData that has no value yet
                // shows not_running.
                boolean viewModelMonitoringRunningBoolean = ViewDataBinding.safeUnbox(viewModelMonitoringRunning != null ? viewModelMonitoringRunning.getValue() : null);
                if (viewModelMonitoringRunningBoolean) {
                        // The bits above 0x3ffff set here record which branch of the
                        // running/not-running choice was taken in this pass.
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
                // Both strings come from mboundView7's resources, so they follow that view's
                // configuration, such as its locale.
                viewModelMonitoringRunningText = ((viewModelMonitoringRunningBoolean) ? (mboundView7.getResources().getString(R.string.running)) : (mboundView7.getResources().getString(R.string.not_running)));
            }
            if ((dirtyFlags & 0x30004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelGetWorkingStringRes = null;
                if (viewModel != null) {
                    // read viewModel.WorkingStringRes
                    viewModelGetWorkingStringRes = viewModel.getWorkingStringRes();
                }
                updateLiveDataRegistration(2, viewModelGetWorkingStringRes);

                // The value is treated as a string resource id, not as a number to display; a null
                // Integer unboxes to 0.
                viewModelGetWorkingStringResInt = ViewDataBinding.safeUnbox(viewModelGetWorkingStringRes != null ? viewModelGetWorkingStringRes.getValue() : null);
            }
            if ((dirtyFlags & 0x30008L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelLauncherVersion = null;
                if (viewModel != null) {
                    // read viewModel.launcherVersion
                    viewModelLauncherVersion = viewModel.getLauncherVersion();
                }
                updateLiveDataRegistration(3, viewModelLauncherVersion);

                if (viewModelLauncherVersion != null) {
                    viewModelLauncherVersionGetValue = viewModelLauncherVersion.getValue();
                }
            }
            if ((dirtyFlags & 0x30010L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelPos2NetworkProtocolType = null;
                if (viewModel != null) {
                    // read viewModel.pos2NetworkProtocolType
                    viewModelPos2NetworkProtocolType = viewModel.getPos2NetworkProtocolType();
                }
                updateLiveDataRegistration(4, viewModelPos2NetworkProtocolType);

                if (viewModelPos2NetworkProtocolType != null) {
                    viewModelPos2NetworkProtocolTypeGetValue = viewModelPos2NetworkProtocolType.getValue();
                }
            }
            if ((dirtyFlags & 0x30020L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelFtpVersion = null;
                if (viewModel != null) {
                    // read viewModel.ftpVersion
                    viewModelFtpVersion = viewModel.getFtpVersion();
                }
                updateLiveDataRegistration(5, viewModelFtpVersion);

                if (viewModelFtpVersion != null) {
                    viewModelFtpVersionGetValue = viewModelFtpVersion.getValue();
                }
            }
            if ((dirtyFlags & 0x30040L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetServiceIsLoading = null;
                if (viewModel != null) {
                    // read viewModel.serviceIsLoading
                    viewModelGetServiceIsLoading = viewModel.getServiceIsLoading();
                }
                // Together with the negation below, a null value unboxes to false, so the
                // start/stop button stays enabled until loading is reported as true.
                updateLiveDataRegistration(6, viewModelGetServiceIsLoading);

                // read !viewModel.serviceIsLoading.getValue()
                viewModelServiceNotLoading = !ViewDataBinding.safeUnbox(viewModelGetServiceIsLoading != null ? viewModelGetServiceIsLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x30080L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPos2ProtocolRunning = null;
                if (viewModel != null) {
                    // read viewModel.pos2ProtocolRunning
                    viewModelPos2ProtocolRunning = viewModel.getPos2ProtocolRunning();
                }
                updateLiveDataRegistration(7, viewModelPos2ProtocolRunning);

                // Same null-to-false rule as monitoring, so a pos2 state with no value yet reads
                // not_running.
                boolean viewModelPos2ProtocolRunningBoolean = ViewDataBinding.safeUnbox(viewModelPos2ProtocolRunning != null ? viewModelPos2ProtocolRunning.getValue() : null);
                if (viewModelPos2ProtocolRunningBoolean) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
                // Uses mboundView10's resources, the view that shows this text.
                viewModelPos2ProtocolRunningText = ((viewModelPos2ProtocolRunningBoolean) ? (mboundView10.getResources().getString(R.string.running)) : (mboundView10.getResources().getString(R.string.not_running)));
            }
            if ((dirtyFlags & 0x30100L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelSnmpVersion = null;
                if (viewModel != null) {
                    // read viewModel.snmpVersion
                    viewModelSnmpVersion = viewModel.getSnmpVersion();
                }
                updateLiveDataRegistration(8, viewModelSnmpVersion);

                if (viewModelSnmpVersion != null) {
                    viewModelSnmpVersionGetValue = viewModelSnmpVersion.getValue();
                }
            }
            if ((dirtyFlags & 0x30200L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelSshVersion = null;
                if (viewModel != null) {
                    // read viewModel.sshVersion
                    viewModelSshVersion = viewModel.getSshVersion();
                }
                updateLiveDataRegistration(9, viewModelSshVersion);

                if (viewModelSshVersion != null) {
                    viewModelSshVersionGetValue = viewModelSshVersion.getValue();
                }
            }
            if ((dirtyFlags & 0x30400L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelObmeniaProtocolRunning = null;
                if (viewModel != null) {
                    // read viewModel.obmeniaProtocolRunning
                    viewModelObmeniaProtocolRunning = viewModel.getObmeniaProtocolRunning();
                }
                updateLiveDataRegistration(10, viewModelObmeniaProtocolRunning);

                // Same null-to-false rule as the other running flags.
                boolean viewModelObmeniaProtocolRunningBoolean = ViewDataBinding.safeUnbox(viewModelObmeniaProtocolRunning != null ? viewModelObmeniaProtocolRunning.getValue() : null);
                if (viewModelObmeniaProtocolRunningBoolean) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
                // Uses mboundView8's resources, the view that shows this text.
                viewModelObmeniaProtocolRunningText = ((viewModelObmeniaProtocolRunningBoolean) ? (mboundView8.getResources().getString(R.string.running)) : (mboundView8.getResources().getString(R.string.not_running)));
            }
            if ((dirtyFlags & 0x30800L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelScalesVersion = null;
                if (viewModel != null) {
                    // read viewModel.scalesVersion
                    viewModelScalesVersion = viewModel.getScalesVersion();
                }
                updateLiveDataRegistration(11, viewModelScalesVersion);

                if (viewModelScalesVersion != null) {
                    viewModelScalesVersionGetValue = viewModelScalesVersion.getValue();
                }
            }
            if ((dirtyFlags & 0x31000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAdbRunning = null;
                if (viewModel != null) {
                    // read viewModel.adbRunning
                    viewModelAdbRunning = viewModel.getAdbRunning();
                }
                updateLiveDataRegistration(12, viewModelAdbRunning);

                // One value picks two strings. true gives running and turn_off_adb_abr; false or
                // null gives not_running and turn_on_adb_abr.
                boolean viewModelAdbRunningBoolean = ViewDataBinding.safeUnbox(viewModelAdbRunning != null ? viewModelAdbRunning.getValue() : null);
                if (viewModelAdbRunningBoolean) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x10000000L;
                }

                // read viewModel.adbRunning.getValue() ? @string/running : @string/not_running
                viewModelAdbRunningText = mboundView6.getResources().getString((viewModelAdbRunningBoolean) ? (R.string.running) : (R.string.not_running));
                // read viewModel.adbRunning.getValue() ? @string/turn_off_adb_abr : @string/turn_on_adb_abr
                viewModelAdbButtonText = ((viewModelAdbRunningBoolean) ? (buttonTurnOnAdb.getResources().getString(R.string.turn_off_adb_abr)) : (buttonTurnOnAdb.getResources().getString(R.string.turn_on_adb_abr)));
            }
            // These are plain getters, not LiveData, so they have no observer slot or bit of their
            // own. They are read again only when 0x10000 or 0x20000 is set, so a change inside the
            // same model reaches the views only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x30000L) != 0 && viewModel != null) {
                // read viewModel.pathDataDirectory
                viewModelPathDataDirectory = viewModel.getPathDataDirectory();
                // read viewModel.serviceVersion
                viewModelServiceVersion = viewModel.getServiceVersion();
            }
            // Stores whether the weight is null separately from its value. A null weight sets
            // 0x200000 and a present one sets 0x100000, and only 0x100000 lets the formatting
            // below run, so String.format gets a value only when one is present.
            if ((dirtyFlags & 0x32000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Double> viewModelGetWeightLiveData = null;
                if (viewModel != null) {
                    // read viewModel.weightLiveData
                    viewModelGetWeightLiveData = viewModel.getWeightLiveData();
                }
                updateLiveDataRegistration(13, viewModelGetWeightLiveData);

                if (viewModelGetWeightLiveData != null) {
                    viewModelGetWeightLiveDataDouble = viewModelGetWeightLiveData.getValue();
                }
                viewModelWeightIsNull = viewModelGetWeightLiveDataDouble == null;
                if (viewModelWeightIsNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            // The ADB version has its own slot, 14, separate from the adbRunning slot, so version
            // changes and running-state changes refresh different views.
            if ((dirtyFlags & 0x34000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelAdbVersion = null;
                if (viewModel != null) {
                    // read viewModel.adbVersion
                    viewModelAdbVersion = viewModel.getAdbVersion();
                }
                updateLiveDataRegistration(14, viewModelAdbVersion);

                if (viewModelAdbVersion != null) {
                    viewModelAdbVersionGetValue = viewModelAdbVersion.getValue();
                }
            }
            if ((dirtyFlags & 0x38000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelObmeniaNetworkProtocolType = null;
                if (viewModel != null) {
                    // read viewModel.obmeniaNetworkProtocolType
                    viewModelObmeniaNetworkProtocolType = viewModel.getObmeniaNetworkProtocolType();
                }
                updateLiveDataRegistration(15, viewModelObmeniaNetworkProtocolType);

                if (viewModelObmeniaNetworkProtocolType != null) {
                    viewModelObmeniaNetworkProtocolTypeGetValue = viewModelObmeniaNetworkProtocolType.getValue();
                }
            }
        }
        // Formats with three decimals in the default locale. For example, 12.3456 becomes
        // "12.346", 0.5 becomes "0.500", and a locale that uses a comma separator gives "12,346".
        if ((dirtyFlags & 0x100000L) != 0) {
            viewModelWeightFormatted = java.lang.String.format("%.3f", viewModelGetWeightLiveDataDouble);
        }
        // Tests the weight mask rather than 0x100000, so the text is written both when a value
        // appears and when it turns null.
        if ((dirtyFlags & 0x32000L) != 0) {
            // a missing weight is shown as dashes
            viewModelWeightText = ((viewModelWeightIsNull) ? ("---") : (viewModelWeightFormatted));
        }
        // batch finished
        if ((dirtyFlags & 0x30040L) != 0) {
            // Only the enabled state of this button is set in this binding, from the negated
            // serviceIsLoading value.
            this.btnStartStopService.setEnabled(viewModelServiceNotLoading);
        }
        if ((dirtyFlags & 0x31000L) != 0) {
            // The label and the status text are written together because both come from
            // adbRunning. TextViewBindingAdapter.setText leaves a view untouched when its text is
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonTurnOnAdb, viewModelAdbButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelAdbRunningText);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelPos2ProtocolRunningText);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelMonitoringRunningText);
        }
        if ((dirtyFlags & 0x30400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelObmeniaProtocolRunningText);
        }
        if ((dirtyFlags & 0x38000L) != 0) {
            // mboundView9 shows the obmenia network protocol type string as read, and
            // protocolPos2Info below shows the pos2 one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelObmeniaNetworkProtocolTypeGetValue);
        }
        if ((dirtyFlags & 0x30010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.protocolPos2Info, viewModelPos2NetworkProtocolTypeGetValue);
        }
        if ((dirtyFlags & 0x30004L) != 0) {
            // setText(int) looks the value up as a string resource, unlike the String writes that
            // go through TextViewBindingAdapter.
            this.textViewServiceState.setText(viewModelGetWorkingStringResInt);
        }
        if ((dirtyFlags & 0x32000L) != 0) {
            // Receives either the formatted number or the dashes chosen above; both cases share
            // this one write.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewWeight, viewModelWeightText);
        }
        if ((dirtyFlags & 0x34000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAdbVersion, viewModelAdbVersionGetValue);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFtpVersion, viewModelFtpVersionGetValue);
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLauncherVersion, viewModelLauncherVersionGetValue);
        }
        if ((dirtyFlags & 0x30000L) != 0) {
            // Written only on a new model or a full invalidation, matching when the two getters
            // are read above; with a null model both views are cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMartechscalesPath, viewModelPathDataDirectory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvServiceVersion, viewModelServiceVersion);
        }
        if ((dirtyFlags & 0x30800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScalesVersion, viewModelScalesVersionGetValue);
        }
        if ((dirtyFlags & 0x30100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSnmpVersion, viewModelSnmpVersionGetValue);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSshVersion, viewModelSshVersionGetValue);
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            // The order of these writes does not matter, because each view gets a value computed
            // in the first phase and no write depends on another view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVncVersion, viewModelVncVersionGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
