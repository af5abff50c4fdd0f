package com.ralnoza.driver.global;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.micro.utils.T;
import com.ralnoza.driver.R;
import com.ralnoza.driver.widget.dialog.P;

/**
 * 旧版车主页面 Fragment 基类：initView 生成界面，initData 在所属页面创建完成后加载数据
 */
public abstract class BaseFragment extends Fragment {

    protected View view;
    protected Context context;
    /** 进度提示框 */
    protected P P;
    /** 吐司 */
    protected T T;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        P = new P(context, R.style.dialog_progress);
        T = new T(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initView(inflater);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        P.dismiss();
        super.onDestroy();
    }

    /** 生成并返回界面，结果同时存入 view */
    public abstract View initView(LayoutInflater inflater);

    public abstract void initData(Bundle savedInstanceState);

    /** 取字符串资源 */
    public String TStr(int resId) {
        return context.getResources().getString(resId);
    }
}
