/*
 * Fetches the outlets grouped by large area with a POST carrying the session and user fields, and
 * shows them in an expandable list with areas as groups and departments as children. The response
 * goes through showAreas, which copies into areaList only the areas that have at least one
 * department; the inner AreaAdapter reads that list on every call. A child tap hands that
 * department to WangDianInfoActivity as a Serializable extra named "data". Loading, error and
 * empty states are shown through the base activity's style methods.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.application.HttpConstant;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.melteren.sellcars.model.GetLargeAreaModel;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import helper.MessageUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 网点信息: the business outlets grouped by large area (HttpService/GetLargeArea). Areas are the
 * groups of an expandable list, the first one opened; tapping an outlet opens WangDianInfoActivity
 * with it as the "data" extra, where its map and phone are.
 */
public class About_wangdian extends AppUIActivity {

    private LinearLayout ll_left;
    private TextView tv_title;
    private ExpandableListView elv_wangdian;

    /**
     * Rebuilt by showAreas and read by the adapter. Every entry has a non-null, non-empty
     * department list, which getChildrenCount and getChild rely on.
     */
    private final List<GetLargeAreaModel.DataBean> areaList = new ArrayList<GetLargeAreaModel.DataBean>();
    private AreaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_wangdian);
        setStatusTitleView(R.layout.base_layout_title);

        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("网点信息");

        elv_wangdian = (ExpandableListView) findViewById(R.id.elv_wangdian);
        adapter = new AreaAdapter();
        elv_wangdian.setAdapter(adapter);
        elv_wangdian.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Looks up, by group and child position, the same department object that the
                // tapped row shows.
                GetLargeAreaModel.DataBean.DepartmentsBean department = adapter.getChild(groupPosition, childPosition);
                Intent intent = new Intent(About_wangdian.this, WangDianInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", department);
                intent.putExtras(bundle);
                startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });

        loadAreas();
    }

    private void loadAreas() {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            // Each value is URL-encoded as UTF-8. If any encoding throws, the fields after it are
            // skipped and the request is still sent with the ones already added.
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
        } catch (Exception e) {
            Log.e("About_wangdian", e.toString());
        }
        // A transport failure and an error response both end in the error style. A success with no
        // model, or with a model not marked as succeeded, clears the style and shows a toast
        // instead.
        OkHttpHelper.getInstance().post(HttpUrl.getFullUrl(HttpConstant.GetLargeArea), params,
                new BaseCallback<GetLargeAreaModel>() {
                    @Override
                    public void onRequestBefore(Request request) {
                        showLoadingStyle();
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        showErrorStyle();
                    }

                    @Override
                    public void onSuccess(Response response, GetLargeAreaModel model) {
                        // The style is cleared before the checks so that a rejected body does not
                        // leave the loading view up.
                        hideAllStyle();
                        if (model == null || !model.isSucceed()) {
                            MessageUtil.showShortToast(About_wangdian.this, getString(R.string.error_message2));
                            return;
                        }
                        showAreas(model.getData());
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showErrorStyle();
                    }
                });
    }

    private void showAreas(List<GetLargeAreaModel.DataBean> data) {
        // The list is cleared first, so a repeated load replaces the areas instead of appending to
        // them; a null data list leaves it empty.
        areaList.clear();
        if (data != null) {
            for (GetLargeAreaModel.DataBean area : data) {
                // An area without outlets has nothing to open.
                if (area != null && area.getDepartments() != null && !area.getDepartments().isEmpty()) {
                    areaList.add(area);
                }
            }
        }
        // The adapter is notified before expandGroup(0), so group 0 exists in the list when it is
        // opened.
        adapter.notifyDataSetChanged();
        if (areaList.isEmpty()) {
            // With no area left, for example when every area in the response has an empty
            // department list, the empty style is shown instead.
            showEmptyStyle();
        } else {
            // Only the first area is opened; the rest stay collapsed until tapped.
            elv_wangdian.expandGroup(0);
        }
    }

    /**
     * Reads areaList directly, so it must be notified after every change to that list.
     */
    class AreaAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return areaList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Never null here, because showAreas keeps only areas that have departments.
            return areaList.get(groupPosition).getDepartments().size();
        }

        @Override
        public GetLargeAreaModel.DataBean getGroup(int groupPosition) {
            return areaList.get(groupPosition);
        }

        @Override
        public GetLargeAreaModel.DataBean.DepartmentsBean getChild(int groupPosition, int childPosition) {
            return areaList.get(groupPosition).getDepartments().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which matches hasStableIds returning false.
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row is reused; a new one is inflated only when convertView is null.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_wangdian_area, parent, false);
            }
            // The count label comes from the department list size; for example, an area with 3
            // departments reads 3个网点.
            GetLargeAreaModel.DataBean area = getGroup(groupPosition);
            ((TextView) convertView.findViewById(R.id.tv_wangdian_area)).setText(area.getAreaName());
            ((TextView) convertView.findViewById(R.id.tv_wangdian_area_count))
                    .setText(area.getDepartments().size() + "个网点");
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_wangdian_dept, parent, false);
            }
            GetLargeAreaModel.DataBean.DepartmentsBean department = getChild(groupPosition, childPosition);
            ((TextView) convertView.findViewById(R.id.tv_wangdian_dept)).setText(department.getDeptName());
            ((TextView) convertView.findViewById(R.id.tv_wangdian_address)).setText(department.getAddress());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable, or the child click listener set in onCreate is never
            // called.
            return true;
        }
    }
}
