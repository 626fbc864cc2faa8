package com.torroza.adapter;

/**
 * One entry of the navigation drawer: a title and an optional drawable id (0 means no icon).
 */
public class NavDrawerItem {

    private String title;
    private int icon;

    public NavDrawerItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }
}
