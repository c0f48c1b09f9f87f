/*
 * Marker item that CustomerSupportSection matches by type to sendFeedback.
 */
package com.wellatec.manual.model.menu;

public class FeedbackItem extends MenuItem {

}
