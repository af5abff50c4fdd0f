/*
 * Feeds an ExpandableListView of drivers grouped by car model. Groups are DriverCarListInfo
 * entries labelled with CarModelName. Children are DriverView entries taken from itemListData at
 * the same group index. Each child row is a horizontal scroll view whose content is stretched to
 * the screen width, leaving two action buttons off-screen until swiped in. The child holder
 * handles the row's touch and click events and reports button and row taps through
 * AdapterCallback. Avatars load through a Volley ImageLoader backed by an in-memory LRU bitmap
 * cache.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.DriverCarListInfo;

import java.util.List;

public class DriverCarAdapter222 extends BaseExpandableListAdapter {
    /**
     * When true, every child row shows its checkbox. It is read only in getChildView, so a change
     * shows after the list is rebound.
     */
    public boolean flage = false;
    /**
     * When false, onTouch consumes every event except ACTION_UP, not just the release.
     */
    boolean canListViewLeftScroll = true;
    private LayoutInflater layoutInflater;
    private List<DriverCarListInfo> listData;
    /**
     * Must run parallel to listData: getChildrenCount and getChild index it by group position.
     * Group i's children are at itemListData.get(i).
     */
    private List<List<DriverCarListInfo.DriverView>> itemListData;
    public Context context;
    /**
     * Becomes the width of each row's content area, which pushes the action buttons past the right
     * edge.
     */
    private int mScreentWidth;
    ImageLoader mImageLoader;
    private AdapterCallback mCallback;

    public DriverCarAdapter222(Context context, List<DriverCarListInfo> listData, List<List<DriverCarListInfo.DriverView>> itemListData,
                               int screenWidth, AdapterCallback callback, boolean canListViewLeftScroll) {
        this.layoutInflater = LayoutInflater.from(context);
        this.listData = listData;
        this.itemListData = itemListData;
        this.context = context;
        this.mScreentWidth = screenWidth;
        this.mCallback = callback;
        this.canListViewLeftScroll = canListViewLeftScroll;
        // Each adapter instance creates its own Volley request queue and its own bitmap cache.
        RequestQueue queue = Volley.newRequestQueue(context);
        mImageLoader = new ImageLoader(queue, new BitmapCache());

    }

    // 分组条数
    @Override
    public int getGroupCount() {
        return listData.size();
    }

    // 子类条数
    @Override
    public int getChildrenCount(int groupPosition) {
        return itemListData.get(groupPosition).size();
    }

    @Override
    public DriverCarListInfo getGroup(int groupPosition) {
        return listData.get(groupPosition);
    }

    @Override
    public DriverCarListInfo.DriverView getChild(int groupPosition, int childPosition) {
        return itemListData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ViewHolderGroup groupHolder;
        // Inflates the group layout only when no recycled view is given. The holder is kept in the
        // view's tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_exlist_group, parent, false);
            groupHolder = new ViewHolderGroup();
            groupHolder.tv_group_name = convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ViewHolderGroup) convertView.getTag();
        }

        groupHolder.tv_group_name.setText(listData.get(groupPosition).CarModelName);
        return convertView;
    }

    // 复用item的view避免OOM
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.driver_car_item, null);
            viewHolder = new ViewHolder();
            viewHolder.checkboxOperateData = view.findViewById(R.id.checkbox_operate_data);
            viewHolder.driver_car_picture = view.findViewById(R.id.driver_car_picture);
            viewHolder.driver_car_manager_name_tv = view.findViewById(R.id.driver_car_manager_name_tv);
            viewHolder.driver_car_manager_phone_tv = view.findViewById(R.id.driver_car_manager_phone_tv);
            viewHolder.driver_car_manager_car_brand_tv = view.findViewById(R.id.driver_car_manager_car_brand_tv);
            viewHolder.driver_car_manager_car_num_tv = view.findViewById(R.id.driver_car_manager_car_num_tv);
            viewHolder.driver_car_manager_state_tv = view.findViewById(R.id.driver_car_manager_state_tv);
            // Item侧滑效果
            viewHolder.itemHorizontalScrollView = view.findViewById(R.id.hsv);
            viewHolder.actionLayout = view.findViewById(R.id.ll_action);
            viewHolder.btOne = view.findViewById(R.id.button1);
            viewHolder.btTwo = view.findViewById(R.id.button2);
            // The holder handles clicks from both buttons, the checkbox and the content area,
            // telling them apart by view id in onClick.
            viewHolder.btOne.setOnClickListener(viewHolder);
            viewHolder.btTwo.setOnClickListener(viewHolder);
            viewHolder.checkboxOperateData.setOnClickListener(viewHolder);

            // onTouch reads the holder back from the view's tag, which is set a few lines below.
            view.setOnTouchListener(viewHolder);
            viewHolder.normalItemContentLayout = view.findViewById(R.id.ll_content);
            viewHolder.normalItemContentLayout.setOnClickListener(viewHolder);
            // 内容区域宽度设为屏幕宽度，侧滑按钮位于屏幕外
            ViewGroup.LayoutParams lp1 = viewHolder.normalItemContentLayout
                    .getLayoutParams();
            // Done only at inflation, because a recycled row keeps its widened content. The action
            // layout always starts off-screen to the right.
            lp1.width = mScreentWidth;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final DriverCarListInfo.DriverView driverView = getChild(groupPosition, childPosition);
        // Must run on every bind. onClick and onTouch act on the holder's driverView, so a
        // recycled holder would otherwise change the previous row's record.
        viewHolder.setPosition(groupPosition, childPosition);
        viewHolder.driver_car_picture.setImageUrl(driverView.HeadPortrait, mImageLoader);
        viewHolder.driver_car_manager_name_tv.setText(driverView.Name);
        viewHolder.driver_car_manager_phone_tv.setText(driverView.Mobile);
        viewHolder.driver_car_manager_car_brand_tv.setText(driverView.VehicleTypeBrand);
        viewHolder.driver_car_manager_car_num_tv.setText(driverView.VehicleNumber);
        viewHolder.driver_car_manager_state_tv.setText(driverView.StatusName);
        // btOne's label depends on whether IsJoinGrab is 0, and btTwo's on whether IsOnline is 1.
        viewHolder.btOne.setText(driverView.IsJoinGrab == 0 ? "允许抢单" : "禁止抢单");
        viewHolder.btTwo.setText(driverView.IsOnline == 1 ? "下线" : "上线");

        // 设置【允许\禁止抢单 按钮】是否显示
        if (driverView.IsOnline == 0) {
            // The grab button is hidden for IsOnline 0 and shown for IsOnline 1.
            viewHolder.btOne.setVisibility(View.GONE);
        }
        if (driverView.IsOnline == 1) {
            viewHolder.btOne.setVisibility(View.VISIBLE);
        }

        // 设置【下线\上线按钮】是否显示
        if (driverView.enableOnLine == 1) {
            // The online/offline button appears only when enableOnLine is 1.
            viewHolder.btTwo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btTwo.setVisibility(View.GONE);
        }

        // 对于每个item，在显示前初始化为非滑动状态
        if (viewHolder.itemHorizontalScrollView.getScrollX() != 0) {
            // A recycled row may have been left swiped open, so its scroll is reset to closed
            // before display.
            viewHolder.itemHorizontalScrollView.scrollTo(0, 0);
        }
        if (flage) {
            // Visibility follows flage for every row.
            viewHolder.checkboxOperateData.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkboxOperateData.setVisibility(View.GONE);
        }
        // The checked state comes from the model, so it survives recycling. onClick keeps the
        // model in step when the user taps.
        viewHolder.checkboxOperateData.setChecked(driverView.isCheck);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * 子条目的ViewHolder，同时负责条目内按钮的点击和整个条目的触摸（侧滑）监听
     */
    private class ViewHolder implements View.OnClickListener, View.OnTouchListener {
        public CheckBox checkboxOperateData;
        public NetworkImageView driver_car_picture;
        public TextView driver_car_manager_name_tv;
        public TextView driver_car_manager_phone_tv;
        public TextView driver_car_manager_car_brand_tv;
        public TextView driver_car_manager_car_num_tv;
        public TextView driver_car_manager_state_tv;
        public Button btOne;
        public Button btTwo;
        public View actionLayout;
        public HorizontalScrollView itemHorizontalScrollView;
        public View normalItemContentLayout;

        /**
         * These three fields are set by setPosition and name the record the listeners act on.
         */
        int groupPosition;
        DriverCarListInfo.DriverView driverView;
        int childPosition;

        public void setPosition(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.driverView = itemListData.get(groupPosition).get(childPosition);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button1: {
                    // Sends the inverted value: IsJoinGrab 0 sends 1, and any other value sends 0.
                    // The model is not changed here, so the label changes only once the data is
                    // updated and rebound.
                    int isjoingrab = driverView.IsJoinGrab == 0 ? 1 : 0;
                    mCallback.clickBtnOne(driverView.Id, isjoingrab);
                    // Clears isLeftSlidingOut on every record, not only this one. The open row's
                    // scroll is reset only when it is next bound.
                    backToLeftSlidingInState();
                    break;
                }
                case R.id.button2: {
                    // IsOnline 0 sends 1, and any other value sends 0.
                    int isonline = driverView.IsOnline == 0 ? 1 : 0;
                    mCallback.clickBtnTwo(driverView.Id, isonline);
                    backToLeftSlidingInState();
                    break;
                }
                case R.id.checkbox_operate_data:
                    // The CheckBox has already flipped its own display on the click, so the model
                    // is flipped to match.
                    if (driverView.isCheck) {
                        driverView.isCheck = false;
                    } else {
                        driverView.isCheck = true;
                    }
                    break;
                case R.id.ll_content:
                    // A content tap is reported only while the row is not swiped open; a tap on an
                    // opened row does nothing.
                    if (!driverView.isLeftSlidingOut) {
                        mCallback.clickItem(driverView);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean vIsMoving = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    // 手指离开后ViewHolder的scroller会滚动到相应位置
                    boolean isFullShow = false;
                    int scrollDistance = viewHolder.itemHorizontalScrollView
                            .getScrollX();
                    int layoutDist = viewHolder.actionLayout.getWidth();
                    // Snaps at half the action width. With an action layout 200 px wide, a release
                    // at scrollX 90 closes to 0, while 120 opens fully to 200. The result is
                    // stored on the record for the content-tap check.
                    if (scrollDistance < layoutDist / 2) {
                        viewHolder.itemHorizontalScrollView.smoothScrollTo(0, 0);
                        isFullShow = false;
                        driverView.isLeftSlidingOut = isFullShow;
                    } else {
                        viewHolder.itemHorizontalScrollView.smoothScrollTo(
                                layoutDist, 0);
                        isFullShow = true;
                        driverView.isLeftSlidingOut = isFullShow;
                    }
                    // Every release returns true, whichever way the row snaps.
                    vIsMoving = true;
                    break;
                default:
                    // Returning false lets the view's own touch handling continue. Returning true
                    // consumes the event here.
                    if (canListViewLeftScroll) {
                        vIsMoving = false;
                    } else {
                        vIsMoving = true;
                    }
                    break;
            }
            // return true时不触发item的onClick
            return vIsMoving;
        }
    }

    /**
     * Holds the group title view and is stored in the group row's tag.
     */
    private static class ViewHolderGroup {
        private TextView tv_group_name;
    }

    public class BitmapCache implements ImageLoader.ImageCache {

        private LruCache<String, Bitmap> mCache;

        public BitmapCache() {
            // The cast binds to maxMemory() before the division. The budget is one eighth of the
            // maximum heap in bytes, so a 256 MB heap gives 32 MB.
            int maxSize = (int) Runtime.getRuntime().maxMemory() / 8;
            mCache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Measures each bitmap in bytes as row bytes times height, the same unit as
                    // maxSize.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }

            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            // Returns null when the URL is not cached or has been evicted, which lets the
            // ImageLoader fetch it again.
            return mCache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            mCache.put(url, bitmap);
        }

    }

    /**
     * Implemented by the list owner. The two button methods receive the record Id and the
     * requested new value, and clickItem receives the tapped record.
     */
    public interface AdapterCallback {
        public void clickBtnOne(int id, int isjoingrab);

        public void clickBtnTwo(int id, int isonline);

        public void clickItem(DriverCarListInfo.DriverView driverView);
    }

    // 将所有条目标记为未侧滑状态
    private void backToLeftSlidingInState() {
        // Walks every child list, so its cost grows with the total number of drivers.
        for (List<DriverCarListInfo.DriverView> list : itemListData) {
            for (DriverCarListInfo.DriverView driverView : list) {
                driverView.isLeftSlidingOut = false;
            }
        }
    }

}
