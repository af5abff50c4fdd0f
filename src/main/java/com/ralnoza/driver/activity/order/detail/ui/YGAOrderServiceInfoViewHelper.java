/*
 * Assembles the service-info panel of an order detail screen from an order entity and a service
 * entity. The constructor inflates the panel and binds the info container and the navigation
 * strip. It then wires the strip's click to the NaviClick callback and builds the rows. Rows come
 * from orderInfoViews, which branches first on the service status and then on orderType. It adds
 * icon rows from YGAOrderServiceInfoItemViewCreator and highlighted sentence rows from
 * YGAOrderServiceInfoTextItemViewCreator, and it sets whether the navigation strip is visible.
 * Callers take the finished panel from getView.
 */
package com.ralnoza.driver.activity.order.detail.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jryghq.framework.ui.toast.YGFToastManager;
import com.ralnoza.driver.R;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderInfoEntity;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceEntity;

public class YGAOrderServiceInfoViewHelper {

    private View mView;
    private Context mContext;
    /**
     * Optional; with a null callback, taps on the navigation strip do nothing.
     */
    private NaviClick mNaviClick;

    private int orderType;
    private YGSOrderInfoEntity infoEntity;
    private YGSOrderServiceEntity serviceEntity;
    private LinearLayout innerInfoLL;
    private LinearLayout naviLL;


    public static YGAOrderServiceInfoViewHelper create(Context context, YGSOrderInfoEntity infoEntity,
                                                       YGSOrderServiceEntity serviceEntity, int orderType, NaviClick mNaviClick) {
        return new YGAOrderServiceInfoViewHelper(context, infoEntity, serviceEntity, orderType, mNaviClick);
    }


    public YGAOrderServiceInfoViewHelper(Context context, YGSOrderInfoEntity infoEntity,
                                         YGSOrderServiceEntity serviceEntity, int orderType, NaviClick mNaviClick) {
        this.mContext = context;
        this.infoEntity = infoEntity;
        this.serviceEntity = serviceEntity;
        this.orderType = orderType;
        this.mNaviClick = mNaviClick;
        // Inflated before initView because initView looks up the panel's children in this view.
        mView = LayoutInflater.from(context).inflate(R.layout.yga_ayout_order_service_info, null);
        initView();
        initData();
    }

    private void initView() {
        innerInfoLL = (LinearLayout) mView.findViewById(R.id.ll_inner_order_info);
        naviLL = (LinearLayout) mView.findViewById(R.id.ll_navi);
        initAction();
    }

    private void initData() {
        naviViewEnable();
        orderInfoViews();
    }

