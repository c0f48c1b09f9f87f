/*
 * Table card that stores its chosen row as a LocalSetting in the configuration, under the card id
 * in upper case, and also hands that setting to the model manager's addLocalSettingToManual;
 * loadCurrentSetting reads the same key back to restore the selection.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.model.settings.LocalSetting;
import com.wellatec.manual.model.settings.TableData;

public class LocalSettingCardView extends TableCardView {

    public LocalSettingCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LocalSettingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalSettingCardView(Context context) {
        super(context);
    }

    /**
     * Parses out just the name for this local setting from the scriptMarker
     * @param scriptMarker the script marker to parse
     * @return the name specified in the script marker for this local setting
     */
    private String parseOutSettingName(String scriptMarker) {
        // Splits on ';'. For each part that contains '|' and splits on '=' into exactly two
        // pieces, it keeps the trimmed left piece, and a later match overwrites an earlier one.
        // Example: "a=1;speed = x|y" gives "speed". Empty or null input gives "".
        String name = "";
        if(!TextUtils.isEmpty(scriptMarker)) {
            String[] objects = scriptMarker.split(";");
            for (String object : objects) {
                if (object.contains("|")) {
                    String[] parameter = object.split("=");
                    if (parameter.length == 2) {
                        name = parameter[0].trim();
                    }
                }
            }
        }

        return name;
    }

    @Override
    protected void saveSelection(TableData value) {
        // The cast requires any setting already stored under this key to be a LocalSetting. A new
        // one is built only when none is stored, and its key is the name parsed from the card's
        // cattribute.
        LocalSetting setting = (LocalSetting)ManualApplication.getModelManager().getConfiguration().getCardSetting(getCard().getCardId().toUpperCase());
        if (setting == null) {
            String name = parseOutSettingName(getCard().getCattribute());
            setting = new LocalSetting();
            setting.setKey(name);
        }

        if (setting != null) {
            setting.setValue(value);
            ManualApplication.getModelManager().getConfiguration().setCardSetting(getCard().getCardId().toUpperCase(), setting);
            ManualApplication.getModelManager().addLocalSettingToManual(setting);
        }
    }

    @Override
    protected void loadCurrentSetting() {
        // get a reference to the card's local setting
        LocalSetting setting = (LocalSetting) ManualApplication.getModelManager().getConfiguration().getCardSetting(getCard().getCardId().toUpperCase());

        if (setting != null) {
            // indexOf gives -1 when the stored value is not in tableDataList, which leaves nothing
            // selected.
            adapter.setSelectedIndex(tableDataList.indexOf(setting.getValue()));
            valuePreviouslySet = setting.isCompleted();
            if (setting.getValue() == null) {
                adapter.setSelectedIndex(-1);
            }
        } else {
            valuePreviouslySet = false;
            adapter.setSelectedIndex(-1);
        }
    }
}
