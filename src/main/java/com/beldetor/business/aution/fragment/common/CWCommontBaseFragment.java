/*
 * Base for fragments that inflate the layout given by getLayoutId, create a loading dialog, and
 * then call initData and initViews in that order, so subclasses can read their arguments before
 * wiring up views.
 */
package com.beldetor.business.aution.fragment.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

public abstract class CWCommontBaseFragment extends Fragment {

    private View rootView;
    protected Activity activity;
    protected ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 使用抽象方法获取布局ID
        rootView = inflater.inflate(getLayoutId(), container, false);
        activity = getActivity();
        // 初始化ProgressDialog
        progressDialog = CommonUtils.createProgressDialog(activity, "加载中...");
        initData();
        initViews();

        return rootView;
    }

    // 提供给子类实现的抽象方法
    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initViews();

    // 提供findViewById方法供子类使用
    public final View findViewById(int id) {
        // Works only after onCreateView has set rootView; any earlier call fails with
        // NullPointerException.
        return rootView.findViewById(id);
    }

}
