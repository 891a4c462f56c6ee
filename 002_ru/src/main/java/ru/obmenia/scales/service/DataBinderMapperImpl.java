/*
 * Turns Android layout resource ids into generated data-binding classes, and turns tags and
 * property ids back into layout ids and names. A layout id first goes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local number. A switch on that number then checks the root
 * view's tag and constructs the matching binding class. getLayoutId runs the reverse path, from
 * tag string to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns property
 * ids into names through InnerBrLookup. The three tables are static, filled once in static
 * initializers and only read by the methods shown, so the layout names, tag strings and ids in
 * them must be kept in step by hand.
 */
package ru.obmenia.scales.service;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.obmenia.scales.service.databinding.ActivityEmptyBindingImpl;
import ru.obmenia.scales.service.databinding.ActivityMainBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentBackupBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentBarcodeStructureEditorBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentBarcodeStructureSelectionBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentCalibrationBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentCalibrationPos2BindingImpl;
import ru.obmenia.scales.service.databinding.FragmentChooseBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentContainerTabsBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentCopyScenariosDialogBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentPreviewLabelBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentRalbevioAnalyticaBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentRalbevioCalibBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentScenariosEditorBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentSeekBarBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentSettingsBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentTagEditorBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentTagEditorDetailBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentTextfieldBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentViewStatisticsBindingImpl;
import ru.obmenia.scales.service.databinding.FragmentVisionAiAnalyticaBindingImpl;
import ru.obmenia.scales.service.databinding.SettingButtonActionItemBindingImpl;
import ru.obmenia.scales.service.databinding.SettingButtonActionItemWithoutArrowBindingImpl;
import ru.obmenia.scales.service.databinding.SettingButtonChooseItemBindingImpl;
import ru.obmenia.scales.service.databinding.SettingButtonNavItemBindingImpl;
import ru.obmenia.scales.service.databinding.SettingButtonNavWithValueItemBindingImpl;
import ru.obmenia.scales.service.databinding.SettingButtonSeekBarItemBindingImpl;
import ru.obmenia.scales.service.databinding.SettingButtonTextItemBindingImpl;
import ru.obmenia.scales.service.databinding.SettingSwitchItemBindingImpl;
import ru.obmenia.scales.service.databinding.SettingTextViewItemBindingImpl;
import ru.obmenia.scales.service.databinding.ViewCheckboxWithImageBindingImpl;
import ru.obmenia.scales.service.databinding.ViewRadioButtonWithImageBindingImpl;

