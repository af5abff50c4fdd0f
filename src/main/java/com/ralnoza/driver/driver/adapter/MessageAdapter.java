/*
 * Shows message rows in a RecyclerView from a list of MessageModel, using the message_item layout.
 * onBindViewHolder fills title and send time for every row. It shows the picture and brief only
 * when they are non-empty and shows the new-message marker only for unread messages. Every
 * optional view gets its visibility set on each bind, so recycled rows never keep another
 * message's picture, brief or marker.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.MessageModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Used as given and must not be null, since getItemCount calls size() on it without a check.
     */
    private List<MessageModel> listData;


    public MessageAdapter(Context context, List<MessageModel> listData) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.message_item, parent, false);
        MessageViewHolder messageViewHolder = new MessageViewHolder(view);
        return messageViewHolder;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MessageViewHolder.
        MessageViewHolder mHolder = (MessageViewHolder) holder;
        MessageModel messageModel = listData.get(position);

        // Universal Image Loader loads the picture into iv_pic. A null or empty imageUrl hides the
        // picture so a recycled row does not show the previous message's image.
        if (!TextUtils.isEmpty(messageModel.imageUrl)) {
            ImageLoader.getInstance().displayImage(messageModel.imageUrl, mHolder.iv_pic);
            mHolder.iv_pic.setVisibility(View.VISIBLE);
        } else {
            mHolder.iv_pic.setVisibility(View.GONE);
        }
        mHolder.tv_title.setText(messageModel.title);
        // The brief line collapses with GONE when empty, so the row takes no space for it.
        if (!TextUtils.isEmpty(messageModel.brief)) {
            mHolder.tv_message.setText(messageModel.brief);
            mHolder.tv_message.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_message.setVisibility(View.GONE);
        }
        mHolder.tv_time.setText(messageModel.sendTime);
        //是否已读
        if (messageModel.readed) {
            // Read messages hide the new-message marker; unread ones show it.
            mHolder.iv_new_message.setVisibility(View.GONE);
        } else {
            mHolder.iv_new_message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the row views once per holder; tv_look_detail is looked up here but not written by
     * onBindViewHolder.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time, tv_title, tv_message, tv_look_detail;
        public ImageView iv_pic, iv_new_message;

        public MessageViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            iv_new_message = (ImageView) itemView.findViewById(R.id.iv_new_message);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            tv_look_detail = (TextView) itemView.findViewById(R.id.tv_look_detail);
        }
    }
}
