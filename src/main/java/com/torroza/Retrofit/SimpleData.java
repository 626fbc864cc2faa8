package com.torroza.Retrofit;

/**
 * One option of a quiz question shown as a choice. isSelected is "Y" or "N" and starts as "N".
 */
public class SimpleData {
    private String name;
    private String isSelected = "N";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
