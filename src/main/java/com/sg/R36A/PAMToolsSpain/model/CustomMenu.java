package com.sg.R36A.PAMToolsSpain.model;

/**
 * One row of the navigation drawer: its name and the drawable resource of its icon.
 */
public class CustomMenu {
    private final String name;
    private final int icon;

    public CustomMenu(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
