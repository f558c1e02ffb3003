/*
 * Declares read and write access to one item's view state: index, offset, length, visibility and
 * other flags, a list of Rect bounds and a weak owner reference.
 */
package app.viewstate;

import android.graphics.Rect;

import java.lang.ref.WeakReference;
import java.util.List;

public interface ItemState {
    int getIndex();

    List getRects();

    void setPinned(boolean pinned);

    void setEnabled(Boolean enabled);

    void setFocused(boolean focused);

    void setIndex(int index);

    void clearRects();

    void setVisible(boolean visible);

    boolean isVisible();

    void setOwner(WeakReference weakReference);

    void setDirty(Boolean dirty);

    WeakReference getOwner();

    void addRect(Rect rect);

    void setHidden(boolean hidden);

    int getOffset();

    boolean isRecycled();

    int getLength();
}
