package me.com.bravono.databinding

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import me.com.bravono.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The swipe rows bind their two includes: the row content first, the action menu second. */
@RunWith(RobolectricTestRunner::class)
class SwipeMenuBindingTest {

    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    )

    @Test
    fun itemAndGroupRowsBindContentThenAction() {
        val item = SwipeMenuItemBinding.inflate(inflater)
        assertNotNull(item.content.title)
        assertNotNull(item.action.textView)
        assertSame(item.content.root, item.swipeLayout.getChildAt(0))
        assertSame(item.action.root, item.swipeLayout.getChildAt(1))

        val group = SwipeMenuGroupBinding.inflate(inflater)
        assertSame(group.content.root, group.swipeLayout.getChildAt(0))
        assertSame(group.action.root, group.swipeLayout.getChildAt(1))
    }
}
