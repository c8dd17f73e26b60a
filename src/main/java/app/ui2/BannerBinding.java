package app.ui2;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import autoclicker.clicker.clickerapp.autoclickerforgames.widget.banner.DashPointIndicator;
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.banner.ViewPager2Banner;

/** Views of the tips banner of the accessibility guide. */
public final class BannerBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView titleText;
    public final DashPointIndicator indicator;
    public final ImageView icArrow;
    public final RecyclerView rvBanner;
    public final TextView txtArrow;
    public final ViewPager2Banner viewPager;

    public BannerBinding(ConstraintLayout root, AppCompatTextView titleText, DashPointIndicator indicator,
            ImageView icArrow, RecyclerView rvBanner, TextView txtArrow, ViewPager2Banner viewPager) {
        this.root = root;
        this.titleText = titleText;
        this.indicator = indicator;
        this.icArrow = icArrow;
        this.rvBanner = rvBanner;
        this.txtArrow = txtArrow;
        this.viewPager = viewPager;
    }
}
