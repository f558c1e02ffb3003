package com.esafirm.imagepicker.features;

/* Stand-in for com.esafirm.imagepicker (not served): when the picker returns its result. */
public enum ReturnMode {
    NONE,
    ALL,
    CAMERA_ONLY,
    GALLERY_ONLY
}
