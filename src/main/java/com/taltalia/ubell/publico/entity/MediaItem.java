/*
 * A media entry holding a file path, a display name, a time text and an int type in plain mutable
 * fields. The constructor sets only path and name, so time stays null and type stays 0, the image
 * type, until the setters change them.
 */
package com.taltalia.ubell.publico.entity;

/**
 * A picture or video file; type 0 is an image, type 1 a video.
 */
public class MediaItem {
    private String path;
    private String name;
    private String time;
    private int type;

    public MediaItem(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
