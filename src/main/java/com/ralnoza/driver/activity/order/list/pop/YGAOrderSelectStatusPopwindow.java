/*
 * Shows a full-screen drop-down that lists status strings, marks the chosen one and reports picks
 * through ItemClickCallBack. The constructor inflates the layout and wires the ListView, its
 * MyAdapter and the touch handlers. showPop displays the window below an anchor while sliding the
 * inner panel down and fading the outer layer in. dismiss reverses this with its own animation and
 * calls the platform dismiss only when the animation ends. While that exit animation runs, the
 * isAnimating flag makes further show or dismiss calls return early. A list tap updates the
 * highlight, closes the window and passes the tapped index and string to the callback.
 */
package com.ralnoza.driver.activity.order.list.pop;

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

import com.ralnoza.driver.R;

/**
 * PopupWindow展示
 */
public class YGAOrderSelectStatusPopwindow extends PopupWindow {

    //回调
    private ItemClickCallBack mItemClickCallBack;
    private Activity mContext;
    private View rootView;
    private String[] selects;
    /**
     * Only the starting selection; after construction the adapter keeps its own copy, which list
     * taps update.
     */
    private int selectPosition;
    private ListView mListView;
    private LinearLayout outLinearLayout;
    private LinearLayout inLinearLayout;
    private MyAdapter adapter;
    //动画执行标志
    private boolean isAnimating = false;

    /**
     * @param context       上下文参数
     * @param menus         数据列表
     * @param clickCallBack 点击回调方法
     */
    public YGAOrderSelectStatusPopwindow(Activity context, String[] menus, int selectPosition, ItemClickCallBack clickCallBack) {
        this.mContext = context;
        this.mItemClickCallBack = clickCallBack;
        this.selectPosition = selectPosition;
        this.selects = menus;

        rootView = LayoutInflater.from(context).inflate(R.layout.yga_layout_order_status_select_pop, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // An empty background drawable, together with outside-touchable and focusable, lets the
        // window react to outside touches and the back key on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        // initView must run first, because initData and initAction use the views it looks up.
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
                // The highlight moves before closing, so the row shows the new pick during the
                // exit animation.
                adapter.setSelectPosition(position);
                // dismiss calls onDismiss at once, so the callback gets onDismiss before
                // onItemClick. If a dismiss animation is already running, dismiss returns without
                // onDismiss, but onItemClick still fires.
                if (mContext != null && !mContext.isFinishing() && isShowing()) {
                    dismiss();
                }
                if (mItemClickCallBack != null) {
                    mItemClickCallBack.onItemClick(position, selects[position]);
                }
            }
        });
        // Touches that reach the root outside the list close the window and are consumed. A
        // gesture sends several events, but once the exit animation has started the extra dismiss
        // calls return early.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    /**
     * 显示功能项
     */
    public void showPop(final View anchor) {
        if (mContext == null) {
            return;
        }
        // isAnimating is raised only by the dismiss animation, so this returns only while the
        // window is closing.
        if (isAnimating) {
            return;
        }
        Animator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(
                outLinearLayout, PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        alphaAnimator.setDuration(300);
        // The panel starts one root height above its place. Before the root has been laid out its
        // measured height is 0, so that first slide starts with no offset.
        Animator animator = ObjectAnimator.ofFloat(inLinearLayout, "translationY", -rootView.getMeasuredHeight(),
                0f);
        animator.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        //执行动画
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // From API 24 the height is set to the space below the anchor: a 1920 px display
                // with the anchor's bottom at 300 px gives a 1620 px window. Earlier versions keep
                // MATCH_PARENT.
                if (Build.VERSION.SDK_INT >= 24) {
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);
                    int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    setHeight(h);
                }
                // The window is shown from the animation's start callback, so it appears just as
                // the slide and fade begin.
                showAsDropDown(anchor);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //重置标志位
                isAnimating = false;
            }
        });

        set.play(animator).with(alphaAnimator);

        set.start();
    }

    /**
     * popwindow消除
     */
    @Override
    public void dismiss() {
        if (mContext == null) {
            return;
        }
        if (isAnimating) {
            return;
        }
        // onDismiss fires before the exit animation starts, not after the window is gone.
        if (mItemClickCallBack != null) {
            mItemClickCallBack.onDismiss();
        }
        Animator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(
                outLinearLayout, PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        alphaAnimator.setDuration(300);
        // The slide lasts 500 ms against the 300 ms fade, so the panel keeps moving after the
        // outer layer is transparent; the set ends only when the longer animation does.
        Animator animator = ObjectAnimator.ofFloat(inLinearLayout, "translationY", 0f,
                -rootView.getMeasuredHeight());
        animator.setDuration(500);
        AnimatorSet set = new AnimatorSet();

        //执行动画
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The platform dismiss runs only here, after both animations finish, so the window
                // stays on screen for the whole exit animation.
                YGAOrderSelectStatusPopwindow.super.dismiss();
                //重置标志位
                isAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                //设置标志位，表示正在执行动画
                isAnimating = true;
            }
        });

        set.play(alphaAnimator).with(animator);
        set.start();
    }


    public interface ItemClickCallBack {
        void onItemClick(int position, String value);

        void onDismiss();
    }

    class MyAdapter extends BaseAdapter {

        private String menus[];
        private LayoutInflater mLayoutInflater;
        /**
         * Separate from the outer field; setSelectPosition updates it and redraws the rows.
         */
        private int selectPosition;


        public MyAdapter(Context context, String[] menus, int selectPosition) {
            this.mLayoutInflater = LayoutInflater.from(context);
            this.menus = menus;
            this.selectPosition = selectPosition;
        }

        public int getCount() {
            return menus.length;
        }

        public Object getItem(int position) {
            return menus[position];
        }

        public void setSelectPosition(int position) {
            this.selectPosition = position;
            notifyDataSetChanged();
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row and its cached ViewHolder from the tag when one is given, and
         * inflates a new row otherwise.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.yga_layout_order_status_select_pop_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.enable);
                holder.value = (TextView) convertView.findViewById(R.id.key);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.value.setText(menus[position]);
            // Color and icon are set in both branches because recycled rows keep the look of their
            // last position; an index outside the array, such as -1, leaves every row unmarked.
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
}
