/*
 * Marker item that PrivacyAndLegalSection matches by type to showSafetyInfo.
 */
package com.wellatec.manual.model.menu;

public class SafetyInfoItem extends MenuItem {

}
