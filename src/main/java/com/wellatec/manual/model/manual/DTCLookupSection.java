package com.wellatec.manual.model.manual;

/**
 * Welcome-list entry that opens the DTC lookup instead of chapters.
 */
public class DTCLookupSection extends Section {
}
