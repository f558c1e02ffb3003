package me.com.bravono.data.api.responses.area;

import me.com.bravono.models.Area;

/** The answer to an area load: the area of the geohash, or none when the load failed. */
public class AreaLoadResult {

    private final Area area;

    public AreaLoadResult(Area area) {
        this.area = area;
    }

    public boolean isSuccessful() {
        return area != null;
    }

    public Area getArea() {
        return area;
    }
}
