/*
 * Implements ItemState over plain public fields that callers may also change directly, with no
 * synchronization.
 */
package app.viewstate;

import android.graphics.Rect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ItemStateImpl implements ItemState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public boolean enabled;
    public boolean focused;
    public boolean fresh;
    public final ArrayList history;
    public boolean hidden;
    public int index;
    public boolean pinned;
    public int length;
    public int offset;
    public WeakReference owner;
    public boolean recycled;
    public final ArrayList rects;
    public boolean visible;

    public ItemStateImpl() {
        // index reads -1 until setIndex is called; fresh starts true and every other boolean flag
        // starts false.
        this.index = -1;
        this.fresh = true;
        this.history = new ArrayList();
        this.rects = new ArrayList();
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final List getRects() {
        // Returns the live backing list, so a caller's additions or clears change this state, and
        // the effects of addRect and clearRects show through it.
        return this.rects;
    }

    @Override
    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public final void setEnabled(Boolean enabled) {
        // A null argument leaves enabled at its current value instead of failing on unboxing.
        if (enabled == null) {
            return;
        }
        this.enabled = enabled.booleanValue();
    }

    @Override
    public final void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public final void clearRects() {
        this.rects.clear();
    }

    @Override
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final void setOwner(WeakReference weakReference) {
        this.owner = weakReference;
    }

    @Override
    public final void setDirty(Boolean dirty) {
    }

    @Override
    public final WeakReference getOwner() {
        // This is null until setOwner is called, and the referent itself may be cleared by the
        // garbage collector at any time.
        return this.owner;
    }

    @Override
    public final void addRect(Rect rect) {
        this.rects.add(rect);
    }

    @Override
    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public final int getOffset() {
        // offset, length and recycled have no setter here; they stay 0, 0 and false unless their
        // public fields are assigned directly.
        return this.offset;
    }

    @Override
    public final boolean isRecycled() {
        return this.recycled;
    }

    @Override
    public final int getLength() {
        return this.length;
    }
}
