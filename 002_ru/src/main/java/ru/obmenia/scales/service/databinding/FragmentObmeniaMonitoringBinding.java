/*
 * Maps each id'd view of the fragment_obmenia_monitoring layout to a typed field, so callers read
 * views without calling findViewById themselves. The two inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind looks up every required id under that
 * root in a fixed order and hands all results to the private constructor. If any lookup fails,
 * bind reports the missing id by name instead of returning a partly filled binding. Once built, an
 * instance only holds final references and never changes.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

/**
 * View references for every id'd view in fragment_obmenia_monitoring. All fields are non-null
 * because bind() throws rather than return a binding with a view missing.
 */
public final class FragmentObmeniaMonitoringBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, cast to ConstraintLayout; getRoot returns it, and it is
   * the same object as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button attachToFoundDeviceButton;

  @NonNull
  public final Button attachToSelectedDeviceButton;

  @NonNull
  public final LinearLayout clGroupRelations;

  /**
   * Not looked up by id: bind assigns the root itself here, so container and getRoot() always
   * return the same instance.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button createDeviceButton;

  @NonNull
  public final TextView currentDeviceInformation;

  @NonNull
  public final Button detachDeviceButton;

  @NonNull
  public final TextView foundDeviceInformation;

  @NonNull
  public final TextView foundDeviceTitle;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final Button moveDeviceButton;

  @NonNull
  public final TextView notCreatedCurrentDeviceTitle;

  @NonNull
  public final ContentLoadingProgressBar pbLoadingDevices;

  @NonNull
  public final RecyclerView rvDeviceSelection;

  @NonNull
  public final Spinner spinnerDepartment;

  @NonNull
  public final Spinner spinnerRegion;

  @NonNull
  public final Spinner spinnerStore;

  @NonNull
  public final Spinner spinnerStoreType;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvDepartmentTitle;

  @NonNull
  public final TextView tvMoveIn;

  @NonNull
  public final TextView tvRegionTitle;

  @NonNull
  public final TextView tvSelectedDevice;

  @NonNull
  public final TextView tvShopFormatTitle;

  @NonNull
  public final TextView tvShopTitle;

  /**
   * Private, so bind is the only way to get an instance, and every instance has passed all of
   * bind's null checks.
   */
  private FragmentObmeniaMonitoringBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button attachToFoundDeviceButton, @NonNull Button attachToSelectedDeviceButton,
      @NonNull LinearLayout clGroupRelations, @NonNull ConstraintLayout container,
      @NonNull Button createDeviceButton, @NonNull TextView currentDeviceInformation,
      @NonNull Button detachDeviceButton, @NonNull TextView foundDeviceInformation,
      @NonNull TextView foundDeviceTitle, @NonNull FrameLayout frame1,
      @NonNull FrameLayout frame2, @NonNull Button moveDeviceButton,
      @NonNull TextView notCreatedCurrentDeviceTitle,
      @NonNull ContentLoadingProgressBar pbLoadingDevices, @NonNull RecyclerView rvDeviceSelection,
      @NonNull Spinner spinnerDepartment, @NonNull Spinner spinnerRegion,
      @NonNull Spinner spinnerStore, @NonNull Spinner spinnerStoreType, @NonNull TextView textView5,
      @NonNull TextView tvDepartmentTitle, @NonNull TextView tvMoveIn,
      @NonNull TextView tvRegionTitle, @NonNull TextView tvSelectedDevice,
      @NonNull TextView tvShopFormatTitle, @NonNull TextView tvShopTitle) {
    this.rootView = rootView;
    this.attachToFoundDeviceButton = attachToFoundDeviceButton;
    this.attachToSelectedDeviceButton = attachToSelectedDeviceButton;
    this.clGroupRelations = clGroupRelations;
    this.container = container;
    this.createDeviceButton = createDeviceButton;
    this.currentDeviceInformation = currentDeviceInformation;
    this.detachDeviceButton = detachDeviceButton;
    this.foundDeviceInformation = foundDeviceInformation;
    this.foundDeviceTitle = foundDeviceTitle;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.moveDeviceButton = moveDeviceButton;
    this.notCreatedCurrentDeviceTitle = notCreatedCurrentDeviceTitle;
    this.pbLoadingDevices = pbLoadingDevices;
    this.rvDeviceSelection = rvDeviceSelection;
    this.spinnerDepartment = spinnerDepartment;
    this.spinnerRegion = spinnerRegion;
    this.spinnerStore = spinnerStore;
    this.spinnerStoreType = spinnerStoreType;
    this.textView5 = textView5;
    this.tvDepartmentTitle = tvDepartmentTitle;
    this.tvMoveIn = tvMoveIn;
    this.tvRegionTitle = tvRegionTitle;
    this.tvSelectedDevice = tvSelectedDevice;
    this.tvShopFormatTitle = tvShopFormatTitle;
    this.tvShopTitle = tvShopTitle;
  }

  /**
   * Gives ViewBinding callers the top of the tree, for example the view a fragment returns from
   * onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is not added to any view group;
   * the caller must add it.
   */
  @NonNull
  public static FragmentObmeniaMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: a non-null parent is needed when attachToParent is true, because addView is
   * called on it directly.
   */
  @NonNull
  public static FragmentObmeniaMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with attachToRoot true returns the parent
    // rather than the layout's root; attaching is done by hand below so root is always the
    // layout's own top view.
    View root = inflater.inflate(R.layout.fragment_obmenia_monitoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the views are already in the parent when the fields
    // are filled.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of fragment_obmenia_monitoring, a ConstraintLayout, or
   * the cast below throws ClassCastException. A missing id throws NullPointerException instead.
   */
  @NonNull
  public static FragmentObmeniaMonitoringBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id that failed;
    // for example, if frame1 is absent, id equals R.id.frame1 when the block is left.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and falling through to the
    // throw, so no later ids are looked up after the first one that is missing.
    missingId: {
      id = R.id.attach_to_found_device_button;
      // The generic result is cast to the variable's type on assignment, so a view with this id
      // but another class throws ClassCastException here rather than giving null.
      Button attachToFoundDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (attachToFoundDeviceButton == null) {
        break missingId;
      }

      id = R.id.attach_to_selected_device_button;
      Button attachToSelectedDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (attachToSelectedDeviceButton == null) {
        break missingId;
      }

      id = R.id.cl_group_relations;
      LinearLayout clGroupRelations = ViewBindings.findChildViewById(rootView, id);
      if (clGroupRelations == null) {
        break missingId;
      }

      // Comes after the first three lookups, so a missing one of those is reported before a root
      // of the wrong type is detected.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.create_device_button;
      Button createDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (createDeviceButton == null) {
        break missingId;
      }

      id = R.id.current_device_information;
      TextView currentDeviceInformation = ViewBindings.findChildViewById(rootView, id);
      if (currentDeviceInformation == null) {
        break missingId;
      }

      id = R.id.detach_device_button;
      Button detachDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (detachDeviceButton == null) {
        break missingId;
      }

      id = R.id.found_device_information;
      TextView foundDeviceInformation = ViewBindings.findChildViewById(rootView, id);
      if (foundDeviceInformation == null) {
        break missingId;
      }

      id = R.id.found_device_title;
      TextView foundDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (foundDeviceTitle == null) {
        break missingId;
      }

      id = R.id.frame1;
      FrameLayout frame1 = ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = R.id.frame2;
      FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = R.id.move_device_button;
      Button moveDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (moveDeviceButton == null) {
        break missingId;
      }

      id = R.id.not_created_current_device_title;
      TextView notCreatedCurrentDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (notCreatedCurrentDeviceTitle == null) {
        break missingId;
      }

      id = R.id.pb_loading_devices;
      // Looked up like the others; a plain ProgressBar with this id would fail the cast to
      // ContentLoadingProgressBar.
      ContentLoadingProgressBar pbLoadingDevices = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingDevices == null) {
        break missingId;
      }

      id = R.id.rv_device_selection;
      // Only the RecyclerView itself is bound; its adapter and layout manager are left for the
      // caller to set.
      RecyclerView rvDeviceSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceSelection == null) {
        break missingId;
      }

      id = R.id.spinner_department;
      Spinner spinnerDepartment = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDepartment == null) {
        break missingId;
      }

      id = R.id.spinner_region;
      Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      id = R.id.spinner_store;
      Spinner spinnerStore = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStore == null) {
        break missingId;
      }

      id = R.id.spinner_store_type;
      Spinner spinnerStoreType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStoreType == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_department_title;
      TextView tvDepartmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartmentTitle == null) {
        break missingId;
      }

      id = R.id.tv_move_in;
      TextView tvMoveIn = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveIn == null) {
        break missingId;
      }

      id = R.id.tv_region_title;
      TextView tvRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionTitle == null) {
        break missingId;
      }

      id = R.id.tv_selected_device;
      TextView tvSelectedDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDevice == null) {
        break missingId;
      }

      id = R.id.tv_shop_format_title;
      TextView tvShopFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShopFormatTitle == null) {
        break missingId;
      }

      id = R.id.tv_shop_title;
      TextView tvShopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShopTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; many share a type, so
      // swapping two TextViews or Spinners would still compile but bind the wrong views.
      return new FragmentObmeniaMonitoringBinding((ConstraintLayout) rootView,
          attachToFoundDeviceButton, attachToSelectedDeviceButton, clGroupRelations, container,
          createDeviceButton, currentDeviceInformation, detachDeviceButton, foundDeviceInformation,
          foundDeviceTitle, frame1, frame2, moveDeviceButton, notCreatedCurrentDeviceTitle,
          pbLoadingDevices, rvDeviceSelection, spinnerDepartment, spinnerRegion, spinnerStore,
          spinnerStoreType, textView5, tvDepartmentTitle, tvMoveIn, tvRegionTitle, tvSelectedDevice,
          tvShopFormatTitle, tvShopTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its package, type
    // and entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, which lets every field stay @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
