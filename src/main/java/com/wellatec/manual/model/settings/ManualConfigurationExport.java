/*
 * Converts between a ManualConfiguration and a form Gson can write and read back.
 * fromManualConfiguration sorts each card setting into the map for its concrete class, keeping the
 * upper-cased card id as key; after Gson restores the maps, rebuildConfiguration puts them back
 * into a configuration through setCardSetting. The two directions share only the map fields.
 */
package com.wellatec.manual.model.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Gson form of a ManualConfiguration: one map per setting kind, since Gson keeps no type
 * information for the abstract CardSetting.
 */
public class ManualConfigurationExport {

    private Map<String, CardCompleteSetting> completeSettings = new HashMap<String, CardCompleteSetting>();
    private Map<String, YesNoSetting> yesNoSettings = new HashMap<String, YesNoSetting>();
    private Map<String, TableData> tableSettings = new HashMap<String, TableData>();
    private Map<String, SliderValue> sliderSettings = new HashMap<String, SliderValue>();
    private Map<String, LocalSetting> localSettings = new HashMap<String, LocalSetting>();

    public static ManualConfigurationExport fromManualConfiguration(ManualConfiguration configuration) {
        ManualConfigurationExport export = new ManualConfigurationExport();
        // Keys come out upper-cased, since ManualConfiguration stores them that way.
        for (Map.Entry<String, CardSetting> entry : configuration.getCardSettings().entrySet()) {
            CardSetting setting = entry.getValue();
            // A setting of a CardSetting subclass not tested here is left out of the export.
            if (setting instanceof CardCompleteSetting) {
                export.completeSettings.put(entry.getKey(), (CardCompleteSetting) setting);
            } else if (setting instanceof YesNoSetting) {
                export.yesNoSettings.put(entry.getKey(), (YesNoSetting) setting);
            } else if (setting instanceof TableData) {
                export.tableSettings.put(entry.getKey(), (TableData) setting);
            } else if (setting instanceof SliderValue) {
                export.sliderSettings.put(entry.getKey(), (SliderValue) setting);
            } else if (setting instanceof LocalSetting) {
                export.localSettings.put(entry.getKey(), (LocalSetting) setting);
            }
        }
        return export;
    }

    /**
     * Adds every stored setting to the given configuration. The LocalSetting instances put there
     * are the ones getLocalSettings returns, so the manual filters on the same objects.
     */
    public void rebuildConfiguration(ManualConfiguration configuration) {
        // Nothing is cleared first: ids already in the configuration and not stored here keep
        // their settings, and an id present in two maps ends with the value from the later putAll,
        // so localSettings wins.
        putAll(configuration, completeSettings);
        putAll(configuration, yesNoSettings);
        putAll(configuration, tableSettings);
        putAll(configuration, sliderSettings);
        putAll(configuration, localSettings);
    }

    private static void putAll(ManualConfiguration configuration, Map<String, ? extends CardSetting> settings) {
        for (Map.Entry<String, ? extends CardSetting> entry : settings.entrySet()) {
            // setCardSetting upper-cases the key, so ids read back in any case land on the same
            // entry; a null value removes that id instead of storing it.
            configuration.setCardSetting(entry.getKey(), entry.getValue());
        }
    }

    public Map<String, LocalSetting> getLocalSettings() {
        // Returns the map itself, so changes through it alter what this export holds and rebuilds.
        return localSettings;
    }
}
