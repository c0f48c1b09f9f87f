package com.wellatec.mobilerunoff.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Represents a menu item in a list.
 */
public final class MenuItem {

    /**
     * Source-only marker annotations: they are dropped at compilation and nothing here limits the
     * ints to the listed constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RowTypes {
    }

    /**
     * Row, accessory and menu constants use disjoint ranges (1 to 5, 10 to 12, 100 to 111), so a
     * value put in the wrong field never equals a constant of the right group.
     */
    @RowTypes
    public static final int ROW_TYPE_HEADER = 1;

    @RowTypes
    public static final int ROW_TYPE_BUTTON_ITEM = 2;

    @RowTypes
    public static final int ROW_TYPE_PRESET_ITEM = 3;

    @RowTypes
    public static final int ROW_TYPE_GENERAL_ITEM = 4;

    @RowTypes
    public static final int ROW_TYPE_VERSION_ITEM = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AccessoryTypes {
    }

    @AccessoryTypes
    public static final int ACCESSORY_TYPE_NONE = 10;

    @AccessoryTypes
    public static final int ACCESSORY_TYPE_CHEVRON = 11;

    @AccessoryTypes
    public static final int ACCESSORY_TYPE_CHECKMARK = 12;

    /**
     * Menu types let the UI react to which entry was chosen without comparing titles, keeping the
     * menu structure out of the UI layer.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuTypes {
    }
    @MenuTypes
    public static final int MENU_TYPE_PRESET = 100;

    @MenuTypes
    public static final int MENU_TYPE_PROGRESS_RESET = 101;

    @MenuTypes
    public static final int MENU_TYPE_ANALYTICS_OPT_IN = 102;

    @MenuTypes
    public static final int MENU_TYPE_END_USER_AGREEMENT = 103;

    @MenuTypes
    public static final int MENU_TYPE_COMPLIANCE = 104;

    @MenuTypes
    public static final int MENU_TYPE_THIRD_PARTY_AGREEMENT = 105;

    @MenuTypes
    public static final int MENU_TYPE_SEND_FEEDBACK = 106;

    @MenuTypes
    public static final int MENU_TYPE_RESTORE_ALERTS = 107;

    @MenuTypes
    public static final int MENU_TYPE_HEADER = 108;
    @MenuTypes
    public static final int MENU_TYPE_BUTTON = 109;

    @MenuTypes
    public static final int MENU_TYPE_VERSION = 110;

    @MenuTypes
    public static final int MENU_TYPE_DISPLAY_SIMULATOR = 111;

    @RowTypes
    private int rowType;

    @MenuTypes
    private int menuType;

    private String title;
    private String description;
    private boolean isSelectedPreset;

    @AccessoryTypes
    private int accessoryType;

    /**
     * Constructor for a menu item. Since there are multiple ways to use this class we have to add multiple parts
     * which means an Icon and Text could go both on the left and on the right depending on accessory type.
     * You can use this constructor and apply the parts like this:
     * <li>title: this would be the title at the top</li>
     * <li>description: this would be the subtitle text</li>
     * <li>isSelectedPreset: check mark value</li>
     * <li>accessoryType: with this we can customize the UI element (chevron, checkbox, none,...)</li>
     * <li>menuType: this is used to indicate where in the menu the user clicked. If for example
     * title='Analytics' then on the UI you can check if menu_type is actually on the 'ANALYTICS_OPT_IN'
     * , this way we separate the UI layer from the menu structure
     *
     * @param title            the title at the top.
     * @param description      the subtitle text.
     * @param isSelectedPreset a boolean indicating if this item is selected.
     * @param accessoryType    the type control that should accompany this item.
     * @param rowType          the type of the row that contains this item. examples are: header item, general item etc.
     * @param menuType         indicates where in the menu the user clicked.
     */
    public MenuItem(String title, String description, boolean isSelectedPreset,
                    @AccessoryTypes int accessoryType,
                    @RowTypes int rowType,
                    @MenuTypes int menuType) {
        this.title = title;
        this.description = description;
        this.isSelectedPreset = isSelectedPreset;
        this.accessoryType = accessoryType;
        this.rowType = rowType;
        this.menuType = menuType;
    }

    @RowTypes
    public int getRowType() {
        return rowType;
    }


    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelectedPreset() {
        return isSelectedPreset;
    }

    /**
     * These two fields can change after construction, so a list can move the check mark or swap
     * the accessory without rebuilding items; the others are fixed.
     */
    public void setSelectedPreset(boolean selectedPreset) {
        isSelectedPreset = selectedPreset;
    }

    public int getAccessoryType() {
        return accessoryType;
    }

    public void setAccessoryType(int accessoryType) {
        this.accessoryType = accessoryType;
    }

    @MenuTypes
    public int getMenuType() {
        return menuType;
    }

}
