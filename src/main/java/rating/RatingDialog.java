package rating;

import androidx.appcompat.app.AppCompatDialog;
import model.RatingInfo;

import config.RatingConfig;

import app.engage.RateUsManager.RatingTracker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.StarCheckView;

import java.util.Locale;

public abstract class RatingDialog {
    public AppCompatDialog dialog;
    public TextView title;
    public TextView subtitle;
    public ImageView icon;
    public StarCheckView star1;
    public StarCheckView star2;
    public StarCheckView star3;
    public StarCheckView star4;
    public StarCheckView star5;
    public TextView skipButton;
    public RatingConfig config;
    public LinearLayout actionLayout;
    public int rating;

    public static boolean isIndonesian(Locale locale) {
        if (locale != null) {
            try {
                String country = locale.getCountry();
                String language = locale.getLanguage();
                String countryCode = "ID";
                if (!TextUtils.isEmpty(country) && country.equalsIgnoreCase(countryCode)) {
                    return true;
                } else if (!TextUtils.isEmpty(language) && language.toLowerCase().startsWith("in")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public final void animateIcon(final int drawable) {
        ImageView imageView = icon;
        if (imageView != null) {
            imageView.animate().scaleX(0.2f).scaleY(0.2f).alpha(0.2f).setDuration(120).setListener(
                    new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            try {
                                icon.setImageResource(drawable);
                                icon.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(120);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    public final class StarClickListener implements View.OnClickListener {
        public final RatingInfo data;
        public final RatingDialogView dialog;
        public final RatingTracker tracker;

        public StarClickListener(RatingDialogView ratingDialog, RatingInfo ratingData,
                                 RatingTracker tracker) {
            this.dialog = ratingDialog;
            this.data = ratingData;
            this.tracker = tracker;
        }

        public void onClick(View view) {
            // RTL design
            if (data.rtl && !data.forceLtr) {
                StarCheckView firstStar = dialog.star1;
                synchronized (firstStar) {
                    firstStar.b = firstStar.c;
                    firstStar.postInvalidate();
                }
                switch (view.getId()) {
                    case R.id.star1:
                        if (dialog.rating == 5) {
                            dialog.rating = 4;
                            dialog.star1.setCheck(false);
                        } else {
                            dialog.rating = 5;
                            dialog.star1.setCheck(true);
                            dialog.star2.setCheck(true);
                            dialog.star3.setCheck(true);
                            dialog.star4.setCheck(true);
                            dialog.star5.setCheck(true);
                        }
                        dialog.updateState(view.getContext(), data, tracker);
                        break;

                    case R.id.star2:
                        if (dialog.rating == 4) {
                            dialog.rating = 3;
                            dialog.star2.setCheck(false);
                        } else {
                            dialog.rating = 4;
                            dialog.star1.setCheck(false);
                            dialog.star2.setCheck(true);
                            dialog.star3.setCheck(true);
                            dialog.star4.setCheck(true);
                            dialog.star5.setCheck(true);
                        }
                        dialog.updateState(view.getContext(), data, tracker);
                        break;

                    case R.id.star3:
                        if (dialog.rating == 3) {
                            dialog.rating = 2;
                            dialog.star3.setCheck(false);
                        } else {
                            dialog.rating = 3;
                            dialog.star1.setCheck(false);
                            dialog.star2.setCheck(false);
                            dialog.star3.setCheck(true);
                            dialog.star4.setCheck(true);
                            dialog.star5.setCheck(true);
                        }
                        dialog.updateState(view.getContext(), data, tracker);
                        break;

                    case R.id.star4:
                        if (dialog.rating == 2) {
                            dialog.rating = 1;
                            dialog.star4.setCheck(false);
                        } else {
                            dialog.rating = 2;
                            dialog.star1.setCheck(false);
                            dialog.star2.setCheck(false);
                            dialog.star3.setCheck(false);
                            dialog.star4.setCheck(true);
                            dialog.star5.setCheck(true);
                        }
                        dialog.updateState(view.getContext(), data, tracker);
                        break;

                    case R.id.star5:
                        if (dialog.rating == 1) {
                            dialog.rating = 0;
                            dialog.star5.setCheck(false);
                        } else {
                            dialog.rating = 1;
                            dialog.star1.setCheck(false);
                            dialog.star2.setCheck(false);
                            dialog.star3.setCheck(false);
                            dialog.star4.setCheck(false);
                            dialog.star5.setCheck(true);
                        }
                        dialog.updateState(view.getContext(), data, tracker);
                        break;
                }
                //If LTR design
            } else {
                StarCheckView lastStar = dialog.star5;
                synchronized (lastStar) {
                    lastStar.b = lastStar.c;
                    lastStar.postInvalidate();
                }

                switch (view.getId()) {
                    case R.id.star1:
                        if (dialog.rating == 1) {
                            dialog.rating = 0;
                            dialog.star1.setCheck(false);
                        } else {
                            dialog.rating = 1;
                            dialog.star1.setCheck(true);
                            dialog.star2.setCheck(false);
                            dialog.star3.setCheck(false);
                            dialog.star4.setCheck(false);
                            dialog.star5.setCheck(false);
                        }
                        dialog.updateState(view.getContext(), data, tracker);
                        break;

                    case R.id.star2:
                        if (dialog.rating == 2) {
                            dialog.rating = 1;
                            dialog.star2.setCheck(false);
                        } else {
                            dialog.rating = 2;
                            dialog.star1.setCheck(true);
                            dialog.star2.setCheck(true);
                            dialog.star3.setCheck(false);
                            dialog.star4.setCheck(false);
                            dialog.star5.setCheck(false);
                        }
                        dialog.updateState(view.getContext(), data, tracker);
                        break;

                    case R.id.star3:
                        if (dialog.rating == 3) {
                            dialog.rating = 2;
                            dialog.star3.setCheck(false);
                        } else {
                            dialog.rating = 3;
                            dialog.star1.setCheck(true);
                            dialog.star2.setCheck(true);
                            dialog.star3.setCheck(true);
                            dialog.star4.setCheck(false);
                            dialog.star5.setCheck(false);
                        }
                        dialog.updateState(view.getContext(), data, tracker);
                        break;

                    case R.id.star4:
                        if (dialog.rating == 4) {
                            dialog.rating = 3;
                            dialog.star4.setCheck(false);
                        } else {
                            dialog.rating = 4;
                            dialog.star1.setCheck(true);
                            dialog.star2.setCheck(true);
                            dialog.star3.setCheck(true);
                            dialog.star4.setCheck(true);
                            dialog.star5.setCheck(false);
                        }
                        dialog.updateState(view.getContext(), data, tracker);
                        break;

                    case R.id.star5:
                        if (dialog.rating == 5) {
                            dialog.rating = 4;
                            dialog.star5.setCheck(false);
                        } else {
                            dialog.rating = 5;
                            dialog.star1.setCheck(true);
                            dialog.star2.setCheck(true);
                            dialog.star3.setCheck(true);
                            dialog.star4.setCheck(true);
                            dialog.star5.setCheck(true);
                        }
                        dialog.updateState(view.getContext(), data, tracker);
                        break;
                }
            }
        }
    }
}
