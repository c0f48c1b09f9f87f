/*
 * Item whose title carries the version name shown by VersionSection.
 */
package com.wellatec.manual.model.menu;

public class VersionItem extends MenuItem {

}
