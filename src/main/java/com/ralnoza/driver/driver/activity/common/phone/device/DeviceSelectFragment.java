/*
 * Shows the devices from an ID-check result as a single-choice list and hands the chosen one to a
 * listener. newInstance stores the result in the argument bundle, getArguments copies its device
 * list into deviceInfoList, and initData wraps that same list in a DeviceAdapter that preselects
 * the row whose device number matches the platform serial. Tapping a row moves the selection and
 * restyles the next button. clickNext passes the selection to the DidNextCallBack set by the host,
 * or shows a toast when nothing is selected.
 */
package com.ralnoza.driver.driver.activity.common.phone.device;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.phone.device.entity.ResultAuthIdCardEntity;
import com.ralnoza.driver.driver.activity.common.phone.device.entity.ResultAuthIdCardEntity.DeviceInfo;
import com.ralnoza.driver.driver.base.BaseFragment;
import com.ralnoza.driver.driver.instantcar.amap.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectFragment extends BaseFragment implements IBindDevice {
   
    /**
     * Bundle key under which newInstance stores the serialized result and getArguments reads it
     * back.
     */
    private static final String DEVICES_KEY = "Devices_Response_Key";
    
    /**
     * Receives the chosen device in clickNext, so the host must set it through setDidNextCallBack
     * before the button can be pressed.
     */
    DidNextCallBack mDidNextCallBack;
    
    private ListView devicesListView;
    
    private Button nextBtn;
    
    /**
     * Shared with the adapter by reference, so refilling it in getArguments changes what the
     * adapter shows.
     */
    private List<DeviceInfo> deviceInfoList = new ArrayList<DeviceInfo>();
    
    private DeviceAdapter mDeviceAdapter;
    
    public DeviceSelectFragment() {
        
    }

    /**
     * Passing the result through the arguments bundle lets the fragment rebuild its list from that
     * bundle when the framework recreates it.
     */
    public static DeviceSelectFragment newInstance(ResultAuthIdCardEntity mResultAuthIdCardEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICES_KEY, mResultAuthIdCardEntity);
        DeviceSelectFragment deviceSelectFragment = new DeviceSelectFragment();
        deviceSelectFragment.setArguments(bundle);
        return deviceSelectFragment;
    }
    
    public void setDidNextCallBack(DidNextCallBack mDidNextCallBack) {
        this.mDidNextCallBack = mDidNextCallBack;
    }
    
    @Override
    public int getContentViewId() {
        return R.layout.fragment_bind_device_select;
    }

    @Override
    public void getArguments(Bundle bundle) {
        if(bundle!=null) {
            ResultAuthIdCardEntity mResultAuthIdCardEntity = (ResultAuthIdCardEntity) bundle.getSerializable(DEVICES_KEY);
            if(mResultAuthIdCardEntity!=null) {
                // Clearing first keeps entries from an earlier call from being listed twice.
                deviceInfoList.clear();
                deviceInfoList.addAll(mResultAuthIdCardEntity.getData());
            }
        }
    }

    @Override
    public void initView() {
        devicesListView = (ListView) view.findViewById(R.id.lv_devices);
        nextBtn = (Button) view.findViewById(R.id.nextBtn);
    }

    @Override
    public void initListener() {
        nextBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                clickNext();
            }
        });
    }

    @Override
    public void initData() {
        // The adapter sizes its selection flags from the list only once, in its constructor, so
        // the list must already be filled from the arguments at this point.
        mDeviceAdapter = new DeviceAdapter(context, deviceInfoList, android.os.Build.SERIAL);
        devicesListView.setAdapter(mDeviceAdapter);
        devicesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Example: with three rows, tapping row 1 leaves the flags as false, true, false
                // and redraws the list.
                mDeviceAdapter.selectPosition(position);
                nextBtn.setClickable(true);
                nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_selected);
            }
        });
        
        // Covers the case where the constructor preselected the local device, so the button looks
        // enabled without a tap.
        if (mDeviceAdapter!=null && mDeviceAdapter.getSelected()!=null) {
            nextBtn.setClickable(true);
            nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_selected);
        }
        
    }

    @Override
    public void requestNetwork() {
        
    }

    @Override
    public void destroy() {
        
    }

    @Override
    public String textTitle() {
        return "选择设备";
    }

    @Override
    public void clickNext() {
        // getSelected returns the first flagged row, or null when none is flagged, as when no
        // device number matched the serial and no row was tapped.
        if(mDeviceAdapter!=null && mDeviceAdapter.getSelected()!=null) {
            mDidNextCallBack.didNext(mDeviceAdapter.getSelected());
        } else {
            ToastUtil.show(context, "请选择一个解绑设备");
        }
    }

    @Override
    public void reSetView() {
        
    }
    
    /**
     * Implemented by the host to move on with the chosen device.
     */
    public interface DidNextCallBack {
        public void didNext(DeviceInfo selectInfo);
    }
    
    /**
     * Keeps one Boolean in isSelect per row, parallel to infos by index. After selectPosition at
     * most one flag is set, while the constructor sets every row whose device number equals the
     * default.
     */
    class DeviceAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private List<DeviceInfo> infos;
        
        private List<Boolean> isSelect = new ArrayList<Boolean>();

        public DeviceAdapter(Context mContext, List<DeviceInfo> infos, String defaultDeviceNumber) {
            inflater = LayoutInflater.from(mContext);
            this.infos = infos;
            
            for(int i=0; i<infos.size(); i++) {
                // Example: with serial "A" and device numbers "B", "A", "C", the flags become
                // false, true, false.
                if (defaultDeviceNumber.equals(infos.get(i).getDeviceNum())) {
                    isSelect.add(true);
                } else {
                    isSelect.add(false);
                }
            }
        }

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A row is inflated and its child views cached in a ViewHolder only when no recycled
            // view is given; a recycled view reuses the holder stored in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_select_device_list, null);
                viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                viewHolder.lineView = convertView.findViewById(R.id.line);
                viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            DeviceInfo info = infos.get(position);
            // The check state is set on every bind because a recycled row may still carry the
            // state of another position.
            viewHolder.cb.setChecked(isSelect.get(position));
            viewHolder.cb.setText(info.getDriverMobileType());
            viewHolder.tv_date.setText(info.getCreatedAt());
            
            // Only the last row hides its divider: with three rows, position 2 hides it and
            // positions 0 and 1 show it.
            if(position==infos.size()-1) {
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }
            
            return convertView;
        }
        
        /**
         * Rebuilds every flag instead of flipping two, so exactly one row is checked when position
         * is in range; a position outside the range leaves all flags false.
         */
        public void selectPosition(int position) {
            isSelect.clear();
            for(int i=0; i<infos.size(); i++) {
                if (i==position) {
                    isSelect.add(true);
                } else {
                    isSelect.add(false);
                }
            }
            notifyDataSetChanged();
        }
        
        /**
         * Scans in row order and returns the first flagged device, or null when no flag is set or
         * the list is empty.
         */
        public DeviceInfo getSelected() {
            for (int i=0; i<isSelect.size(); i++) {
                if(isSelect.get(i)) {
                    return infos.get(i);
                }
            }
            
            return null;
        }
    }

    /**
     * 容器
     */
    public static final class ViewHolder {
        /**
         * Cached child views of one row, so getView skips findViewById on recycled rows.
         */
        CheckBox cb;
        TextView tv_date;
        View lineView;
    }
}
