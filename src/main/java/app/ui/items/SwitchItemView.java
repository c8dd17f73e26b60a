package app.ui.items;

import app.callbacks2.CallbackAdapter;
import app.ui.base.BaseItemView;
import app.ui.base.ItemData;
import app.util.MiscUtils;
import app.util3.NetworkUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.MeActivity;

/**
 * View cho hàng có công tắc
 */
public final class SwitchItemView extends BaseItemView implements View.OnClickListener {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public SwitchCompat switchView;

    
    public SwitchItemView(Context context) {
        super(context);
    }
    
    /**
     * item_switch_product is used only when the app does not declare RTL support and
     * NetworkUtils.isLocaleSupported returns true; otherwise item_switch is used.
     */
    @Override public void initView() {
        int flags = context.getApplicationInfo().flags;
        final boolean supportsRtl = (flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        if (supportsRtl){
            LayoutInflater.from(context).inflate(R.layout.item_switch, this);
        }else if (NetworkUtils.isLocaleSupported(context)){
            LayoutInflater.from(context).inflate(R.layout.item_switch_product, this);
        }else {
            LayoutInflater.from(context).inflate(R.layout.item_switch, this);
        }
        // Set minimum height of 64dp
        setMinimumHeight(MiscUtils.dpToPx(getContext(), 64));
        // Thêm padding ngang 20dp
        setPadding(MiscUtils.dpToPx(getContext(),20), 0, MiscUtils.dpToPx(getContext(),20), 0);
        setGravity(Gravity.CENTER_VERTICAL);

        // Both layouts must define icon, title, subtitle and switchCompat, because bind uses these
        // fields without null checks.
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        switchView = findViewById(R.id.switchCompat);
    }
    
    /**
     * Accepts only SwitchItem; the cast throws for other ItemData types.
     */
    @Override public void bind(ItemData item) {
        SwitchItem switchItem = (SwitchItem) item;
        this.item = switchItem;
        bindCommon();
        
        // Áp dụng min height tùy chỉnh nếu được chỉ định
        if(switchItem.minHeightDp > 0){
            setMinimumHeight(MiscUtils.dpToPx(getContext(), switchItem.minHeightDp));
        }
        // Áp dụng padding tùy chỉnh nếu được chỉ định
        if(switchItem.paddingDp > 0){
            setPadding(MiscUtils.dpToPx(getContext(),switchItem.paddingDp),MiscUtils.dpToPx(getContext(),0),MiscUtils.dpToPx(getContext(),switchItem.paddingDp),MiscUtils.dpToPx(getContext(),0));
        }

        // The icon is hidden for every switch row, whatever the item holds.
        iconView.setVisibility(GONE); // Đảm bảo icon bị ẩn

        // Thiết lập văn bản
        if(switchItem.textResId > 0){
            titleView.setText(switchItem.textResId);
        }else {
            titleView.setText(switchItem.text);
        }
        // Áp dụng kích thước tiêu đề tùy chỉnh nếu được chỉ định
        if (switchItem.titleSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, switchItem.titleSize);
        }
        // Áp dụng màu tiêu đề tùy chỉnh nếu được chỉ định
        if (switchItem.titleColor >= 0) {
            titleView.setTextColor(getResources().getColor(switchItem.titleColor));
        }
        // Áp dụng font tiêu đề tùy chỉnh nếu được chỉ định
        if (switchItem.titleFont != null) {
            titleView.setTypeface(switchItem.titleFont);
        }

        // Ẩn tiêu đề phụ
        subtitleView.setVisibility(GONE);

        // Thiết lập trạng thái công tắc
        boolean checked = switchItem.checked;
        // The switch mirrors the item's flag; onToggle later reports that same stored flag.
        switchView.setChecked(checked);
        
        setOnClickListener(this);
    }
    
    /**
     * A click anywhere on the row reports the item's stored checked value, not the switch widget's
     * live state. The callback target must be a MeActivity.
     */
    @Override public void onClick(View view) {
        if (listener != null) {
            listener.onToggle(((SwitchItem)this.item).itemId, ((SwitchItem)this.item).checked);
        }
        
        // Hỗ trợ lambda callback
        CallbackAdapter callback = ((SwitchItem)this.item).callback;
        if (callback != null) {
            ((MeActivity) callback.target).onSettingsItemClicked();
        }
    }

    @Override
    public String getContent() {
        return String.valueOf(((SwitchItem)this.item).checked);
    }
}
