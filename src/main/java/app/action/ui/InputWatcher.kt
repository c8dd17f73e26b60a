/*
 * The mode fixed at construction decides how owner is cast, so each instance must be paired with
 * the matching dialog type. All the work happens after the text changes. The before and on
 * callbacks and the companion helpers do nothing.
 */
package app.action.ui

import android.text.Editable
import android.text.TextWatcher
import app.action.model.ClickTargetType
import app.dialog3.TimingSettingsSheet
import app.lifecycle.BaseDialog
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * TextWatcher for [DelayDialog] — validates tap count input and adjusts
 * the title text based on whether a valid number >= 2 is entered.
 * In any other mode it re-validates the [TimingSettingsSheet] inputs for its gesture type.
 */
internal class InputWatcher(private val owner: BaseDialog, private val mode: Int) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                val str = s.toString()
                // A count of 2 or more picks the repeat title, e.g. "3". Empty text, "0" or "1"
                // picks the holding title. Empty text is rejected before toInt, which needs the
                // text to be a valid integer.
                val isValid = str.isNotEmpty() && str.toInt() >= 2
                val dialog = owner as DelayDialog
                if (isValid) {
                    // The empty string fills the title's format argument.
                    dialog.titleText.text = dialog.context.getString(R.string.click_repeat_title, "")
                } else {
                    dialog.titleText.text = dialog.context.getString(R.string.click_holding, "")
                }
            }
            else -> {
                val dialog = owner as TimingSettingsSheet
                // Each gesture type runs its own validator, and any other type is left unchecked.
                when (dialog.gestureMode) {
                    ClickTargetType.SWIPE -> dialog.validateSwipeInputs()
                    ClickTargetType.CLICK -> dialog.validateClickInputs()
                    ClickTargetType.IRR_SWIPE -> dialog.validateIrrSwipeInputs()
                    else -> {}
                }
                return Unit
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {}
            1 -> {}
            else -> {
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {}
            1 -> {}
            else -> {
            }
        }
    }

    companion object {
        private fun onEditStart(s: CharSequence, before: Int, count: Int, after: Int) {
        }

        private fun onEditEnd(s: CharSequence, before: Int, count: Int, after: Int) {
        }

        private fun onEditChange(s: CharSequence, before: Int, count: Int, after: Int) {
        }

        private fun onEditFinish(s: CharSequence, before: Int, count: Int, after: Int) {
        }
    }
}
