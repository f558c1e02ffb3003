package com.esafirm.imagepicker.model;

/* Stand-in for com.esafirm.imagepicker (not served): a picked image, as a file on the device. */
public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
