package com.example.dell.falconmessengerchat.model;

/**
 * One image or audio message of a chat, as the gallery shows it.
 */
public class GalleryImage {

    private String mediapath;
    private String timestamp;
    private String type;

    public String getMediaPath() {
        return mediapath;
    }

    public void setMediaPath(String mediapath) {
        this.mediapath = mediapath;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
