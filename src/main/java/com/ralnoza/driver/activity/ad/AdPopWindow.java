/*
 * show copies the ad list, builds the content view in createContent and shows a full-screen popup
 * over the activity's decor view. Every dismissal runs the caller's DismissCallback. The content
 * nests a ViewPager fed by AdPagerAdapter from the copied list, a page indicator refreshed by
 * updateIndicator on each page change, and a close button. ads and indicator are shared by these
 * pieces, which is why show rebuilds the content each time it replaces the list.
 */
package com.ralnoza.driver.activity.ad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.bumptech.glide.Glide;
import com.dramerex.driver.yg_basic_service_d.entity.ad.YGSAdEntity;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告弹窗：半透明蒙层上居中显示广告图，多张时左右滑动切换；点图片打开广告链接，点关闭或蒙层关闭弹窗
 */
public class AdPopWindow extends PopupWindow {

    private final Activity activity;
    private final List<YGSAdEntity> ads = new ArrayList<>();
    private TextView indicator;

    public AdPopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        // Full-screen size with a translucent colour drawable dims the whole activity, and being
        // focusable lets the popup take key input.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(List<YGSAdEntity> adList, final DismissCallback callback) {
        // A finishing activity or a null or empty list shows nothing, and the callback is not run.
        if (activity == null || activity.isFinishing() || adList == null || adList.isEmpty()) {
            return;
        }
        // Copying means later changes to the caller's list do not reach the pager.
        ads.clear();
        ads.addAll(adList);
        setContentView(createContent());
        // Set before showing so that every dismissal reaches the callback: the close button, the
        // dim area or an image tap.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.dismiss();
                }
            }
        });
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private View createContent() {
        FrameLayout root = new FrameLayout(activity);
        // Tapping the dim area around the panel closes the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        // A clickable panel consumes taps inside it, so they do not fall through to the root's
        // dismiss.
        panel.setClickable(true);

        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new AdPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // The pager has a fixed size of 280 by 373 dp, converted to pixels for this screen.
        int width = YGFScreenUtil.dip2px(activity, 280);
        panel.addView(pager, new LinearLayout.LayoutParams(width, YGFScreenUtil.dip2px(activity, 373)));

        indicator = new TextView(activity);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        indicator.setPadding(0, YGFScreenUtil.dip2px(activity, 8), 0, 0);
        panel.addView(indicator);
        // Sets the starting text for page 0, for example "1/3" for three ads; later pages update
        // through onPageSelected.
        updateIndicator(0);

        TextView close = new TextView(activity);
        close.setText("×");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        int closeSize = YGFScreenUtil.dip2px(activity, 40);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(closeSize, closeSize);
        closeParams.topMargin = YGFScreenUtil.dip2px(activity, 8);
        panel.addView(close, closeParams);

        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    private void updateIndicator(int position) {
        // The indicator is hidden for a single ad; position is zero-based, so the second of three
        // ads shows "2/3".
        indicator.setVisibility(ads.size() > 1 ? View.VISIBLE : View.GONE);
        indicator.setText((position + 1) + "/" + ads.size());
    }

    private class AdPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final YGSAdEntity ad = ads.get(position);
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // An ad without an image URL leaves a blank page.
            if (!TextUtils.isEmpty(ad.getImg_url())) {
                Glide.with(activity).load(ad.getImg_url()).into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only ads with a link react to a tap; opening the link also closes the popup.
                    if (!TextUtils.isEmpty(ad.getLink_url())) {
                        YGSStartActivityManager.openWebViewActivity(ad.getLink_url());
                        dismiss();
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }

    public interface DismissCallback {
        void dismiss();
    }
}
