/*
 * Immutable category record; color holds a string that AdapterCat hands to Color.parseColor, such
 * as "#0769FC".
 */
package com.melbeza.item;

public class ItemCat {

    private final String categoryId, categoryName, color;

    public ItemCat(String categoryId, String categoryName, String color) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.color = color;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getColor() {
        return color;
    }
}
