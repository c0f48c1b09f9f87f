/*
 * Menu item tying a reset row to a Section; getTitle reads that Section's name, so setSection must
 * be called before getTitle.
 */
package com.wellatec.manual.model.menu;

import com.wellatec.manual.model.manual.Section;

public class ResetProgressItem extends MenuItem {

    private Section section;

    @Override
    public String getTitle() {
        return this.section.getSection();
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }
}
