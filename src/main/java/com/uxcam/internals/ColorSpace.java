package com.uxcam.internals;

/**
 * Pixel layouts of the encoder's pictures: for each component its plane and how far its width and
 * height are shifted (subsampled) against the picture's.
 */
public enum ColorSpace {
    YUV420(new int[]{0, 1, 2}, new int[]{0, 1, 1}, new int[]{0, 1, 1}),
    YUV422(new int[]{0, 1, 2}, new int[]{0, 1, 1}, new int[]{0, 0, 0}),
    YUV444(new int[]{0, 1, 2}, new int[]{0, 0, 0}, new int[]{0, 0, 0});

    public final int componentCount;
    public final int[] componentPlane;
    public final int[] widthShift;
    public final int[] heightShift;

    ColorSpace(int[] componentPlane, int[] widthShift, int[] heightShift) {
        this.componentCount = componentPlane.length;
        this.componentPlane = componentPlane;
        this.widthShift = widthShift;
        this.heightShift = heightShift;
    }
}
