/*
 * Marks which half of a twelve-hour day a time falls in.
 */
package me.com.synetra.components.calender

enum class AmPmValue { AM, PM }
