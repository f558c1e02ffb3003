package event;

import me.com.bravono.models.Area;

/**
 * Posted on the EventBus when the current area is replaced; carries the previous and the new area.
 */
public class AreaChangedEvent {
    public final Area previousArea;
    public final Area area;

    public AreaChangedEvent(Area previousArea, Area area) {
        this.previousArea = previousArea;
        this.area = area;
    }
}