    private void initAction() {
        naviLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNaviClick != null) {
                    mNaviClick.onClick();
                }
            }
        });


    }

    public View getView() {
        return mView;
    }

    /**
     * Returns true when the order status is anything but 4, or when it is 4 and the service status
     * is 1 or 3. A null infoEntity gives false, and serviceEntity is read only in the status-4
     * branch.
     */
    private boolean naviViewEnable() {
        if (infoEntity != null) {
            if (infoEntity.getOrder_status() != 4) {
                return true;
            } else {
                if (serviceEntity.getService_status() == 1 || serviceEntity.getService_status() == 3) {
                    return true;
                }
            }
        }

        return false;
    }

    private void orderInfoViews() {
        // Clears any earlier rows first so that a repeated call does not stack duplicates.
        innerInfoLL.removeAllViews();
        // The service status picks the rows. Statuses 0, 2 and 4 hide navigation and 1 and 3 show
        // it; any other value keeps the strip's layout visibility.
        switch (serviceEntity.getService_status()) {
            case 0:
                // Only orderType 4 with a non-empty day count gets the day suffix; every other
                // case shows the time alone.
                if (orderType == 4) {
                    if (!TextUtils.isEmpty(infoEntity.getUse_days())) {
                        String content = infoEntity.getUse_time_format() + "     共##天";
                        // The marker's index is taken before the replacement, so it marks the
                        // start of the inserted day count. Example: time "10:00" gives "10:00
                        // 共##天", the marker sits at 11, and a day count of "12" is highlighted
                        // from 11 to 13.
                        int beginIndex = content.indexOf("##");
                        content = content.replace("##", infoEntity.getUse_days());
                        innerInfoLL.addView(YGAOrderServiceInfoItemViewCreator.creatInfoItem(mContext,
                                R.drawable.yga_icon_sj, content, beginIndex, beginIndex + infoEntity.getUse_days().length()));
                    } else {
                        innerInfoLL.addView(YGAOrderServiceInfoItemViewCreator.creatInfoItem(mContext, R.drawable.yga_icon_sj, infoEntity.getUse_time_format()));
                    }
                } else {
                    innerInfoLL.addView(YGAOrderServiceInfoItemViewCreator.creatInfoItem(mContext, R.drawable.yga_icon_sj, infoEntity.getUse_time_format()));
                }
                // Start and end address rows are added only when the address is non-empty.
                if (!TextUtils.isEmpty(infoEntity.getStart_address()))
                    innerInfoLL.addView(YGAOrderServiceInfoItemViewCreator.creatInfoItem(mContext, R.drawable.yga_icon_green, infoEntity.getStart_address()));
                if (!TextUtils.isEmpty(infoEntity.getEnd_address())) {
                    innerInfoLL.addView(YGAOrderServiceInfoItemViewCreator.creatInfoItem(mContext, R.drawable.yga_icon_red, infoEntity.getEnd_address()));
                }

                // The row text adds the flight status in parentheses when there is one, but the
                // copy action puts only the bare flight number on the clipboard.
                if (!TextUtils.isEmpty(infoEntity.getFlight_number())) {
                    innerInfoLL.addView(YGAOrderServiceInfoItemViewCreator.creatInfoItem(mContext, R.drawable.yga_icon_hb,
                            TextUtils.isEmpty(infoEntity.getFlight_status()) ? infoEntity.getFlight_number() : infoEntity.getFlight_number() + "(" + infoEntity.getFlight_status() + ")",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText(null, infoEntity.getFlight_number()));
                                    // Casts the context to Activity, so the helper needs an
                                    // Activity context whenever a flight row can appear.
                                    YGFToastManager.showToast("航班号已复制", R.drawable.ygf_icon_dh, (Activity) mContext);
                                }
                            }, true));
                }

                naviLL.setVisibility(View.GONE);
                break;

            case 1:
                // orderType 5 shows a single sentence that highlights both the time and the start
                // address. Other types list the time row, the optional flight row and a pick-up
                // sentence.
                if (orderType == 5) {
                    StringBuffer contentSb = new StringBuffer()
                            .append("请于  ")
                            .append(infoEntity.getUse_time_format())
                            .append("  之前到达  ")
                            .append(infoEntity.getStart_address()).append("  接乘客");
                    innerInfoLL.addView(YGAOrderServiceInfoTextItemViewCreator.creatInfoItem(mContext,
                            contentSb.toString(), infoEntity.getUse_time_format(), infoEntity.getStart_address()));
                } else {
                    innerInfoLL.addView(YGAOrderServiceInfoItemViewCreator.creatInfoItem(mContext, R.drawable.yga_icon_sj, infoEntity.getUse_time_format()));
                    if (!TextUtils.isEmpty(infoEntity.getFlight_number())) {
                        innerInfoLL.addView(YGAOrderServiceInfoItemViewCreator.creatInfoItem(mContext, R.drawable.yga_icon_hb,
                                TextUtils.isEmpty(infoEntity.getFlight_status()) ? infoEntity.getFlight_number() : infoEntity.getFlight_number() + "(" + infoEntity.getFlight_status() + ")",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setPrimaryClip(ClipData.newPlainText(null, infoEntity.getFlight_number()));
                                        YGFToastManager.showToast("航班号已复制", R.drawable.ygf_icon_dh, (Activity) mContext);
                                    }
                                }, true));
                    }
                    StringBuffer contentSb = new StringBuffer()
                            .append("去  ")
                            .append(infoEntity.getStart_address())
                            .append("  接乘客");
                    innerInfoLL.addView(YGAOrderServiceInfoTextItemViewCreator.creatInfoItem(mContext,
                            contentSb.toString(), infoEntity.getStart_address()));
                }
                naviLL.setVisibility(View.VISIBLE);
                break;

            case 2:
                // For orderType 5 the time and flight rows are skipped, and only the arrival
                // sentence is shown.
                if (orderType != 5) {
                    innerInfoLL.addView(YGAOrderServiceInfoItemViewCreator.creatInfoItem(mContext, R.drawable.yga_icon_sj, infoEntity.getUse_time_format()));
                    if (!TextUtils.isEmpty(infoEntity.getFlight_number())) {
                        innerInfoLL.addView(YGAOrderServiceInfoItemViewCreator.creatInfoItem(mContext, R.drawable.yga_icon_hb,
                                TextUtils.isEmpty(infoEntity.getFlight_status()) ? infoEntity.getFlight_number() : infoEntity.getFlight_number() + "(" + infoEntity.getFlight_status() + ")",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setPrimaryClip(ClipData.newPlainText(null, infoEntity.getFlight_number()));
                                        YGFToastManager.showToast("航班号已复制", R.drawable.ygf_icon_dh, (Activity) mContext);
                                    }
                                }, true));
                    }
                }

                StringBuffer contentSb = new StringBuffer();
                contentSb.append("已到达  ");
                contentSb.append(infoEntity.getStart_address());
                contentSb.append("  等待乘客上车，");
                // The destination clause and its highlight are added only when an end address
                // exists.
                if (!TextUtils.isEmpty(infoEntity.getEnd_address())) {
                    contentSb.append("即将去往  ").append(infoEntity.getEnd_address());
                    innerInfoLL.addView(YGAOrderServiceInfoTextItemViewCreator.creatInfoItem(mContext, contentSb.toString(), infoEntity.getStart_address(), infoEntity.getEnd_address()));
                } else {
                    innerInfoLL.addView(YGAOrderServiceInfoTextItemViewCreator.creatInfoItem(mContext, contentSb.toString(), infoEntity.getStart_address()));
                }
                naviLL.setVisibility(View.GONE);
                break;
            case 3:
                // orderType 4 shows the time row and a fixed reminder instead of a drop-off
                // sentence.
                if (orderType != 4) {
                    // Reuses the contentSb declared in case 2, because every case shares the
                    // switch block's scope; here it is only assigned.
                    contentSb = new StringBuffer()
                            .append("送乘客至  ")
                            .append(infoEntity.getEnd_address());
                    innerInfoLL.addView(YGAOrderServiceInfoTextItemViewCreator.creatInfoItem(mContext,
                            contentSb.toString(), infoEntity.getEnd_address()));
                } else {
                    innerInfoLL.addView(YGAOrderServiceInfoItemViewCreator.creatInfoItem(mContext,
                            R.drawable.yga_icon_sj, infoEntity.getUse_time_format()));
                    innerInfoLL.addView(YGAOrderServiceInfoTextItemViewCreator.creatInfoItem(mContext,
                            "请在全部服务结束时，操作到达目的地"));
                }
                naviLL.setVisibility(View.VISIBLE);
                break;
            case 4:
                naviLL.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Runs after the switch, so orderType 4 never shows the navigation strip, whatever the
        // service status.
        if (orderType == 4) {
            naviLL.setVisibility(View.GONE);
        }
    }

    /**
     * Callback fired when the navigation strip is tapped.
     */
    public interface NaviClick {
        void onClick();
    }
}
