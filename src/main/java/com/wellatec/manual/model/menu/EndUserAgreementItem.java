/*
 * Marker item that PrivacyAndLegalSection matches by type to showEULA.
 */
package com.wellatec.manual.model.menu;

public class EndUserAgreementItem extends MenuItem {

}
