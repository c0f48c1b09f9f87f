/*
 * Marker item that PrivacyAndLegalSection matches by type to showThirdPartyInfo.
 */
package com.wellatec.manual.model.menu;

public class ThirdPartyAgreementItem extends MenuItem {

}
