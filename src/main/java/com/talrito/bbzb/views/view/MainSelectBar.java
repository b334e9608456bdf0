package com.talrito.bbzb.views.view;

/**
 * One bottom tab: its title and the icon resource ids for the normal and selected states.
 */
public class MainSelectBar {
    public String title;
    public int icon;
    public int selectIcon;
    public String extra;

    public MainSelectBar(String title, int icon, int selectIcon, String extra) {
        this.title = title;
        this.icon = icon;
        this.selectIcon = selectIcon;
        this.extra = extra;
    }
}
