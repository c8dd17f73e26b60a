package app.config

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DialogActionHandler
import app.callbacks.StringHolder
import app.clicker.menu.ScenarioSaver
import app.dialog.AppDialogBase
import app.lifecycle.BaseDialog
import app.scenario.Scenario
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import userconfig.helper.ControlMenuTracker

/**
 * The save dialog of the control menu: the scenario's name in a one-row list and a save button that
 * stores the menu's scenario and actions under that name. [onClosed] runs when the dialog is gone.
 * With [realParent] it was opened on leaving or switching the menu: once saved, the menu switches to
 * the scenario asked for ([ControlMenuTracker.overlay]) or leaves.
 */
class ProviderConfig(
    context: Context,
    scenario: Scenario,
    private val onClosed: () -> Any?,
    private val realParent: Boolean
) : BaseDialog(context) {

    class Binding(
        val scrollView: NestedScrollView,
        val nameList: RecyclerView,
        val saveButton: TextView,
        val cancelButton: TextView
    )

    private var binding: Binding? = null

    fun requireBinding(): Binding = checkNotNull(binding)

    private val nameAdapter = NameAdapter(this, NameAdapter.Entry(scenario.name))

    fun adapter(): NameAdapter = nameAdapter

    override fun createDialog(): AppCompatDialog {
        return AppDialogBase(context, R.layout.dialog_save_scenario, 24).apply {
            setCanceledOnTouchOutside(true)
            setOnCancelListener { dismiss() }
        }
    }

    override fun bindDialog(dialog: AppCompatDialog) {
        val b = Binding(
            dialog.findViewById(R.id.scroll_view)!!,
            dialog.findViewById(R.id.save_name_list)!!,
            dialog.findViewById(R.id.save_confirm)!!,
            dialog.findViewById(R.id.save_cancel)!!
        )
        b.nameList.layoutManager = LinearLayoutManager(context)
        b.nameList.adapter = nameAdapter
        b.saveButton.setOnClickListener { save() }
        b.cancelButton.setOnClickListener { dismiss() }
        binding = b
        refreshSaveButton()
    }

    /** The save button is enabled while the name is not blank. */
    fun refreshSaveButton() {
        binding?.saveButton?.isEnabled = !nameAdapter.scenario?.title.isNullOrBlank()
    }

    private fun save() {
        val model = ControlMenuTracker.menuState?.model ?: return
        val name = nameAdapter.scenario?.title?.trim().orEmpty()
        if (name.isEmpty()) return
        binding?.saveButton?.isEnabled = false
        lifecycleScope.launch(Dispatchers.IO) {
            ScenarioSaver(model, name) { onSaved() }.save(this)
        }
    }

    private fun onSaved() {
        dismiss()
        if (!realParent) return
        val menu = ControlMenuTracker.menuState ?: return
        val next = ControlMenuTracker.overlay
        if (ControlMenuTracker.lastKnownPosB == 1 && next != null) {
            ControlMenuTracker.overlay = null
            menu.switchScenario(next, true)
        } else {
            menu.requestStart()
        }
    }

    override fun onDestroy() {
        onClosed()
    }

    /** The one row of the dialog: the name being edited, reported through [DialogActionHandler] kind 7. */
    class NameAdapter(private val owner: ProviderConfig, @JvmField var scenario: Entry?) :
        RecyclerView.Adapter<NameAdapter.Holder>() {

        class Entry(@JvmField var title: String)

        class Holder(val input: AppCompatEditText) : RecyclerView.ViewHolder(input)

        override fun getItemCount(): Int = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val input = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_save_name, parent, false) as AppCompatEditText
            val onChanged = DialogActionHandler(owner, 7)
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString() != scenario?.title) onChanged.invoke(StringHolder(s.toString()))
                }
            })
            return Holder(input)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.input.setText(scenario?.title.orEmpty())
            holder.input.setSelection(holder.input.text?.length ?: 0)
            owner.refreshSaveButton()
        }

        // A change of the name (with a payload) keeps the field as typed and refreshes the save button.
        override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) onBindViewHolder(holder, position) else owner.refreshSaveButton()
        }
    }
}
