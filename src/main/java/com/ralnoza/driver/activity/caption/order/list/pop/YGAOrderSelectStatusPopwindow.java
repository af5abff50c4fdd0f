/*
 * Shows a full-width drop-down list of status labels below an anchor view, with the current choice
 * highlighted, and reports the picked index and label through ItemClickCallBack. The constructor
 * inflates the layout and then runs initView, initData and initAction in that order, because the
 * adapter needs the ListView and the listeners need the adapter. showPop and the overridden
 * dismiss play mirrored animations: the background fades and the inner list slides vertically by
 * the root's measured height. The shared isAnimating flag makes calls to showPop or dismiss return
 * early while a dismiss animation is running, and the window is only really closed once that
 * animation ends.
 */
package com.ralnoza.driver.activity.caption.order.list.pop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.ralnoza.driver.R;

public class YGAOrderSelectStatusPopwindow extends PopupWindow {

    private MyAdapter adapter;
    private String[] selects;
    private int selectPosition;
    private View rootView;
    private Activity mContext;
    private ItemClickCallBack mItemClickCallBack;
    private LinearLayout outLinearLayout;
    private ListView mListView;
    private LinearLayout inLinearLayout;

    /**
     * Set to true only when a dismiss animation starts and back to false when a show or dismiss
     * animation ends. It is the guard checked by both showPop and dismiss.
     */
    private boolean isAnimating = false;

