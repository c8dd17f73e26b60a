package app.ui.items;

import app.callbacks2.CallbackAdapter;
import app.ui.base.BaseItemView;
import app.ui.base.ItemData;
import app.util.MiscUtils;
import app.util3.NetworkUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.MeActivity;

/**
 * View cho hàng có icon, tiêu đề và mô tả
 */
public final class IconTextItemView extends BaseItemView implements View.OnClickListener {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;

    public IconTextItemView(Context context) {
        super(context);
    }
    
    /**
     * item_banner is used only when the app does not declare RTL support and
     * NetworkUtils.isLocaleSupported returns true; every other case uses item_icon_text.
     */
    @Override public void initView() {
        int flags = context.getApplicationInfo().flags;
        // Only the FLAG_SUPPORTS_RTL bit is tested; other application flags do not affect the
        // choice of layout.
        final boolean supportsRtl = (flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        if (supportsRtl){
            LayoutInflater.from(context).inflate(R.layout.item_icon_text, this);
        }else if (NetworkUtils.isLocaleSupported(context)){
            LayoutInflater.from(context).inflate(R.layout.item_banner, this);
        }else {
            LayoutInflater.from(context).inflate(R.layout.item_icon_text, this);
        }
        // Set minimum height of 64dp
        setMinimumHeight(MiscUtils.dpToPx(getContext(), 64));
        // Thêm padding ngang 20dp
        setPadding(MiscUtils.dpToPx(getContext(),20), 0, MiscUtils.dpToPx(getContext(),20), 0);
        setGravity(Gravity.CENTER_VERTICAL);

        // Both layouts must define icon, title, subtitle and detail, because bind uses these
        // fields without null checks.
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        detailView = findViewById(R.id.detail);
    }
    
    /**
     * Accepts only IconTextItem; the cast throws for other ItemData types.
     */
    @Override public void bind(ItemData item) {
        IconTextItem iconTextItem = (IconTextItem) item;
        this.item = iconTextItem;
        bindCommon();
        
        // Áp dụng min height tùy chỉnh nếu được chỉ định
        if(iconTextItem.minHeightDp > 0){
            setMinimumHeight(MiscUtils.dpToPx(getContext(), iconTextItem.minHeightDp));
        }
        // Áp dụng padding tùy chỉnh nếu được chỉ định
        if(iconTextItem.paddingDp > 0){
            setPadding(MiscUtils.dpToPx(getContext(),iconTextItem.paddingDp),MiscUtils.dpToPx(getContext(),0),MiscUtils.dpToPx(getContext(),iconTextItem.paddingDp),MiscUtils.dpToPx(getContext(),0));
        }
        // Set the icon
        if(iconTextItem.iconResId > 0){
            iconView.setImageResource(iconTextItem.iconResId);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        // Thiết lập tiêu đề
        if(iconTextItem.textResId > 0){
            titleView.setText(iconTextItem.textResId);
        }else {
            titleView.setText(iconTextItem.text);
        }
        // Áp dụng kích thước tiêu đề tùy chỉnh nếu được chỉ định
        if (iconTextItem.titleSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, iconTextItem.titleSize);
        }
        // Áp dụng màu tiêu đề tùy chỉnh nếu được chỉ định
        if (iconTextItem.titleColor >= 0) {
            titleView.setTextColor(getResources().getColor(iconTextItem.titleColor));
        }
        // Áp dụng font tiêu đề tùy chỉnh nếu được chỉ định
        if (iconTextItem.titleFont != null) {
            titleView.setTypeface(iconTextItem.titleFont);
        }

        // Ẩn tiêu đề phụ
        subtitleView.setVisibility(GONE);

        // Thiết lập mô tả (nếu có)
        if (TextUtils.isEmpty(null)) {
            detailView.setVisibility(GONE);
        } else {
            detailView.setVisibility(VISIBLE);
            detailView.setText(null);
            // Áp dụng kích thước mô tả tùy chỉnh nếu được chỉ định
            if (iconTextItem.detailSize > 0) {
                detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, iconTextItem.detailSize);
            }
            // Áp dụng màu mô tả tùy chỉnh nếu được chỉ định
            if (iconTextItem.detailColor >= 0) {
                detailView.setTextColor(getResources().getColor(iconTextItem.detailColor));
            }
            // Áp dụng font mô tả tùy chỉnh nếu được chỉ định
            if (iconTextItem.detailFont != null) {
                detailView.setTypeface(iconTextItem.detailFont);
            }
        }
        
        // The listener is reattached on every bind, so a reused row reports the item it was last
        // bound to.
        setOnClickListener(this);
    }
    
    /**
     * The listener gets the item id first, then the callback runs. The callback target must be a
     * MeActivity, otherwise the cast throws.
     */
    @Override public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(((IconTextItem)this.item).itemId);
        }
        
        // Hỗ trợ lambda callback
        CallbackAdapter callback = ((IconTextItem)this.item).callback;
        if (callback != null) {
            ((MeActivity) callback.target).onSettingsItemClicked();
        }
    }
    
    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
