package com.wellatec.manual.model.manual;

/**
 * Welcome-list entry that opens the notebook instead of chapters.
 */
public class NotebookSection extends Section {
}
