/*
 * Shows a Compose wheel of day labels and reports the picked LocalDate through onDateSelected. The
 * item count comes from the inclusive span between startDate and endDate. createDateItems labels
 * dates from the later of today and startDate, clamping each one to endDate. WheelTextPicker gets
 * only the texts, and its onSelected lambda maps an index back to a date, range-checks it, then
 * stores the index before notifying the caller.
 */
package me.com.synetra.components.calender

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import me.com.bravono.R

/**
 * 默认滚轮日期选择器，显示可访问的日期。
 *
 * @param startDate 开始日期
 * @param endDate 结束日期
 * @param onDateSelected 日期选择回调
 * @param modifier 修饰符
 */
@Composable
fun DefaultWheelDatePicker(
    modifier: Modifier = Modifier,
    startDate: LocalDate,
    endDate: LocalDate,
    onDateSelected: (LocalDate) -> Unit = {},
) {
    val today = LocalDate.now()
    val context = LocalContext.current

    val daysBetween = remember(startDate, endDate) {
        // DAYS.between excludes the end, so adding 1 counts both ends: Jan 1 to Jan 3 gives 2 + 1
        // = 3, and an end before the start is coerced to 0, giving one item.
        ChronoUnit.DAYS.between(startDate, endDate).toInt().coerceAtLeast(0) + 1
    }

    // 生成日期列表：从今天（或更晚的开始日期）到结束日期
    val dateItems = remember(today, startDate, endDate) {
        // Items begin at startDate, or at today when startDate is earlier.
        createDateItems(
            startDate = maxOf(today, startDate),
            endDate = endDate,
            count = daysBetween,
            context = context
        )
    }

    // Not keyed on the dates, so it keeps its value when the range changes; it is what the wheel
    // gets back after a rejected pick.
    var selectedIndex by remember { mutableIntStateOf(0) }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // 将日期转换为display text以供WheelTextPicker使用
        val items = dateItems.map { it.displayText }

        WheelTextPicker(
            startIndex = 0,
            texts = items,
            onSelected = { newIndex ->
                if (newIndex in dateItems.indices) {
                    val selectedDate = dateItems[newIndex].date
                    // 验证日期不早于开始日期且不晚于结束日期
                    if (!selectedDate.isBefore(startDate) && !selectedDate.isAfter(endDate)) {
                        selectedIndex = newIndex
                        onDateSelected(selectedDate)
                        // Answering with newIndex accepts the pick; every other path falls through
                        // to the previous index.
                        return@WheelTextPicker newIndex
                    }
                }
                // 无效选择时保持当前索引
                selectedIndex
            }
        )
    }
}

/**
 * 创建从 [startDate] 开始的 [count] 个日期项，最多到 [endDate]。
 * 日期会根据需要被钳制，以确保不会超出 [endDate]。
 *
 * @param startDate 第一个日期
 * @param endDate 最大日期
 * @param count 创建的日期项数量
 * @param context 用于本地化字符串的上下文
 * @return 日期项列表
 */
private fun createDateItems(
    startDate: LocalDate,
    endDate: LocalDate,
    count: Int,
    context: Context
): List<DateItem> {
    val today = LocalDate.now()
    val items = ArrayList<DateItem>(count)
    var index = 0

    // count was measured from the caller's startDate, not this one, so with startDate Jan 1,
    // endDate Jan 5 and today Jan 3 the loop yields Jan 3, 4, 5, 5, 5.
    for (i in 0 until count) {
        var displayIndex = i

        // 获取当前日期
        var date = startDate.plusDays(displayIndex.toLong())
        if (date.isAfter(endDate)) date = endDate

        // 生成 display text
        val dateText = when {
            // Only today and tomorrow use string resources; other dates use default-locale short
            // names, such as "Mon 3 Jun".
            date.isEqual(today) -> context.getString(R.string.today)
            date.isEqual(today.plusDays(1)) -> context.getString(R.string.tomorrow)
            else -> {
                val dayOfWeek = date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                val day = date.dayOfMonth
                val month = date.month.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                "$dayOfWeek $day $month"
            }
        }

        items.add(DateItem(date = date, displayText = dateText, index = index++))
    }

    return items
}
