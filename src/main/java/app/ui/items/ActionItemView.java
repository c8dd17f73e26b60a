package app.ui.items;

import app.callbacks2.CallbackAdapter;
import app.ui.base.BaseItemView;
import app.ui.base.ItemData;
import app.util.MiscUtils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.MeActivity;

/**
 * View cho hàng action (tiêu đề, tiêu đề phụ và sự kiện click)
 */
public final class ActionItemView extends BaseItemView implements View.OnClickListener {
    public TextView titleView;
    public TextView subtitleView;
    public TextView extraView;
    
    
    public ActionItemView(Context context) {
        super(context);
    }
    
    /**
     * Inflates item_action into this view and caches its children; bind null-checks each of them
     * before use.
     */
    @Override public void initView() {
        LayoutInflater.from(context).inflate(R.layout.item_action, this);
        // Padding starts at 20dp on every side; bind switches to horizontal-only padding when
        // paddingDp is positive.
        setPadding(MiscUtils.dpToPx(getContext(),20),MiscUtils.dpToPx(getContext(),20),MiscUtils.dpToPx(getContext(),20),MiscUtils.dpToPx(getContext(),20));
        setGravity(Gravity.CENTER_VERTICAL);

        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        extraView = findViewById(R.id.detail); // Khởi tạo extraView
    }
    
    /**
     * Accepts only SpacerItem; the cast throws ClassCastException for any other ItemData subtype.
     */
    @Override public void bind(ItemData item) {
        SpacerItem spacerItem = (SpacerItem) item;
        this.item = spacerItem;
        bindCommon();
        
        // Áp dụng padding tùy chỉnh nếu được chỉ định
        if(spacerItem.paddingDp > 0){
            setPadding(MiscUtils.dpToPx(getContext(),spacerItem.paddingDp),0,MiscUtils.dpToPx(getContext(),spacerItem.paddingDp),0);
        }
        
        // Thiết lập tiêu đề
        if(titleView != null){
            titleView.setText(null);
        }
        // Áp dụng kích thước tiêu đề tùy chỉnh nếu được chỉ định
        if (spacerItem.titleSize > 0 && titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spacerItem.titleSize);
        }
        // Áp dụng màu tiêu đề tùy chỉnh nếu được chỉ định
        if (spacerItem.titleColor >= 0 && titleView != null) {
            titleView.setTextColor(getResources().getColor(spacerItem.titleColor));
        }
        // Áp dụng font tiêu đề tùy chỉnh nếu được chỉ định
        if (spacerItem.titleFont != null && titleView != null) {
            titleView.setTypeface(spacerItem.titleFont);
        }

        // Thiết lập tiêu đề phụ
        if(subtitleView != null){
            subtitleView.setText(null);
        }
        // Áp dụng kích thước tiêu đề phụ tùy chỉnh nếu được chỉ định
        if (spacerItem.subtitleSize > 0 && subtitleView != null) {
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spacerItem.subtitleSize);
        }
        // Áp dụng màu tiêu đề phụ tùy chỉnh nếu được chỉ định
        if (spacerItem.subtitleColor >= 0 && subtitleView != null) {
            subtitleView.setTextColor(getResources().getColor(spacerItem.subtitleColor));
        }
        // Áp dụng font tiêu đề phụ tùy chỉnh nếu được chỉ định
        if (spacerItem.subtitleFont != null && subtitleView != null) {
            subtitleView.setTypeface(spacerItem.subtitleFont);
        }

        // Ẩn extra content
        if(extraView != null){
            // The detail view is always hidden for this row type.
            extraView.setVisibility(GONE);
        }

        // The listener is reattached on every bind, so a reused view reports the item it was last
        // bound to.
        setOnClickListener(this);
    }
    
    /**
     * The listener is told first, then the callback runs; both can fire for one click. The
     * callback target must be a MeActivity, otherwise the cast throws.
     */
    @Override public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(((SpacerItem)item).itemId);
        }
        
        // Hỗ trợ lambda callback
        CallbackAdapter callback = ((SpacerItem)item).callback;
        if (callback != null) {
            ((MeActivity) callback.target).onSettingsItemClicked();
        }
    }
}
