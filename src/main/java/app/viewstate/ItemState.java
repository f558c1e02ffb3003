package app.viewstate;

import android.graphics.Rect;

import java.lang.ref.WeakReference;
import java.util.List;

public interface ItemState {
    int getIndex();

    /**
     * Returns the live list that addRect and clearRects modify.
     */
    List getRects();

    void setPinned(boolean z);

    /**
     * Boxed so callers can pass null, which the implementation treats as leave unchanged.
     */
    void setEnabled(Boolean bool);

    void setFocused(boolean z);

    void setIndex(int i);

    void clearRects();

    void setVisible(boolean z);

    boolean isVisible();

    void setOwner(WeakReference weakReference);

    void setDirty(Boolean bool);

    WeakReference getOwner();

    void addRect(Rect rect);

    void setHidden(boolean z);

    int getOffset();

    boolean isRecycled();

    int getLength();
}
