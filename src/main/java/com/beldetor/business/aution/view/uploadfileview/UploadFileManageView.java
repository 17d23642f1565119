/*
 * Composite view that inflates a title, a text field and a three-column image grid, and owns the
 * UploadFileAdapter behind the grid. Add, set and remove calls pass straight to the adapter.
 * Add-tile and item clicks come back through AddFileClickForwarder and ItemClickForwarder, which
 * read this view's listener fields at click time, so listeners can be set at any point after
 * construction. getDataList and getImageUrlList return only remote (type 3) items.
 */
package com.beldetor.business.aution.view.uploadfileview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.utils.ImageUtils;
import com.beldetor.business.aution.view.divideritemdecoration.CWDividerItemDecoration;
import com.beldetor.business.aution.view.divideritemdecoration.DividerStyle;
import com.beldetor.business.aution.view.divideritemdecoration.DividerStyleBuilder;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片管理视图
 */
public class UploadFileManageView extends LinearLayout {

    private Context context;
    private View rootView;

    private TextView titleView;
    private EditText contentEdit;
    private RecyclerView recyclerView;

    private UploadFileAdapter adapter;
    /**
     * Picks the divider pattern from the position modulo 3 to match ThreeColumnLayoutManager:
     * position 4 gives 4 % 3 = 1, so it gets right and bottom dividers, while position 5 gives 2
     * and gets a bottom divider only.
     */
    private final class GridDividerDecoration extends CWDividerItemDecoration {

        private GridDividerDecoration(Context context) {
            super(context);
        }

        // the last of the three columns gets no right-hand divider
        @Override
        public final DividerStyle getDividerItem(int position) {
            DividerStyle style = null;
            switch (position % 3) {
                case 0:
                case 1:
                    style = (new DividerStyleBuilder()).withRightDivider().withBottomDivider().build();
                    break;
                case 2:
                    style = (new DividerStyleBuilder()).withBottomDivider().build();
            }

            return style;
        }
    }

    /**
     * Passed to the adapter as the add tile's view tag, and set on clicked item views by
     * ItemClickForwarder.
     */
    int tag;

    public UploadFileManageView(Context context, int tag) {
        super(context);
        this.context = context;
        this.tag = tag;

        // Inflated without a parent, so its layout comes from layoutLP when it is added below:
        // full width, with height wrapping the content.
        rootView = (View) LayoutInflater.from(this.context).inflate(R.layout.cw_upload_file_manage_view, null);
        LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        titleView = (TextView) rootView.findViewById(R.id.title);
        contentEdit = (EditText) rootView.findViewById(R.id.et);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);

        this.addView(rootView, layoutLP);

        // The decoration and the layout manager both assume three columns; changing one without
        // the other misaligns the dividers.
        recyclerView.addItemDecoration(new GridDividerDecoration(this.context));
        recyclerView.setLayoutManager(new ThreeColumnLayoutManager(this.context));
        adapter = new UploadFileAdapter(this.context, this.tag);
        recyclerView.setAdapter(adapter);

        this.adapter.setAddFileClickListener(new AddFileClickForwarder(this));
        this.adapter.setOnItemClickListener(new ItemClickForwarder(this));
    }

    public void setTitleName(String name) {
        titleView.setText(name);
    }

    public void setContent(String content) {
        contentEdit.setText(content);
    }

    public String getContent() {
        return contentEdit.getText().toString();
    }

    public final void addItem(UploadFileItem uploadFileItem) {adapter.addItem(uploadFileItem);}
    public final void setItem(UploadFileItem uploadFileItem, int position) { adapter.setItem(uploadFileItem, position); }
    public final void removeItem(int position) { adapter.removeItem(position); }

    /**
     * Keeps only type 3 entries and rewrites each one's URL in place with convertImageUrl(url,
     * false), so every call changes the adapter's own items rather than copies.
     */
    public List<UploadFileItem> getDataList() {
        List<UploadFileItem> list = new ArrayList<UploadFileItem>();
        if(CommonUtils.isNotEmpty(adapter.getDataList())){
            for(int i = 0; i < adapter.getDataList().size(); ++i) {
                UploadFileItem item = (UploadFileItem)adapter.getDataList().get(i);
                if(item.getType() == 3) {
                    String imageUrl = ImageUtils.convertImageUrl(item.getUrl(), false);
                    item.setUrl(imageUrl);
                    list.add(item);
                }
            }
        }
        return list;
    }

    public List<String> getImageUrlList() {
        List<String> imageUrlList = new ArrayList<String>();

        // Calls getDataList on each loop test and each read, so during one call the type-3 URLs in
        // the adapter pass through convertImageUrl(false) many times.
        for (int i = 0;i<getDataList().size();i++) {
            UploadFileItem item = (UploadFileItem) getDataList().get(i);
            imageUrlList.add(item.getUrl());
        }
        return imageUrlList;
    }

    View.OnClickListener addFileClickListener;
    public void setAddFileClickListener(OnClickListener listener) {
        addFileClickListener = listener;
    }

    AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }
}
