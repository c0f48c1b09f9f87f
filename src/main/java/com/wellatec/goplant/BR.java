/*
 * Gives each bindable property name a fixed int id, counting up by one from 0 for _all through the
 * names in alphabetical order. Bindings pass these ids to notifyPropertyChanged and get them back
 * as fieldId in onFieldChange, where each id selects one dirty bit. ActivityDemoRunoffBinding, for
 * example, handles 93 and 32 in setVariable and checks about fifty of these ids in
 * onChangeViewModel.
 */
package com.wellatec.goplant;

/**
 * All 98 members are int constants. ActivityDemoRunoffBinding compares literal numbers such as 93,
 * 53 and 79 instead of these names, so renumbering here without matching those literals would pair
 * ids with the wrong properties.
 */
public class BR {
  /**
   * Id 0 means every property at once. In the binding's onChangeViewModel, fieldId 0 sets the same
   * dirty bit 0x2 as assigning a new view model, so every getter is read again on the next pass.
   */
  public static final int _all = 0;

  public static final int automationSetupVisibility = 1;

  public static final int averageSeedSpacing = 2;

  public static final int averageSeedSpacingUnits = 3;

  public static final int brushSpeed = 4;

  public static final int currentTestTime = 5;

  public static final int displayShowButton = 6;

  public static final int donesVisibility = 7;

  public static final int editorActionListener = 8;

  public static final int hideButtonText = 9;

  public static final int hideControlButtonVisibility = 10;

  public static final int hideTargetControlsWhileRunning = 11;

  public static final int hideVacuumTargetWhileRunning = 12;

  /**
   * The binding's onChangeViewModel does not list this id, so it returns false for it and the
   * change causes no rebind of that layout.
   */
  public static final int inEditMode = 13;

  public static final int inManualEditMode = 14;

  public static final int manualEditUnit = 15;

  public static final int manualEditValue = 16;

  public static final int meterQualSummaryMode = 17;

  public static final int meterSpeed = 18;

  public static final int mobileControlActionState = 19;

  public static final int mobileControlStatusImageVisibility = 20;

  public static final int mobileControlStatusMessage = 21;

  public static final int mobileControlStatusProgressVisibility = 22;

  public static final int multiples = 23;

  public static final int numberOfVaccums = 24;

  public static final int planterActionState = 25;

  public static final int planterReady = 26;

  public static final int planterStatusImageVisibility = 27;

  public static final int planterStatusMessage = 28;

  public static final int planterStatusProgressVisibility = 29;

  public static final int population = 30;

  public static final int populationUnits = 31;

  /**
   * The binding accepts id 32 in setVariable as the row spinner's ArrayAdapter. Unlike the view
   * model it is never registered for observation, so only calling the setter marks it dirty.
   */
  public static final int rowSpinnerAdapter = 32;

  public static final int rowUnit = 33;

  public static final int rowUnitString = 34;

  public static final int runoffState = 35;

  public static final int seedCount = 36;

  public static final int seedCountUnits = 37;

  public static final int seedSpacing = 38;

  public static final int selectedControlState = 39;

  public static final int selectedVacuum = 40;

  public static final int selectedVacuumPresureString = 41;

  public static final int selectedVacuumString = 42;

  public static final int selectedVacuumTargetString = 43;

  public static final int showAdditionalVacuumControls = 44;

  public static final int showAverageSeedSpacingSignal = 45;

  public static final int showBrushSpeedSignal = 46;

  public static final int showControlButtonVisibility = 47;

  public static final int showEditableVacuumTargetControl = 48;

  public static final int showMeterSpeedSignal = 49;

  public static final int showMultiSelectVacuumControl = 50;

  public static final int showPlanterStatusChevron = 51;

  public static final int showProgressBar = 52;

  /**
   * A change reported with id 53 sets dirty bit 0x8 in the binding. The next pass then rereads
   * only the spinner visibility and gives rowUnitText the opposite state.
   */
  public static final int showRowUnitSpinner = 53;

  /**
   * The binding does not observe id 54. It calls isShowRunningControls only when a step button is
   * clicked, to choose which target text the view model receives.
   */
  public static final int showRunningControls = 54;

  public static final int showSeedCountSignal = 55;

  public static final int showVacuumTargetControlEditButton = 56;

  public static final int showVacuumTargetControlIncDecButtons = 57;

  public static final int signalName = 58;

  public static final int signalUnit = 59;

  public static final int signalValue = 60;

  public static final int singulation = 61;

  public static final int skips = 62;

  public static final int speedUnits = 63;

  public static final int statusCodeOfSelectedVacuum = 64;

  public static final int stopButtonBackgroundColor = 65;

  public static final int stopButtonBackgroundDrawable = 66;

  public static final int stopButtonText = 67;

  public static final int stopButtonVisibility = 68;

  public static final int swipeButtonVisibility = 69;

  public static final int targetGroundSpeed = 70;

  public static final int targetGroundSpeedIsEditable = 71;

  public static final int targetPopulation = 72;

  public static final int targetPopulationIsEditable = 73;

  public static final int targetPopulationResolution = 74;

  public static final int targetSeedCount = 75;

  public static final int targetSeedsIsEditable = 76;

  public static final int targetVacuumResolution = 77;

  public static final int testType = 78;

  public static final int totalTestTime = 79;

  public static final int vaccumFourActualPressure = 80;

  public static final int vaccumOneActualPressure = 81;

  public static final int vaccumThreeActualPressure = 82;

  public static final int vaccumTwoActualPressure = 83;

  public static final int vacuumControlVisiblity = 84;

  public static final int vacuumErrorMessages = 85;

  public static final int vacuumFourTargetPressure = 86;

  public static final int vacuumOneTargetPressure = 87;

  public static final int vacuumStatusCodes = 88;

  public static final int vacuumThreeTargetPressure = 89;

  public static final int vacuumTwoTargetPressure = 90;

  public static final int vacuumUnits = 91;

  public static final int vacuumsVisiblity = 92;

  /**
   * setViewModel announces id 93 through notifyPropertyChanged, and setVariable routes 93 to that
   * setter.
   */
  public static final int viewModel = 93;

  public static final int wifiActionState = 94;

  public static final int wifiConnected = 95;

  public static final int wifiHelpImageVisibility = 96;

  public static final int wifiStatusMessage = 97;
}
