/*
 * Marker item that PrivacyAndLegalSection matches by type to showAnalyticsOptIn.
 */
package com.wellatec.manual.model.menu;

public class AnalyticsOptInItem extends MenuItem {
}
