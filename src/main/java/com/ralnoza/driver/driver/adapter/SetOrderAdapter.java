/*
 * Shows one button per car model in a RecyclerView, styled by whether the driver accepts that
 * model. Clicks go to a listener that the screen supplies through setOnItemClickListener. The view
 * holder handles the click itself and reports only the position, leaving the screen to decide what
 * a click changes.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.DriverCarModelSetView;
import com.ralnoza.driver.driver.inter.RecyclerViewOnItemClickListener;

import java.util.List;

public class SetOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<DriverCarModelSetView> listData;
    /**
     * Must be set through setOnItemClickListener before any button is clicked; a click with no
     * listener set throws a NullPointerException.
     */
    private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;

    public SetOrderAdapter(Context context, List<DriverCarModelSetView> listData) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.set_order_list_item,parent,false);
        SetOrderViewHolder setOrderViewHolder = new SetOrderViewHolder(view) ;
        return setOrderViewHolder;
    }

    public class SetOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Button btn;

        public SetOrderViewHolder(View itemView) {
            super(itemView);
            btn = (Button) itemView.findViewById(R.id.set_order_btn_car_model);
            // The holder itself is the listener, so one listener object serves the row for the
            // holder's whole life, across rebindings.
            btn.setOnClickListener(this);
        }

        /**
         * Reports getPosition(), the position the holder is bound to at click time, not the one it
         * was created for.
         */
        @Override
        public void onClick(View v) {
            //把点击事件交给外部监听处理
            recyclerViewOnItemClickListener.onItemClick(v, getPosition());
        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return listData==null?0:listData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SetOrderViewHolder setOrderViewHolder = (SetOrderViewHolder)holder;
        DriverCarModelSetView model = listData.get(position);
        // A null item skips both text and colours, so a reused holder keeps the button from its
        // previous binding.
        if(model != null){
            setOrderViewHolder.btn.setText(model.CarModelName);
            // Both branches set background and text colour, so a recycled button never keeps the
            // other state's look.
            if(model.IsAccept == 1){
                setOrderViewHolder.btn.setBackgroundColor(context.getResources().getColor(R.color.color_fe6813));
                setOrderViewHolder.btn.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                setOrderViewHolder.btn.setBackgroundColor(context.getResources().getColor(R.color.white));
                setOrderViewHolder.btn.setTextColor(context.getResources().getColor(R.color.color_595959));
            }
        }
    }


    /*
     *
     *点击事件
     * */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener){
        this.recyclerViewOnItemClickListener = listener;
    }


}
