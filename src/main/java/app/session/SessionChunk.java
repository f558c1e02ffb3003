/*
 * Collects GestureData items for one chunk with a fixed type, ratio and capacity, scoring them as
 * they arrive.
 */
package app.session;

import java.util.ArrayList;

import ui.components.GestureData;

public final class SessionChunk {
    public ArrayList<GestureData> items;
    public final float ratio;
    public final int type;
    public int score;
    public Marker3 anchor;
    public final int capacity;

    public SessionChunk(int type, float ratio, int capacity) {
        this.type = type;
        this.ratio = ratio;
        this.capacity = capacity;
        anchor = null;
        items = new ArrayList();
    }

    /**
     * Type 0 adds 1, type 1 adds 2 and other types add 0, so items of types 0, 1 and 5 give score
     * 3.
     */
    public final void add(GestureData item) {
        items.add(item);
        if (item.getType() == 0) {
            score = score + 1;
        }
        else if  (item.getType() == 1) {
            score += 2;
        }
    }
}
