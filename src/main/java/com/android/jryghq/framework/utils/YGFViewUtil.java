/*
 * Loads remote images into ImageViews with Picasso, each kind with its own fallback drawable, and
 * turns a numeric score into a RatingBar value. A null or empty URL sets the fallback directly
 * without a request. Otherwise the fallback shows while loading and replaces the image if loading
 * fails.
 */
package com.android.jryghq.framework.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.android.jryghq.framework.R;
import com.squareup.picasso.Picasso;

public class YGFViewUtil {

    public static void setUserHead(Context context, ImageView iv_head, String head_pic) {
        if (!TextUtils.isEmpty(head_pic)) {
            Picasso.with(context).load(head_pic).placeholder(R.drawable.ygf_ic_detailed_head).error(R.drawable.ygf_ic_detailed_head).into(iv_head);
        } else {
            iv_head.setImageResource(R.drawable.ygf_ic_detailed_head);
        }
    }

    public static void setUserPic(Context context, ImageView iv_msg, String msgPic) {
        if (!TextUtils.isEmpty(msgPic)) {
            Picasso.with(context).load(msgPic).placeholder(R.drawable.ygf_ic_pic_default).error(R.drawable.ygf_ic_pic_default).into(iv_msg);
        } else {
            iv_msg.setImageResource(R.drawable.ygf_ic_pic_default);
        }
    }

    public static void setUserAlbumPic(Context context, ImageView iv_album, String albumPic) {
        if (!TextUtils.isEmpty(albumPic)) {
            Picasso.with(context).load(albumPic).placeholder(R.drawable.ygf_ic_logo_sy).error(R.drawable.ygf_ic_logo_sy).into(iv_album);
        } else {
            iv_album.setImageResource(R.drawable.ygf_ic_logo_sy);
        }
    }

    /**
     * 设置车标
     */

    public static void setUserCarLogo(Context context, ImageView iv_carlogo, String carLogoPic) {
        // There is no fallback here: an empty URL leaves the view's current image unchanged, and a
        // failed load sets nothing.
        if (!TextUtils.isEmpty(carLogoPic)) {
            Picasso.with(context).load(carLogoPic).into(iv_carlogo);
        }
    }

    /**
     * 设置评分，小数部分按0.5计
     */
    public static void setUserScoreRating(RatingBar iv_score_rating, double score) {
        String scoreString = String.valueOf(score);
        // String.valueOf of a double in plain notation always has a dot, e.g. "4.0", so split[1]
        // is the fractional digits.
        String[] split = scoreString.split("\\.");
        // For a non-negative score, floor keeps the whole part, e.g. 3.7 gives 3.
        double left = Math.floor(score);
        double right;
        // Any non-zero fraction adds exactly 0.5: 3.2 and 3.9 both become 3.5, and 4.0 stays 4.
        if (split[1].equals("0")) {
            //为0 即为整数
            right = 0;
        } else {
            //小数 有0.5 就加上
            right = 0.5;
        }
        double ratingResult = left + right;
        iv_score_rating.setRating((float) ratingResult);
    }
}
