package app.dialog2

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.PositiveButtonClickListener
import app.callbacks.DialogActionHandler
import app.callbacks.ImageClickListener
import app.callbacks.LazyBindingInit
import app.engage.AppListHelper
import app.engage.ConfigHelper
import app.engage.EventLogger
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import app.support.LazyFactory
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.ui.actions.ValueSupplier

class AppChooseDialog(
    context: Context,
    val selectedItem: String?,
    val onItemSelected: (AppListHelper.AppInfo) -> Unit,
):AppCompatDialog(context, R.style.TransparentDialog){
    companion object{
        const val ZERO_VALUE=0
    }

    val scope = CoroutineScope(Dispatchers.Main)
    val recyclerView: RecyclerView? by LazyFactory.create { LazyBindingInit(this, 6).invoke() as RecyclerView? }
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(
            R.layout.app_choose_dialog)
        setCanceledOnTouchOutside(true)
        val confirmBtn=findViewById<View>(R.id.confirmBtn)
        confirmBtn?.let {
            ViewUtils.setClickListener(it, PositiveButtonClickListener(this, 6))
        }
        val backButton=findViewById<View>(R.id.backButton)
        backButton?.let {
            ViewUtils.setClickListener(it,ValueSupplier(1))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView?.let {
            it.layoutManager= LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
            val allApps = AppListHelper.cachedApps.values.toList()
            val adapter = IconListAdapter(
                allApps,
                selectedItem,
                ImageClickListener(this, 4)
            )
            it.adapter = adapter
            val spacingPx = context.resources.getDimensionPixelSize(R.dimen.default_10dp)
            it.addItemDecoration(ItemSpacingDecoration(spacingPx))
        }
        findViewById<AppCompatTextView>(R.id.bt_back)?.let {
            ViewUtils.setClickListener(it,DialogActionHandler(this, 4))
        }
        EventLogger.sendParamOnce(context,StringDecoder.decode("", ""),EventLogger.join(
            StringDecoder.decode("", ""),ConfigHelper.getDeviceType(context)),StringDecoder.decode("", ""))
        EventLogger.sendParam(context,StringDecoder.decode("", ""), EventLogger.join(StringDecoder.decode("", ""),ConfigHelper.getDeviceType(context)))
        // Refresh the list whenever the app list loading state changes
        scope.launch {
            AppListHelper.loadingState.collect {
                val adapter = recyclerView?.adapter as? IconListAdapter
                adapter?.apply {
                    items = AppListHelper.cachedApps.values.toList()
                    updateSelectedIndex()
                    notifyDataSetChanged()
                }
            }
        }
    }
    /**
     * Item decoration to add spacing between items in RecyclerView
     */
    class ItemSpacingDecoration(private val spacing: Int,
                                private val vertical: Int = LinearLayoutManager.VERTICAL
        ) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (vertical == LinearLayoutManager.VERTICAL) {
                if (position < state.itemCount - 1) {
                    outRect.bottom = spacing
                }
            } else {
                if (position < state.itemCount - 1) {
                    outRect.right = spacing
                }
            }
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try{
            scope.cancel()
        }catch (ex:Throwable){
            ex.printStackTrace()
        }
    }
    override fun onStart() {
        super.onStart()
        try {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
