package app.action

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ads.MiscHelpers
import app.billing.IapManager
import app.plugin.util.StringDecoder
import app.text.TextFormatter
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.banner.ViewPager2Banner

class BannerAdapter(val context: Context, banner: ViewPager2Banner) :
    RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {
    val items: List<BannerItem> by lazy {
        BannerItemsFactory.createItems(context)
    }

    var firstPageAnimator: ObjectAnimator? = null

    var selectedAnimator: ObjectAnimator? = null

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val card: CardView = itemView.findViewById(R.id.card)
        val description: TextView = itemView.findViewById(R.id.description)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        val element = items[position]
        holder.description.text =  Html.fromHtml(element.tips)
        var viewId = R.layout.banner_item1
        val type = element.type
        for (bannerItem in items) {
            if (bannerItem.type == element.type) {
                viewId = bannerItem.layoutId
                break
            }
        }
        val newView = LayoutInflater.from(context).inflate(viewId, null);
        holder.card.removeAllViews()
        holder.card.addView(newView)
        if (type == 2) {
            newView.findViewById<TextView>(R.id.rectanglePause).text =
                TextFormatter.format(arrayOf<Any>(), 1, context.getString(R.string.ad_rect_6), "", "")
            newView.findViewById<TextView>(R.id.rectanglePlay).text =
                TextFormatter.format(arrayOf<Any>(), 1, context.getString(R.string.ad_rect_6), "", "")

        } else if (type == 3) {
            newView.findViewById<TextView>(R.id.text)
                .run {
                    text = TextFormatter.format(arrayOf<Any>(), 1, context.getString(R.string.ad_rect_7), "", "")
                }
        } else {
            with (newView) {
                try {
                    val view = findViewById<View>(R.id.image)
                    view.clearAnimation()
                    val animator = ObjectAnimator.ofFloat(
                        view, StringDecoder.decode("", ""), 1f, 0f, 1f
                    )
                    firstPageAnimator = animator
                    firstPageAnimator?.duration = 500 /* Duration in milliseconds */
                    firstPageAnimator?.repeatCount = 4 /* Plays 5 times (0: once, 1: twice, ..) */
                    firstPageAnimator?.addListener(VisibilityAnimatorListener(view))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        with(newView.findViewById<ImageView?>(R.id.icon)) {
            if (this != null) {
                MiscHelpers.setImageFromResource(this, R.drawable.ic_bonus)
            }
        }

        //设置滑动组件的案例动画
        if (element.isNeedAnim) {
            val switchContainer = newView.findViewById<View?>(R.id.switchContainer)
            if (switchContainer != null) {
                with(switchContainer) {
                    val switch = findViewById<SwitchCompat>(R.id.switch1)
                    val switchTips = findViewById<TextView>(R.id.switchTips)
                    // Find touch area as we need animate it
                    val eventTouch = findViewById<View?>(R.id.image)
                    if (eventTouch != null) {
                        val animator = ObjectAnimator.ofFloat(
                            eventTouch, StringDecoder.decode("", ""), 1f, 0f, 1f
                        )
                        selectedAnimator = animator
                        selectedAnimator?.duration = 500 /* Duration in milliseconds */
                        selectedAnimator?.repeatCount =
                            4 /* Plays 5 times (0: once, 1: twice, ..) */
                        selectedAnimator?.addListener(
                            SwitchAnimatorListener(
                                eventTouch,
                                switch,
                                switchTips, this@BannerAdapter
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.banner_item, parent, false)
        return BannerViewHolder(view)
    }

    fun onPageSelected(startEndAnim: Int) {
        IapManager.logDebug("onPageSelected startEndAnim = $startEndAnim")
        if(items[startEndAnim].isNeedAnim) {
            selectedAnimator?.cancel()
            selectedAnimator?.reverse()
            selectedAnimator?.start()
            IapManager.logDebug("onPageSelected animator = $selectedAnimator")
        }

        if (startEndAnim == 0) {
            IapManager.logDebug("onPageSelected animator0 = $firstPageAnimator")
            firstPageAnimator?.start()
        }
    }


    object BannerItemsFactory {
        fun createItems(context: Context) = listOf(
            BannerItem(
                type = 1, layoutId = R.layout.banner_item1, tips = TextFormatter.format(
                    arrayOf<Any>(), 1, context.getString(
                        R.string.how_to_use_rectangle_mgc_btn_tips
                    ), "", ""
                ), isNeedAnim = false
            ),
            BannerItem(
                type = 2, layoutId = R.layout.banner_item2, tips = TextFormatter.format(
                    arrayOf<Any>(), 1, context.getString(
                        R.string.how_to_use_rectangle_mgc_long_click_tips
                    ), "", ""
                ), isNeedAnim = false
            ),
            BannerItem(
                type = 3, layoutId = R.layout.banner_item3, tips = context.getString(
                    R.string.how_to_use_joystick_mgc_tips
                ), isNeedAnim = true
            )
        )
    }
}
