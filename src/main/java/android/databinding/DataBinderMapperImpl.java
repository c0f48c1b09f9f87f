/*
 * Picks which generated binding class to build for an inflated layout, keyed by the layout
 * resource id and confirmed by the root view's tag. getDataBinder switches on the id, then
 * requires the view's tag to equal that layout's exact "layout/<name>_0" string before it builds
 * the binding. getLayoutId runs the other way, turning such a tag string back into its layout id.
 * convertBrIdToString turns a numeric binding field id into its property name by indexing a static
 * string table. The class holds no instance state, so these calls can come in any order.
 */
package android.databinding;

import android.view.View;

import com.wellatec.goplant.databinding.ActivityDemoRunoffBinding;
import com.wellatec.goplant.databinding.ActivityDemoVacuumSetupBinding;
import com.wellatec.goplant.databinding.ActivityGetConnectedBinding;
import com.wellatec.goplant.databinding.ActivityMainRunoffBinding;
import com.wellatec.goplant.databinding.ActivityVacuumHelpBinding;
import com.wellatec.goplant.databinding.ActivityVacuumSetupBinding;
import com.wellatec.goplant.databinding.DemoRunoffBasicVacuumControlPanelBinding;
import com.wellatec.goplant.databinding.MainRunoffSimpleSignalItemBinding;
import com.wellatec.goplant.databinding.RunoffBasicVacuumControlPanelBinding;
import com.wellatec.goplant.databinding.VacuumDisplayPanelBinding;

