package com.wellatec.manual.model.menu;

/**
 * One entry of a drawer menu section; its title is the button or row text.
 */
public class MenuItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
