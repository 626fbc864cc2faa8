package com.torroza.Retrofit;

/**
 * A user tagged in the post being edited (a chip of the tag list).
 */
public class TagData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
