package app.session;

import com.uxcam.internals.ColorSpace;

public final class ChromaLayout {
    public final ColorSpace format;
    public final int height;
    public final int[][] blockCounts;
    public final int width;

    public ChromaLayout(int width, int height, int[][] mbs, ColorSpace format) {
        this.width = width;
        this.height = height;
        this.blockCounts = mbs;
        this.format = format;
    }

    /**
     * Right shift truncates, so an odd height with shift 1 rounds down.
     */
    public final int chromaHeight(int component) {
        return this.height >> this.format.heightShift[component];
    }

    public final int chromaWidth(int component) {
        return this.width >> this.format.widthShift[component];
    }

    /**
     * Sums the samples of components that share a plane, then allocates one array per non-empty
     * plane. blockCounts is indexed in compacted plane order, not by plane number. On 16x16, a component
     * with both shifts 1 adds 8*8=64 samples.
     */
    public static ChromaLayout create(int width, int height, ColorSpace colorSpace) {
        int[] planeSizes = new int[4];
        for (int component = 0; component < colorSpace.componentCount; component++) {
            int plane = colorSpace.componentPlane[component];
            planeSizes[plane] = planeSizes[plane] + ((width >> colorSpace.widthShift[component]) * (height >> colorSpace.heightShift[component]));
        }
        int planeIndex = 0;
        int planeCount = 0;
        for (int plane = 0; plane < 4; plane++) {
            planeCount += planeSizes[plane] != 0 ? 1 : 0;
        }
        int[][] planes = new int[planeCount][];
        for (int plane = 0; plane < 4; plane++) {
            int size = planeSizes[plane];
            if (size != 0) {
                planes[planeIndex] = new int[size];
                planeIndex++;
            }
        }
        return new ChromaLayout(width, height, planes, colorSpace);
    }
}
