package me.com.synetra.components.calender

import java.time.LocalDate

/**
 * 要渲染为轮盖子项的单个日期条目
 */
data class DateItem(
    val date: LocalDate,
    val displayText: String,
    val index: Int
)
