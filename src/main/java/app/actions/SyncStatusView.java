package app.actions;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import app.ui.base.BaseItemView;
import app.ui.base.ItemData;

/**
 * The settings row of the cloud backup ({@link SyncState}): its label and sync message. Signed out, a
 * tap starts the sign-in ({@link ShowPickerAction}); signed in, it opens the account sheet
 * ({@link ShowDialogAction}).
 */
public final class SyncStatusView extends BaseItemView {
    public final Activity activity;
    public TextView labelView;
    public TextView messageView;

    public SyncStatusView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        labelView = new TextView(getContext());
        messageView = new TextView(getContext());
        texts.addView(labelView);
        texts.addView(messageView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public void bind(ItemData item) {
        SyncState state = (SyncState) item;
        this.item = state;
        bindCommon();
        labelView.setText(state.label);
        messageView.setText(state.message);
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            setOnClickListener(new ShowPickerAction(this));
        } else {
            setOnClickListener(new ShowDialogAction(this));
        }
    }
}
