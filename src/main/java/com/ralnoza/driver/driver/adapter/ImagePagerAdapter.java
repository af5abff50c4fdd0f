/*
 * Feeds the home-page carousel: each AdPicModel in imageList becomes one page showing the picture
 * at its ImgUrl via Universal Image Loader. getView reuses a recycled page view when one is passed
 * in. It reports taps on a picture to the AdapterOnClickListener together with that page's model
 * and position.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.AdPicModel;
import com.ralnoza.driver.driver.inter.AdapterOnClickListener;
import com.ralnoza.driver.driver.view.autoscroll.RecyclingPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页轮播pager adapter
 */

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Public and not copied, so callers can change or replace it; getCount reads its size on every
     * call and it must not be null.
     */
    public List<AdPicModel> imageList;
    //点击事件
    private AdapterOnClickListener<AdPicModel> adapterOnClickListener;

    public ImagePagerAdapter(Context context, List<AdPicModel> imageList) {
        this.context = context;
        this.imageList = imageList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing was recycled, so a page is inflated and its holder is stored
        // as the view's tag. A reused view gets its holder back from that tag.
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout params from the XML are not applied
            // here.
            view = layoutInflater.inflate(R.layout.home_image_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.home_image_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AdPicModel adPicModel = imageList.get(position);
        ImageLoader.getInstance().displayImage(adPicModel.ImgUrl, holder.imageView);
        // A new listener is set on every bind. It replaces the one from the page's previous
        // position and captures this position and model.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setAdapterOnClickListener to have been called before any tap.
                adapterOnClickListener.onClick(adPicModel, position);
            }
        });
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    public void setAdapterOnClickListener(AdapterOnClickListener<AdPicModel> adapterOnClickListener) {
        this.adapterOnClickListener = adapterOnClickListener;
    }
}