    public YGAOrderSelectStatusPopwindow(Activity context, String[] selects, int select, ItemClickCallBack callBack) {
        super();
        this.mContext = context;
        this.mItemClickCallBack = callBack;
        this.selectPosition = select;
        this.selects = selects;
        rootView = LayoutInflater.from(context).inflate(R.layout.yga_layout_order_status_select_pop, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The initial height is the full screen height; showPop may replace it with the space
        // below the anchor on API 24 and above.
        int h = YGFScreenUtil.getScreenHeight(context);
        setHeight(h);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set together with outside-touchable and focusable so that
        // outside touches and the back key close the popup on platform versions that need a
        // background for this.
        setBackgroundDrawable(new BitmapDrawable());
        initView();
        initData();
        initAction();
    }

    private void initView() {
        mListView = (ListView) rootView.findViewById(R.id.list);
        outLinearLayout = (LinearLayout) rootView.findViewById(R.id.outLinearLayout);
        inLinearLayout = (LinearLayout) rootView.findViewById(R.id.inLinearLayout);
    }

    private void initData() {
        adapter = new MyAdapter(mContext, selects, selectPosition);
        mListView.setAdapter(adapter);
    }

    private void initAction() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the highlight first so that the list already shows the new choice while
                // it animates out.
                adapter.setSelectPosition(position);
                // Dismissal is skipped when the activity is finishing. Because dismiss itself
                // calls onDismiss, the callback normally sees onDismiss before onItemClick.
                if (mContext != null && !mContext.isFinishing()) {
                    if (YGAOrderSelectStatusPopwindow.this.isShowing()) {
                        YGAOrderSelectStatusPopwindow.this.dismiss();
                    }
                }
                if (mItemClickCallBack != null) {
                    // The position indexes selects directly, so the adapter rows and the array
                    // must stay the same length.
                    mItemClickCallBack.onItemClick(position, selects[position]);
                }
            }
        });

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the root view, outside the list rows, closes the popup,
                // and returning true consumes the event.
                YGAOrderSelectStatusPopwindow.this.dismiss();
                return true;
            }
        });
    }

    public void showPop(final View view) {
        if (mContext == null) {
            return;
        }
        if (isAnimating) {
            return;
        }
        // Measurement is done only once, when the root has not been laid out yet. 1 << 29 is used
        // as the AT_MOST bound because it is a large size that still fits in the MeasureSpec size
        // bits. The resulting height sets how far the list slides.
        if (rootView.getMeasuredHeight() == 0) {
            // Measure with a large upper bound to get the content's natural size
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(1 << 29, View.MeasureSpec.AT_MOST);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(1 << 29, View.MeasureSpec.AT_MOST);
            rootView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        //属性动画--背景动画
        ObjectAnimator objectAnimatorOne = ObjectAnimator.ofPropertyValuesHolder(outLinearLayout, PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        objectAnimatorOne.setDuration(300);

        //属性动画--列表动画
        ObjectAnimator objectAnimatorTwo = ObjectAnimator.ofFloat(inLinearLayout, "translationY", -rootView.getMeasuredHeight(), 0);
        objectAnimatorTwo.setDuration(300);

        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // On API 24 and above, the window height is cut to the space from the anchor's
                // visible bottom to the screen bottom. For example, with a 1920 px screen and an
                // anchor bottom at 300 px, the height becomes 1620.
                if (Build.VERSION.SDK_INT >= 24) {
                    //android7.0以上的处理
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    setHeight(h);
                }

                // The window is shown when the animation starts, so the first animated frame is
                // already inside the popup.
                showAsDropDown(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }
        });
        animSet.play(objectAnimatorTwo).with(objectAnimatorOne);
        animSet.start();
    }

    @Override
    public void dismiss() {
        if (mContext == null) {
            return;
        }
        // This guard lets overlapping requests, such as a row click and a root touch, start only
        // one closing animation.
        if (isAnimating) {
            return;
        }
        if (mItemClickCallBack != null) {
            mItemClickCallBack.onDismiss();
        }

        //属性动画--背景动画
        ObjectAnimator objectAnimatorOne = ObjectAnimator.ofPropertyValuesHolder(outLinearLayout, PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        objectAnimatorOne.setDuration(300);

        //属性动画--列表动画
        ObjectAnimator objectAnimatorTwo = ObjectAnimator.ofFloat(inLinearLayout, "translationY", 0, -rootView.getMeasuredHeight());
        // The slide runs for 500 ms against a 300 ms fade, so the set ends, and the window closes,
        // after the longer slide.
        objectAnimatorTwo.setDuration(500);

        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The parent class dismiss is what actually removes the window. Calling
                // this.dismiss here would start the animation again.
                YGAOrderSelectStatusPopwindow.super.dismiss();
                isAnimating = false;

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }
        });
        animSet.play(objectAnimatorOne).with(objectAnimatorTwo);
        animSet.start();
    }

    /**
     * Keeps its own copy of the selected index, separate from the outer field, and only this copy
     * is updated when a row is clicked.
     */
    class MyAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;
        private String[] menus;
        private int selectPosition;

        public MyAdapter(Context context, String[] menus, int selectPosition) {
            this.mLayoutInflater = LayoutInflater.from(context);
            this.menus = menus;
            this.selectPosition = selectPosition;
        }

        @Override
        public int getCount() {
            return menus.length;
        }

        @Override
        public Object getItem(int position) {
            return menus[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The refresh redraws the visible rows so that the highlight moves to the new position.
         */
        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are reused through a ViewHolder stored in the view tag, which saves
            // repeating findViewById on recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.yga_layout_order_status_select_pop_item, null);
                holder.icon = convertView.findViewById(R.id.enable);
                holder.value = convertView.findViewById(R.id.key);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.value.setText(menus[position]);
            // Both branches set the color and the icon, because a recycled row may still carry the
            // selected style from its previous position.
            if (position == selectPosition) {
                holder.value.setTextColor(Color.parseColor("#ff653b"));
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.value.setTextColor(Color.parseColor("#999999"));
                holder.icon.setVisibility(View.GONE);
            }
            return convertView;
        }

        final class ViewHolder {
            ImageView icon;
            TextView value;
        }
    }

    /**
     * Implemented by the caller: onItemClick receives the chosen index and its label, and
     * onDismiss runs when a dismiss animation begins.
     */
    public interface ItemClickCallBack {
        void onItemClick(int position, String name);

        void onDismiss();
    }


}
