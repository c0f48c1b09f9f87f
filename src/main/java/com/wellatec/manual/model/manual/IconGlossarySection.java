package com.wellatec.manual.model.manual;

/**
 * Welcome-list entry that opens the icon glossary instead of chapters.
 */
public class IconGlossarySection extends Section {
}
