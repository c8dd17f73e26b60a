package app.ui.items;

import app.callbacks2.CallbackAdapter;
import app.ui.base.BaseItemView;
import app.ui.base.ItemData;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.MeActivity;

/**
 * View cho hàng văn bản
 */
public final class TextItemView extends BaseItemView implements View.OnClickListener {
    public TextView textView;
    
    public TextItemView(Context context) {
        super(context);
    }
    
    @Override public void initView() {
        LayoutInflater.from(context).inflate(R.layout.item_text, this);
        textView = findViewById(R.id.text);
    }
    
    /**
     * Unlike the other row views, this bind does not call bindCommon and does not apply padding or
     * minimum height.
     */
    @Override public void bind(ItemData item) {
        TextItem textItem = (TextItem) item;
        this.item = textItem;
        textView.setText(textItem.text);
        // Áp dụng kích thước tiêu đề tùy chỉnh nếu được chỉ định
        if (textItem.titleSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textItem.titleSize);
        }
        // Áp dụng màu tiêu đề tùy chỉnh nếu được chỉ định
        if (textItem.titleColor >= 0) {
            textView.setTextColor(getResources().getColor(textItem.titleColor));
        }
        // Áp dụng font tiêu đề tùy chỉnh nếu được chỉ định
        if (textItem.titleFont != null) {
            textView.setTypeface(textItem.titleFont);
        }

        // The listener is reattached on every bind, so a reused view reports the item it was last
        // bound to.
        setOnClickListener(this);
    }
    
    /**
     * The listener gets the item id first, then the callback runs. The callback target must be a
     * MeActivity, otherwise the cast throws.
     */
    @Override public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(((TextItem)this.item).itemId);
        }
        
        // Hỗ trợ lambda callback
        CallbackAdapter callback = ((TextItem)this.item).callback;
        if (callback != null) {
            ((MeActivity) callback.target).onSettingsItemClicked();
        }
    }
}
