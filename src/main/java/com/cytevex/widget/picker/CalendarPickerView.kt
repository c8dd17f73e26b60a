/*
 * Combines three NumberPickerView wheels for year, month and day into one date picker, which
 * listens to all three itself. A year or month change recomputes that month's length. When the
 * length differs, updateDayRange resizes the day wheel and clamps the chosen day to the new last
 * day. With cyclic on, the day wheel is pinned to its old value and then scrolled to the new one,
 * taking the shorter way round when the wheel wraps.
 */
package com.cytevex.widget.picker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import autoclicker.clicker.autoclickerapp.autoclickerforgames.R

import java.util.Calendar
import java.util.GregorianCalendar

import kotlinx.android.synthetic.main.layout_calendar_picker.*

class CalendarPickerView constructor(context: Context, attrs: AttributeSet) :
        LinearLayout(context, attrs), NumberPickerView.OnValueChangeListener {

    override fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int) {
        if (picker == null) return
        if (picker == yearPicker) {
            val month = monthPicker.value
            val day = dayPicker.value
            // Day 0 of a month is the last day of the month before, so with a 1-based month value
            // this gives that month's length. For month 2 in 2024 it yields Feb 29, so 29; in 2023
            // it yields 28.
            val oldDays = GregorianCalendar(oldVal, month, 0).get(Calendar.DAY_OF_MONTH)
            val newDays = GregorianCalendar(newVal, month, 0).get(Calendar.DAY_OF_MONTH)
            if (oldDays != newDays) {
                // The day wheel changes only when the length does. A day past the new end is
                // clamped, e.g. day 29 becomes 28 when moving from 2024 to 2023 in month 2.
                dayPicker.updateDayRange(if (day > newDays) newDays else day, newDays, mDisplayDays)
            }
        } else if (picker == monthPicker) {
            val year = yearPicker.value
            val day = dayPicker.value
            val oldDays = GregorianCalendar(year, oldVal, 0).get(Calendar.DAY_OF_MONTH)
            val newDays = GregorianCalendar(year, newVal, 0).get(Calendar.DAY_OF_MONTH)
            if (oldDays != newDays) {
                dayPicker.updateDayRange(if (day > newDays) newDays else day, newDays, mDisplayDays)
            }
        } else if (picker == dayPicker) {
            // a changed day needs no range update
        }
    }

    private val calendar by lazy { Calendar.getInstance() }
    // scroll to the new day instead of jumping to it
    private val cyclic = true

    // Built on first access from yearStart and yearEnd, so later changes to those fields are not
    // reflected. The defaults give 150 labels.
    private val mDisplayYears by lazy { Array(yearEnd - yearStart + 1) { "${yearStart + it}年" } }
    private val mDisplayMonths by lazy { Array(12) { "${1 + it}月" } }
    // getMaximum(DAY_OF_MONTH) is 31 for the Gregorian calendar, so this holds 31 labels and
    // passes the length checks in updateDayRange for any month.
    private val mDisplayDays by lazy { Array(Calendar.getInstance().getMaximum(Calendar.DAY_OF_MONTH)) { "${1 + it}日" } }

    var yearStart = 1950
    var yearEnd = 2099

    init {
        // Must run first, because the synthetic picker references below resolve against views in
        // the inflated layout.
        View.inflate(context, R.layout.layout_calendar_picker, this)
        gravity = Gravity.CENTER_HORIZONTAL

        yearPicker.setOnValueChangedListener(this)
        monthPicker.setOnValueChangedListener(this)
        dayPicker.setOnValueChangedListener(this)
        // Both typefaces come from the same font; the selected row differs only by bold style.
        val normalTypeface = Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.NORMAL)
        val selectedTypeface = Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.BOLD)
        yearPicker.setContentNormalTextTypeface(normalTypeface)
        monthPicker.setContentNormalTextTypeface(normalTypeface)
        dayPicker.setContentNormalTextTypeface(normalTypeface)
        yearPicker.setContentSelectedTextTypeface(selectedTypeface)
        monthPicker.setContentSelectedTextTypeface(selectedTypeface)
        dayPicker.setContentSelectedTextTypeface(selectedTypeface)
    }

    // Resets the wheel to 1..newSpan with the given labels, then moves the selection to day, which
    // both callers keep within 1..newSpan.
    fun NumberPickerView.updateDayRange(day: Int, newSpan: Int, newDisplayedVales: Array<String>?) {
        if (newDisplayedVales == null) throw IllegalArgumentException("newDisplayedVales should not be null.")
        if (newDisplayedVales.size == 0) throw IllegalArgumentException("newDisplayedVales's length should not be 0.")
        if (newDisplayedVales.size < newSpan) throw IllegalArgumentException("newDisplayedVales's length should not be less than newSpan.")
        // The span before the change decides the order of the two assignments below.
        val currentSpan = this.maxValue - this.minValue + 1
        val oldValue = this.value
        this.minValue = 1
        if (newSpan > currentSpan) {
            this.displayedValues = newDisplayedVales
            this.maxValue = newSpan
        } else {
            this.maxValue = newSpan
            this.displayedValues = newDisplayedVales
        }
        if (cyclic) {
            val oldCyclicValue = this.refineValue(if (oldValue < 1) 1 else oldValue, this.lowerLimit, this.upperLimit, this.wrapSelectorWheel && this.wrapEnabled);
            val newCyclicValue = this.refineValue(day, this.lowerLimit, this.upperLimit, this.wrapSelectorWheel && this.wrapEnabled);
            var diff: Int;
            if (this.wrapSelectorWheel && this.wrapEnabled) {
                diff = newCyclicValue - oldCyclicValue;
                // With wrapping, a jump longer than half a turn goes the other way. With 31 items,
                // old 31 and new 1 give -30, which becomes +1, one step forward.
                if (diff < -this.getOneRecycleSize() / 2 || diff > this.getOneRecycleSize() / 2) if (diff > 0) diff -= this.getOneRecycleSize() else diff += this.getOneRecycleSize();
            } else {
                diff = newCyclicValue - oldCyclicValue
            }
            // Pinning the old value first makes scrollByItems animate from the previous day to the
            // new one instead of jumping.
            this.value = oldCyclicValue;
            if (oldCyclicValue != newCyclicValue) {
                this.scrollByItems(diff);
            }
        } else {
            this.value = day
        }
    }

    fun setOnDateChangedListener(listener: OnDateChangedListener) {}

    interface OnDateChangedListener {

    }
}