/**
 * Each layout known here gets a local number from 1 to 32. Zero stays unused because
 * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as a layout this
 * mapper does not handle.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYEMPTY = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_FRAGMENTBACKUP = 3;

  private static final int LAYOUT_FRAGMENTBARCODESTRUCTUREEDITOR = 4;

  private static final int LAYOUT_FRAGMENTBARCODESTRUCTURESELECTION = 5;

  private static final int LAYOUT_FRAGMENTCALIBRATION = 6;

  private static final int LAYOUT_FRAGMENTCALIBRATIONPOS2 = 7;

  private static final int LAYOUT_FRAGMENTCHOOSE = 8;

  private static final int LAYOUT_FRAGMENTCONTAINERTABS = 9;

  private static final int LAYOUT_FRAGMENTCOPYSCENARIOSDIALOG = 10;

  private static final int LAYOUT_FRAGMENTPREVIEWLABEL = 11;

  /**
   * This constant is paired with R.layout.fragment_ralbevio_calib in the lookup table and in the
   * switch; its name does not decide which layout it serves.
   */
  private static final int LAYOUT_FRAGMENTRETAILBOTCALIB = 12;

  private static final int LAYOUT_FRAGMENTSCENARIOSEDITOR = 13;

  private static final int LAYOUT_FRAGMENTSEEKBAR = 14;

  private static final int LAYOUT_FRAGMENTSETTINGS = 15;

  private static final int LAYOUT_FRAGMENTTAGEDITOR = 16;

  private static final int LAYOUT_FRAGMENTTAGEDITORDETAIL = 17;

  private static final int LAYOUT_FRAGMENTTEXTFIELD = 18;

  private static final int LAYOUT_FRAGMENTVIEWSTATISTICS = 19;

  private static final int LAYOUT_FRAGMENTVISIONAIANALYTICA = 20;

  private static final int LAYOUT_SETTINGBUTTONACTIONITEM = 21;

  private static final int LAYOUT_SETTINGBUTTONACTIONITEMWITHOUTARROW = 22;

  private static final int LAYOUT_SETTINGBUTTONCHOOSEITEM = 23;

  private static final int LAYOUT_SETTINGBUTTONNAVITEM = 24;

  private static final int LAYOUT_SETTINGBUTTONNAVWITHVALUEITEM = 25;

  private static final int LAYOUT_SETTINGBUTTONSEEKBARITEM = 26;

  private static final int LAYOUT_SETTINGBUTTONTEXTITEM = 27;

  private static final int LAYOUT_SETTINGSWITCHITEM = 28;

  private static final int LAYOUT_SETTINGTEXTVIEWITEM = 29;

  private static final int LAYOUT_VIEWCHECKBOXWITHIMAGE = 30;

  private static final int LAYOUT_VIEWRADIOBUTTONWITHIMAGE = 31;

  /**
   * The value only has to be unique, positive and equal to its switch case, so sitting after the
   * view layouts changes nothing in lookup.
   */
  private static final int LAYOUT_FRAGMENTRALBEVIOANALYTICA = 32;

  /**
   * Capacity 32 equals the number of layouts put below. A new layout needs a constant, an entry
   * here, a switch case and a tag entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Keys are R.layout resource ids and values are the local constants. SparseIntArray.put
    // replaces an existing key, so registering one resource id twice would leave only the last
    // local number reachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_empty, LAYOUT_ACTIVITYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_backup, LAYOUT_FRAGMENTBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_barcode_structure_editor, LAYOUT_FRAGMENTBARCODESTRUCTUREEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_barcode_structure_selection, LAYOUT_FRAGMENTBARCODESTRUCTURESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calibration, LAYOUT_FRAGMENTCALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calibration_pos2, LAYOUT_FRAGMENTCALIBRATIONPOS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose, LAYOUT_FRAGMENTCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_container_tabs, LAYOUT_FRAGMENTCONTAINERTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_copy_scenarios_dialog, LAYOUT_FRAGMENTCOPYSCENARIOSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_label, LAYOUT_FRAGMENTPREVIEWLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ralbevio_calib, LAYOUT_FRAGMENTRETAILBOTCALIB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scenarios_editor, LAYOUT_FRAGMENTSCENARIOSEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_seek_bar, LAYOUT_FRAGMENTSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tag_editor, LAYOUT_FRAGMENTTAGEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tag_editor_detail, LAYOUT_FRAGMENTTAGEDITORDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_textfield, LAYOUT_FRAGMENTTEXTFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_statistics, LAYOUT_FRAGMENTVIEWSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vision_ai_analytica, LAYOUT_FRAGMENTVISIONAIANALYTICA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_button_action_item, LAYOUT_SETTINGBUTTONACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_button_action_item_without_arrow, LAYOUT_SETTINGBUTTONACTIONITEMWITHOUTARROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_button_choose_item, LAYOUT_SETTINGBUTTONCHOOSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_button_nav_item, LAYOUT_SETTINGBUTTONNAVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_button_nav_with_value_item, LAYOUT_SETTINGBUTTONNAVWITHVALUEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_button_seek_bar_item, LAYOUT_SETTINGBUTTONSEEKBARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_button_text_item, LAYOUT_SETTINGBUTTONTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_switch_item, LAYOUT_SETTINGSWITCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_text_view_item, LAYOUT_SETTINGTEXTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_checkbox_with_image, LAYOUT_VIEWCHECKBOXWITHIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_radio_button_with_image, LAYOUT_VIEWRADIOBUTTONWITHIMAGE);
    // fragment_ralbevio_analytica is added last but has its own value 32, so the order of these
    // puts has no effect on lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ralbevio_analytica, LAYOUT_FRAGMENTRALBEVIOANALYTICA);
  }

  /**
   * Builds the binding for a root view inflated from layoutId. Example: R.layout.fragment_choose
   * looks up local number 8, and a view tagged "layout/fragment_choose_0" yields a new
   * FragmentChooseBindingImpl; any other non-null tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids not put in the static block come back as 0, so layouts of other modules skip the tag
    // check and reach the final return null instead of failing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a null tag on any registered layout fails the same
      // way whichever layout it is. Unregistered layouts never have their tag read.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is a plain RuntimeException, not IllegalArgumentException, so a caller catching
        // only IllegalArgumentException for a wrong tag will not catch a missing one.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so none falls through to the next. With
      // the current tables every positive local number has a case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEMPTY: {
          // The match uses equals on the tag object, so the tag must be a String with exactly this
          // text, including the trailing _0; a tag of another type never matches.
          if ("layout/activity_empty_0".equals(tag)) {
            return new ActivityEmptyBindingImpl(component, view);
          }
          // The message names the expected layout and includes the tag received, so a
          // fragment_choose tag on an activity_empty root reports "layout/fragment_choose_0".
          throw new IllegalArgumentException("The tag for activity_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBACKUP: {
          if ("layout/fragment_backup_0".equals(tag)) {
            return new FragmentBackupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBARCODESTRUCTUREEDITOR: {
          if ("layout/fragment_barcode_structure_editor_0".equals(tag)) {
            return new FragmentBarcodeStructureEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_barcode_structure_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBARCODESTRUCTURESELECTION: {
          if ("layout/fragment_barcode_structure_selection_0".equals(tag)) {
            return new FragmentBarcodeStructureSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_barcode_structure_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALIBRATION: {
          if ("layout/fragment_calibration_0".equals(tag)) {
            return new FragmentCalibrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calibration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALIBRATIONPOS2: {
          if ("layout/fragment_calibration_pos2_0".equals(tag)) {
            return new FragmentCalibrationPos2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calibration_pos2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSE: {
          if ("layout/fragment_choose_0".equals(tag)) {
            return new FragmentChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTAINERTABS: {
          if ("layout/fragment_container_tabs_0".equals(tag)) {
            return new FragmentContainerTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_container_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOPYSCENARIOSDIALOG: {
          if ("layout/fragment_copy_scenarios_dialog_0".equals(tag)) {
            return new FragmentCopyScenariosDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_copy_scenarios_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWLABEL: {
          if ("layout/fragment_preview_label_0".equals(tag)) {
            return new FragmentPreviewLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_label is invalid. Received: " + tag);
        }
        // Despite the constant's name, this case serves fragment_ralbevio_calib and checks that
        // layout's tag.
        case  LAYOUT_FRAGMENTRETAILBOTCALIB: {
          if ("layout/fragment_ralbevio_calib_0".equals(tag)) {
            return new FragmentRalbevioCalibBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ralbevio_calib is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCENARIOSEDITOR: {
          if ("layout/fragment_scenarios_editor_0".equals(tag)) {
            return new FragmentScenariosEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scenarios_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEEKBAR: {
          if ("layout/fragment_seek_bar_0".equals(tag)) {
            return new FragmentSeekBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seek_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAGEDITOR: {
          if ("layout/fragment_tag_editor_0".equals(tag)) {
            return new FragmentTagEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tag_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAGEDITORDETAIL: {
          if ("layout/fragment_tag_editor_detail_0".equals(tag)) {
            return new FragmentTagEditorDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tag_editor_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTFIELD: {
          if ("layout/fragment_textfield_0".equals(tag)) {
            return new FragmentTextfieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_textfield is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWSTATISTICS: {
          if ("layout/fragment_view_statistics_0".equals(tag)) {
            return new FragmentViewStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVISIONAIANALYTICA: {
          if ("layout/fragment_vision_ai_analytica_0".equals(tag)) {
            return new FragmentVisionAiAnalyticaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vision_ai_analytica is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGBUTTONACTIONITEM: {
          if ("layout/setting_button_action_item_0".equals(tag)) {
            return new SettingButtonActionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_button_action_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGBUTTONACTIONITEMWITHOUTARROW: {
          if ("layout/setting_button_action_item_without_arrow_0".equals(tag)) {
            return new SettingButtonActionItemWithoutArrowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_button_action_item_without_arrow is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGBUTTONCHOOSEITEM: {
          if ("layout/setting_button_choose_item_0".equals(tag)) {
            return new SettingButtonChooseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_button_choose_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGBUTTONNAVITEM: {
          if ("layout/setting_button_nav_item_0".equals(tag)) {
            return new SettingButtonNavItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_button_nav_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGBUTTONNAVWITHVALUEITEM: {
          if ("layout/setting_button_nav_with_value_item_0".equals(tag)) {
            return new SettingButtonNavWithValueItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_button_nav_with_value_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGBUTTONSEEKBARITEM: {
          if ("layout/setting_button_seek_bar_item_0".equals(tag)) {
            return new SettingButtonSeekBarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_button_seek_bar_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGBUTTONTEXTITEM: {
          if ("layout/setting_button_text_item_0".equals(tag)) {
            return new SettingButtonTextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_button_text_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSWITCHITEM: {
          if ("layout/setting_switch_item_0".equals(tag)) {
            return new SettingSwitchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_switch_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGTEXTVIEWITEM: {
          if ("layout/setting_text_view_item_0".equals(tag)) {
            return new SettingTextViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_text_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHECKBOXWITHIMAGE: {
          if ("layout/view_checkbox_with_image_0".equals(tag)) {
            return new ViewCheckboxWithImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_checkbox_with_image is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWRADIOBUTTONWITHIMAGE: {
          if ("layout/view_radio_button_with_image_0".equals(tag)) {
            return new ViewRadioButtonWithImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_radio_button_with_image is invalid. Received: " + tag);
        }
        // Last case; its value 32 is the largest local number, so no local number above 32 is
        // produced by the table.
        case  LAYOUT_FRAGMENTRALBEVIOANALYTICA: {
          if ("layout/fragment_ralbevio_analytica_0".equals(tag)) {
            return new FragmentRalbevioAnalyticaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ralbevio_analytica is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids this mapper does not know, which get null rather than an
    // exception.
    return null;
  }

  /**
   * Variant for a binding built from several root views. None of the registered layouts builds a
   * binding this way, so after its checks this method returns null in every case. It throws only
   * when a registered layout's first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method; unknown layouts skip the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. The tag "layout/fragment_settings_0" gives
   * R.layout.fragment_settings, while a null or unknown tag gives 0, which callers must treat as
   * not found.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup is an exact HashMap match, so a tag that differs in case or suffix returns null
    // here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so a missing key yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a property id back to the name of its BR field, for example 7 to "data". SparseArray.get
   * returns null for an id not put in InnerBrLookup, and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the modules this one depends on: the library's base-adapters mapper and
   * the mapper in ru.obmenia.scales.common. Each call builds a new list holding two fresh mapper
   * instances, and the initial capacity of 2 matches those two entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.obmenia.scales.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: Java initializes it on first access to sKeys, so this table is filled on
   * the first convertBrIdToString call, not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are BR ids and values their field names. Each key here must equal the value of the BR
     * constant with that name, because nothing ties the two together in code.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Ids are put in ascending order from 0, the same order the constants have in BR.
      sKeys.put(0, "_all");
      sKeys.put(1, "background");
      sKeys.put(2, "checked");
      sKeys.put(3, "colorPreview");
      sKeys.put(4, "colorPreviewEnabled");
      sKeys.put(5, "currentItem");
      sKeys.put(6, "currentValue");
      sKeys.put(7, "data");
      sKeys.put(8, "rebootRequired");
      sKeys.put(9, "viewModel");
    }
  }

  /**
   * Also a nested holder, so this map is built only when getLayoutId first reads it and never by
   * getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key is the exact tag text that getDataBinder compares against, and each value is that
     * layout's resource id. A key spelled differently from its switch string would make
     * getLayoutId and getDataBinder disagree about the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Entries follow the order of the INTERNAL_LAYOUT_ID_LOOKUP block, which makes the tables
      // easy to compare; HashMap keeps no order, so the order has no effect on lookup.
      sKeys.put("layout/activity_empty_0", R.layout.activity_empty);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/fragment_backup_0", R.layout.fragment_backup);
      sKeys.put("layout/fragment_barcode_structure_editor_0", R.layout.fragment_barcode_structure_editor);
      sKeys.put("layout/fragment_barcode_structure_selection_0", R.layout.fragment_barcode_structure_selection);
      sKeys.put("layout/fragment_calibration_0", R.layout.fragment_calibration);
      sKeys.put("layout/fragment_calibration_pos2_0", R.layout.fragment_calibration_pos2);
      sKeys.put("layout/fragment_choose_0", R.layout.fragment_choose);
      sKeys.put("layout/fragment_container_tabs_0", R.layout.fragment_container_tabs);
      sKeys.put("layout/fragment_copy_scenarios_dialog_0", R.layout.fragment_copy_scenarios_dialog);
      sKeys.put("layout/fragment_preview_label_0", R.layout.fragment_preview_label);
      // The tag and the layout both use the fragment_ralbevio_calib name, the same pair the switch
      // checks under LAYOUT_FRAGMENTRETAILBOTCALIB.
      sKeys.put("layout/fragment_ralbevio_calib_0", R.layout.fragment_ralbevio_calib);
      sKeys.put("layout/fragment_scenarios_editor_0", R.layout.fragment_scenarios_editor);
      sKeys.put("layout/fragment_seek_bar_0", R.layout.fragment_seek_bar);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_tag_editor_0", R.layout.fragment_tag_editor);
      sKeys.put("layout/fragment_tag_editor_detail_0", R.layout.fragment_tag_editor_detail);
      sKeys.put("layout/fragment_textfield_0", R.layout.fragment_textfield);
      sKeys.put("layout/fragment_view_statistics_0", R.layout.fragment_view_statistics);
      sKeys.put("layout/fragment_vision_ai_analytica_0", R.layout.fragment_vision_ai_analytica);
      sKeys.put("layout/setting_button_action_item_0", R.layout.setting_button_action_item);
      sKeys.put("layout/setting_button_action_item_without_arrow_0", R.layout.setting_button_action_item_without_arrow);
      sKeys.put("layout/setting_button_choose_item_0", R.layout.setting_button_choose_item);
      sKeys.put("layout/setting_button_nav_item_0", R.layout.setting_button_nav_item);
      sKeys.put("layout/setting_button_nav_with_value_item_0", R.layout.setting_button_nav_with_value_item);
      sKeys.put("layout/setting_button_seek_bar_item_0", R.layout.setting_button_seek_bar_item);
      sKeys.put("layout/setting_button_text_item_0", R.layout.setting_button_text_item);
      sKeys.put("layout/setting_switch_item_0", R.layout.setting_switch_item);
      sKeys.put("layout/setting_text_view_item_0", R.layout.setting_text_view_item);
      sKeys.put("layout/view_checkbox_with_image_0", R.layout.view_checkbox_with_image);
      sKeys.put("layout/view_radio_button_with_image_0", R.layout.view_radio_button_with_image);
      // Last of the 32 tags. If a tag is missing here, getLayoutId returns 0 for that layout even
      // though getDataBinder would still accept a view carrying it.
      sKeys.put("layout/fragment_ralbevio_analytica_0", R.layout.fragment_ralbevio_analytica);
    }
  }
}
