/*
 * Immutable song record that JsonUtils.getSongs and DBHelper.load both build by position. The
 * constructor's order (id, catId, categoryName, artist, mp3Url, imageBig, imageSmall, mp3Name,
 * duration, description) must match the JSON keys they read and DBHelper's COLUMNS. Since all
 * fields are strings, swapping two parameters would swap those fields without any error.
 */
package com.melbeza.item;

public class ItemSong {

    private final String id, catId, categoryName, artist, mp3Url, imageBig, imageSmall, mp3Name, duration, description;

    public ItemSong(String id, String catId, String categoryName, String artist, String mp3Url, String imageBig,
                    String imageSmall, String mp3Name, String duration, String description) {
        this.id = id;
        this.catId = catId;
        this.categoryName = categoryName;
        this.artist = artist;
        this.mp3Url = mp3Url;
        this.imageBig = imageBig;
        this.imageSmall = imageSmall;
        this.mp3Name = mp3Name;
        this.duration = duration;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getCatId() {
        return catId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getArtist() {
        return artist;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public String getImageBig() {
        return imageBig;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getMp3Name() {
        return mp3Name;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }
}
