/*
 * Collects special card data from successive array batches into one growing list, in arrival order
 * and keeping duplicates.
 */
package com.wellatec.manual.model;

import com.wellatec.manual.model.manual.SpecialCardData;

import java.util.ArrayList;
import java.util.List;

public class SpecialCardDataStore {

    private List<SpecialCardData> cardData = new ArrayList<SpecialCardData>();

    public void add(SpecialCardData [] data)
    {
        for( SpecialCardData card : data )
            cardData.add( card );
    }

    /**
     * Returns the live list, so changes made by callers affect the store.
     */
    public List<SpecialCardData> getCardData() {
        return cardData;
    }
}