/**
 * Handles the ten layouts named in the switches; any other layout id or tag falls through to null
 * or 0 rather than throwing.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  
  public DataBinderMapperImpl() {
  }

  /**
   * Single-root lookup: returns a new binding only when the id and the tag agree. A known id with
   * a missing or mismatched tag throws, while an unknown id returns null without looking at the
   * view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Every case repeats the same three steps for its own layout: read the tag, reject null, then
    // compare it against that layout's fixed tag string.
    switch(layoutId) {
      case com.wellatec.goplant.R.layout.activity_demo_runoff:
        {
          // The tag is read as a plain Object, because a view can carry a tag of any type.
          final Object tag = view.getTag();
          // A missing tag throws RuntimeException, while a wrong tag throws
          // IllegalArgumentException below, so callers can tell the two failures apart by
          // exception type.
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // Calling equals on the constant keeps the comparison null-free, and a tag that is not a
          // String simply fails to match and reaches the throw.
          if ("layout/activity_demo_runoff_0".equals(tag)) {
            return new ActivityDemoRunoffBinding(bindingComponent, view);
          }
          // Example: id activity_demo_runoff with a view tagged "layout/activity_main_runoff_0"
          // lands here, and the message carries the received tag.
          throw new IllegalArgumentException("The tag for activity_demo_runoff is invalid. Received: " + tag);
        }
      case com.wellatec.goplant.R.layout.activity_demo_vacuum_setup:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_demo_vacuum_setup_0".equals(tag)) {
            return new ActivityDemoVacuumSetupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_demo_vacuum_setup is invalid. Received: " + tag);
        }
      case com.wellatec.goplant.R.layout.activity_get_connected:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_get_connected_0".equals(tag)) {
            return new ActivityGetConnectedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_get_connected is invalid. Received: " + tag);
        }
      case com.wellatec.goplant.R.layout.activity_main_runoff:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_main_runoff_0".equals(tag)) {
            return new ActivityMainRunoffBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_runoff is invalid. Received: " + tag);
        }
      case com.wellatec.goplant.R.layout.activity_vacuum_help:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_vacuum_help_0".equals(tag)) {
            return new ActivityVacuumHelpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_vacuum_help is invalid. Received: " + tag);
        }
      case com.wellatec.goplant.R.layout.activity_vacuum_setup:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_vacuum_setup_0".equals(tag)) {
            return new ActivityVacuumSetupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_vacuum_setup is invalid. Received: " + tag);
        }
      case com.wellatec.goplant.R.layout.demo_runoff_basic_vacuum_control_panel:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/demo_runoff_basic_vacuum_control_panel_0".equals(tag)) {
            return new DemoRunoffBasicVacuumControlPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for demo_runoff_basic_vacuum_control_panel is invalid. Received: " + tag);
        }
      case com.wellatec.goplant.R.layout.main_runoff_simple_signal_item:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/main_runoff_simple_signal_item_0".equals(tag)) {
            return new MainRunoffSimpleSignalItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_runoff_simple_signal_item is invalid. Received: " + tag);
        }
      case com.wellatec.goplant.R.layout.runoff_basic_vacuum_control_panel:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/runoff_basic_vacuum_control_panel_0".equals(tag)) {
            return new RunoffBasicVacuumControlPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for runoff_basic_vacuum_control_panel is invalid. Received: " + tag);
        }
      // Example: id vacuum_display_panel with a view tagged "layout/vacuum_display_panel_0"
      // returns a new VacuumDisplayPanelBinding wrapping that view.
      case com.wellatec.goplant.R.layout.vacuum_display_panel:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/vacuum_display_panel_0".equals(tag)) {
            return new VacuumDisplayPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vacuum_display_panel is invalid. Received: " + tag);
        }
    }
    // Reached only for layout ids with no case above.
    return null;
  }

  /**
   * Multi-root variant: returns null for every layout id, so none of these layouts gets a binding
   * through the array-of-views path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverses getDataBinder's tag check. Each case string here is the same string the matching case
   * there requires, so a tag accepted there maps back to the same layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag returns 0, the same value an unrecognized tag gets at the end, so callers
      // cannot tell the two apart.
      return 0;
    }
    // The cases are in a different order from getDataBinder's, but a string switch matches by
    // equality, so the order has no effect.
    switch(tag) {
      case "layout/activity_vacuum_help_0": {
        return com.wellatec.goplant.R.layout.activity_vacuum_help;
      }
      case "layout/demo_runoff_basic_vacuum_control_panel_0": {
        return com.wellatec.goplant.R.layout.demo_runoff_basic_vacuum_control_panel;
      }
      case "layout/activity_vacuum_setup_0": {
        return com.wellatec.goplant.R.layout.activity_vacuum_setup;
      }
      case "layout/activity_main_runoff_0": {
        return com.wellatec.goplant.R.layout.activity_main_runoff;
      }
      case "layout/activity_demo_runoff_0": {
        return com.wellatec.goplant.R.layout.activity_demo_runoff;
      }
      case "layout/main_runoff_simple_signal_item_0": {
        return com.wellatec.goplant.R.layout.main_runoff_simple_signal_item;
      }
      case "layout/vacuum_display_panel_0": {
        return com.wellatec.goplant.R.layout.vacuum_display_panel;
      }
      case "layout/activity_demo_vacuum_setup_0": {
        return com.wellatec.goplant.R.layout.activity_demo_vacuum_setup;
      }
      case "layout/runoff_basic_vacuum_control_panel_0": {
        return com.wellatec.goplant.R.layout.runoff_basic_vacuum_control_panel;
      }
      case "layout/activity_get_connected_0": {
        return com.wellatec.goplant.R.layout.activity_get_connected;
      }
    }
    // Example: "layout/vacuum_display_panel_1" matches no case and returns 0.
    return 0;
  }

  /**
   * Bounds-checked lookup: an id inside the table gives the name at that index. A negative id, or
   * one at or past the table's length, gives null instead of throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: localId 0 returns "_all", localId 1 returns "automationSetupVisibility", and
    // localId -1 returns null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }
  /**
   * Holds the name table for convertBrIdToString. An entry's position is its id, so inserting or
   * reordering names changes what every later id resolves to.
   */
  private static class InnerBrLookup {
    /**
     * After "_all" at index 0, the entries run in sorted, case-sensitive order, and
     * convertBrIdToString returns the string at each index exactly as written.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"automationSetupVisibility"
      ,"averageSeedSpacing"
      ,"averageSeedSpacingUnits"
      ,"brushSpeed"
      ,"currentTestTime"
      ,"displayShowButton"
      ,"donesVisibility"
      ,"editorActionListener"
      ,"hideButtonText"
      ,"hideControlButtonVisibility"
      ,"hideTargetControlsWhileRunning"
      ,"hideVacuumTargetWhileRunning"
      ,"inEditMode"
      ,"inManualEditMode"
      ,"manualEditUnit"
      ,"manualEditValue"
      ,"meterQualSummaryMode"
      ,"meterSpeed"
      ,"mobileControlActionState"
      ,"mobileControlStatusImageVisibility"
      ,"mobileControlStatusMessage"
      ,"mobileControlStatusProgressVisibility"
      ,"multiples"
      ,"numberOfVaccums"
      ,"planterActionState"
      ,"planterReady"
      ,"planterStatusImageVisibility"
      ,"planterStatusMessage"
      ,"planterStatusProgressVisibility"
      ,"population"
      ,"populationUnits"
      ,"rowSpinnerAdapter"
      ,"rowUnit"
      ,"rowUnitString"
      ,"runoffState"
      ,"seedCount"
      ,"seedCountUnits"
      ,"seedSpacing"
      ,"selectedControlState"
      ,"selectedVacuum"
      ,"selectedVacuumPresureString"
      ,"selectedVacuumString"
      ,"selectedVacuumTargetString"
      ,"showAdditionalVacuumControls"
      ,"showAverageSeedSpacingSignal"
      ,"showBrushSpeedSignal"
      ,"showControlButtonVisibility"
      ,"showEditableVacuumTargetControl"
      ,"showMeterSpeedSignal"
      ,"showMultiSelectVacuumControl"
      ,"showPlanterStatusChevron"
      ,"showProgressBar"
      ,"showRowUnitSpinner"
      ,"showRunningControls"
      ,"showSeedCountSignal"
      ,"showVacuumTargetControlEditButton"
      ,"showVacuumTargetControlIncDecButtons"
      ,"signalName"
      ,"signalUnit"
      ,"signalValue"
      ,"singulation"
      ,"skips"
      ,"speedUnits"
      ,"statusCodeOfSelectedVacuum"
      ,"stopButtonBackgroundColor"
      ,"stopButtonBackgroundDrawable"
      ,"stopButtonText"
      ,"stopButtonVisibility"
      ,"swipeButtonVisibility"
      ,"targetGroundSpeed"
      ,"targetGroundSpeedIsEditable"
      ,"targetPopulation"
      ,"targetPopulationIsEditable"
      ,"targetPopulationResolution"
      ,"targetSeedCount"
      ,"targetSeedsIsEditable"
      ,"targetVacuumResolution"
      ,"testType"
      ,"totalTestTime"
      ,"vaccumFourActualPressure"
      ,"vaccumOneActualPressure"
      ,"vaccumThreeActualPressure"
      ,"vaccumTwoActualPressure"
      ,"vacuumControlVisiblity"
      ,"vacuumErrorMessages"
      ,"vacuumFourTargetPressure"
      ,"vacuumOneTargetPressure"
      ,"vacuumStatusCodes"
      ,"vacuumThreeTargetPressure"
      ,"vacuumTwoTargetPressure"
      ,"vacuumUnits"
      ,"vacuumsVisiblity"
      ,"viewModel"
      ,"wifiActionState"
      ,"wifiConnected"
      ,"wifiHelpImageVisibility"
      ,"wifiStatusMessage"};
  }
}
