package rating;

import androidx.appcompat.app.AppCompatDialog;
import model.RatingInfo;

import config.RatingConfig;

import app.engage.RateUsManager.RatingTracker;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.StarCheckView;

public final class RatingDialogView extends RatingDialog {
    public View rootView;

    public RatingDialogView() {
    }

    public final AppCompatDialog createDialog(Context context, RatingInfo data, RatingConfig config,
                                  RatingTracker tracker) {
        AppCompatDialog dialogV = new AppCompatDialog(context, 0);
        View view;
        if (data.rtl && !data.forceLtr) {
            view = LayoutInflater.from(context).inflate(R.layout.app_rating_dialog_rtl, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.app_rating_dialog_ltr, null);
            // RTL design
            if (data.rtl) {
                ImageView flippedImage = view.findViewById(2131362585);
                flippedImage.setScaleX(-1.0f);
            }
        }

        View contentContainer = (RelativeLayout) view.findViewById(R.id.content_container);
        icon = (ImageView) view.findViewById(R.id.app_rating_dialog_image);
        TextView headerView = (TextView) view.findViewById(2131362595);
        actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
        skipButton = (TextView) view.findViewById(R.id.skip_button);
        this.title = (TextView) view.findViewById(R.id.title);
        subtitle = (TextView) view.findViewById(R.id.rating_dialog_subtitle);
        rootView = view.findViewById(R.id.root_view);

        if (data.darkStyle) {
            contentContainer.setBackgroundResource(R.drawable.app_rating_border_dialog_bg1);
            title.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            subtitle.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        }

        icon.setImageResource(R.drawable.app_rating_rate_us);
        subtitle.setText(data.message);
        skipButton.setEnabled(false);
        skipButton.setAlpha(0.5f);
        actionLayout.setAlpha(0.5f);
        this.star1 = (StarCheckView) view.findViewById(R.id.star1);
        this.star2 = (StarCheckView) view.findViewById(R.id.star2);
        star3 = (StarCheckView) view.findViewById(R.id.star3);
        this.star4 = (StarCheckView) view.findViewById(R.id.star4);
        star5 = (StarCheckView) view.findViewById(R.id.star5);
        // RTL design
        if (data.rtl && !data.forceLtr) {
            star1.setInitStarDrawable(R.drawable.app_rating_blank);
        } else {
            star5.setInitStarDrawable(R.drawable.app_rating_blank);
        }
        StarClickListener clickableListener2 = new StarClickListener(this, data, tracker);
        star1.setOnClickListener(clickableListener2);
        star2.setOnClickListener(clickableListener2);
        star3.setOnClickListener(clickableListener2);
        this.star4.setOnClickListener(clickableListener2);
        star5.setOnClickListener(clickableListener2);

        dialogV.supportRequestWindowFeature(1);
        dialogV.getWindow().requestFeature(1);
        dialogV.setContentView(view);
        dialogV.show();
        dialogV.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // transparent
        dialogV.getWindow().setLayout(-1, -1);

        view.postDelayed(new ExecutorHolder(config, 0), 1200L);
        return dialogV;
    }

    public final void updateState(Context context, RatingInfo data, RatingTracker tracker) {
        int iconRes = 2131231125;
        if (rating != 0) {
            int subtitleRes = 2131951939;
            int titleRes = 2131951942;
            int skipRes = 2131951934;
            switch (rating) {
                case 1:
                    config.onRatingSelected(0);
                    iconRes = 2131231126;
                    break;

                case 2:
                    config.onRatingSelected(1);
                    iconRes = 2131231127;
                    break;

                case 3:
                    config.onRatingSelected(2);
                    iconRes = 2131231128;
                    break;

                case 4:
                    subtitleRes = 2131951946;
                    titleRes = 2131951940;
                    config.onRatingSelected(3);
                    iconRes = 2131231129;
                    break;

                case 5:
                    subtitleRes = 2131951946;
                    titleRes = 2131951940;
                    config.onRatingSelected(4);
                    iconRes = R.drawable.app_rating_happy;
                    skipRes = 2131951933;
                    break;

                default:
                    // out-of-range rating: texts change, nothing is reported
                    subtitleRes = 2131951945;
                    titleRes = 2131951940;
                    break;
            }

            rootView.setVisibility(4);
            animateIcon(iconRes);
            title.setText(titleRes);
            subtitle.setText(subtitleRes);
            skipButton.setText(skipRes);
            skipButton.setEnabled(true);
            skipButton.setAlpha(1.0f);
            actionLayout.setAlpha(1.0f);
        } else {
            rootView.setVisibility(0);
            animateIcon(2131231125);
            title.setText(R.string.app_rating_dialog_title);
            subtitle.setText(data.message);
            skipButton.setEnabled(false);
            skipButton.setAlpha(0.5f);
            actionLayout.setAlpha(0.5f);
            // RTL design
            if (!data.rtl || data.forceLtr) {
                star5.setInitStarDrawable(R.drawable.app_rating_blank);
            } else {
                star1.setInitStarDrawable(R.drawable.app_rating_blank);
            }
        }
    }
}
