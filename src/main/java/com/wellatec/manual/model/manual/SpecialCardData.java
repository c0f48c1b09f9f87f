package com.wellatec.manual.model.manual;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.wellatec.manual.model.settings.SliderData;
import com.wellatec.manual.model.settings.TableData;

/**
 * Extra data of a table, slider, follow-up or local-setting card from SpecialCards.json. Slider
 * and follow-up cards depend on the setting made on requiredCardId.
 */
public class SpecialCardData implements Parcelable {

    private String cardId;

    private String requiredCardId;

    private String requiredCardText;

    private String cardTitle;

    private String cardDetails;

    private TableData[] tableData;

    private SliderData[] sliderData;

    public SpecialCardData() {
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getRequiredCardId() {
        return requiredCardId;
    }

    public String getRequiredCardText() {
        return requiredCardText;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardDetails() {
        return cardDetails;
    }

    public TableData[] getTableData() {
        return tableData;
    }

    public void setTableData(TableData[] tableData) {
        this.tableData = tableData;
    }

    /**
     * The slider stops for the value set on the required card, or null when none are given.
     */
    public SliderData getCardDataForValue(String value) {
        if (sliderData != null) {
            for (SliderData data : sliderData) {
                if (data.getRequiredValue().equals(value)) {
                    return data;
                }
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelled as its JSON form, the same form it is loaded from.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<SpecialCardData> CREATOR = new Parcelable.Creator<SpecialCardData>() {
        public SpecialCardData[] newArray(int size) {
            return new SpecialCardData[size];
        }

        public SpecialCardData createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SpecialCardData.class);
        }
    };
}
