package com.misavik.getitdone.Database.Entities;

import java.util.Objects;

/**
 * A user-made event category: a name and an icon id from the icon pack.
 */
public class Category {

    /**
     * Stays 0 until set. The DAO insert turns 0 into a database-chosen id.
     */
    private int id;
    private String name;
    private int iconId;

    public Category(String name, int iconId) {
        this.name = name;
        this.iconId = iconId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Compares id, name and icon.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Category))
            return false;
        Category ref = (Category) obj;
        return id == ref.id && iconId == ref.iconId && Objects.equals(name, ref.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, iconId);
    }
}
