package com.wellatec.manual.model.settings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The settings of the current preset, keyed by card id. Ids are matched ignoring case, since
 * callers pass them both as written and upper-cased. A null setting removes the entry.
 */
public class ManualConfiguration {

    private final Map<String, CardSetting> cardSettings = new HashMap<String, CardSetting>();

    public CardSetting getCardSetting(String cardId) {
        return cardId == null ? null : cardSettings.get(cardId.toUpperCase(Locale.US));
    }

    public void setCardSetting(String cardId, CardSetting setting) {
        if (setting == null) {
            cardSettings.remove(cardId.toUpperCase(Locale.US));
        } else {
            cardSettings.put(cardId.toUpperCase(Locale.US), setting);
        }
    }

    public void clearConfiguration() {
        cardSettings.clear();
    }

    Map<String, CardSetting> getCardSettings() {
        return cardSettings;
    }
}
