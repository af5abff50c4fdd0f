/*
 * Binds a list of bank cards to rows that each show the card's name and an image loaded from its
 * ImgPic address. A row view is inflated only when none is offered for reuse, and its child views
 * are fetched through V.get.
 */
package com.ralnoza.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.model.BankCardListData;
import com.ralnoza.driver.widget.imageview.BaseImageView;
import com.micro.cache.image.MicroImageLoader;
import com.micro.other.MicroAdapter;
import com.micro.utils.L;
import com.micro.utils.V;
import com.micro.view.annotation.ContentView;

import java.util.List;

@ContentView(R.layout.item_layout_bank_card)
public class BankCardAdapter extends MicroAdapter<BankCardListData> {

    private Context context;
    private List<BankCardListData> list;

    public BankCardAdapter(Context context, List<BankCardListData> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BankCardListData bankcardlistdata = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_bank_card, null);
        }
        BaseImageView item_iv_bank_card = (BaseImageView) V.get(convertView, R.id.item_iv_bank_card);
        TextView item_tv_bank_name = (TextView) V.get(convertView, R.id.item_tv_bank_name);
        // For a null entry nothing is bound, and the row is returned just as it was inflated or
        // recycled.
        if (bankcardlistdata != null) {
            // Prefixing "" turns a null Name into the text "null" instead of throwing.
            item_tv_bank_name.setText("" + bankcardlistdata.Name);
            
            MicroImageLoader mAbImageLoader = MicroImageLoader.getInstance(context);
            L.I("bankcardlistdata.ImgPic" + bankcardlistdata.ImgPic);
            // The image address gets the same "" prefix, so a null ImgPic is passed to the loader
            // as the string "null".
            mAbImageLoader.display(item_iv_bank_card, "" + bankcardlistdata.ImgPic);
        }
        return convertView;
    }

}
