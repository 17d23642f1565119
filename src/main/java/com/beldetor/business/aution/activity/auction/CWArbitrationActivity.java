/*
 * Screen for filing an arbitration on one auction item across four fixed dispute categories.
 * setupFragment adds one UploadFileManageView per category in category order, so a child's
 * position in the container is its category index. Tapping an attachment records which view and
 * which item were chosen before the photo options appear. onPhotoUploaded then writes the result
 * into that slot or appends a new item. Submitting copies each view's text and image URLs into the
 * categories and sends them through ApiHelper.createItemDealArbitrate, but only when at least one
 * category has text and no category has images without text.
 */
package com.beldetor.business.aution.activity.auction;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.common.photo.CWBasePhotoActivity;
import com.beldetor.business.aution.api.dealer.ApiHelper;
import com.beldetor.business.aution.dto.auction.CWArbitrateDetailModel;
import com.beldetor.business.aution.dto.auction.CWAuctionItemDealArbitrateCreateRequest;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.view.uploadfileview.UploadFileItem;
import com.beldetor.business.aution.view.uploadfileview.UploadFileManageView;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起仲裁
 */
public class CWArbitrationActivity extends CWBasePhotoActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Order matters here: index i of this list pairs with the i-th child of attachmentContainer.
     */
    private List<CWArbitrateDetailModel> categories = new ArrayList<>();

    private ApiHelper presenter;
    private int auctionItemId;
    private CWParamsRequest params;
    private CWAuctionItemDealArbitrateCreateRequest arbitrateRequest;

    private LinearLayout attachmentContainer;
    /**
     * Container index of the category view last tapped, read from the tapped item view's tag. It
     * starts at 0, the first category.
     */
    int selectedViewIndex;
    /**
     * -1 means append a new attachment. A value of 0 or more names the item to replace in the
     * selected view.
     */
    int selectedFileIndex = -1;

    private Button submitButton;

    /**
     * Puts the next uploaded photo into append mode and returns the -1 it stores.
     */
    static int resetSelectedFileIndex(CWArbitrationActivity arbitrationActivity) {
        arbitrationActivity.selectedFileIndex = -1;
        return -1;
    }

    // Lets the user choose between camera and picture gallery
    static void showPhotoSourceDialog(CWArbitrationActivity arbitrationActivity) {
        // Choice index 0 is the camera entry and 1 the gallery entry. The activity itself is
        // passed as the dialog's click listener.
        new AlertDialog.Builder(arbitrationActivity)
                .setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, arbitrationActivity).create().show();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.cw_activity_arbitration;
    }

    @Override
    protected final void initData() {
        presenter = new ApiHelper(activity);
        // 0 is also the default for a missing extra, so an id of 0 is treated as invalid below.
        auctionItemId = getIntent().getIntExtra("auctionItemID", 0);

        //init data
        categories.clear();
        // These four entries fix how many upload views setupFragment builds and the order they
        // appear in.
        categories.add(new CWArbitrateDetailModel("车型争议"));
        categories.add(new CWArbitrateDetailModel("车况争议"));
        categories.add(new CWArbitrateDetailModel("手续争议"));
        categories.add(new CWArbitrateDetailModel("其他争议"));

        // An id of 0, including a missing extra, shows an error message and closes the screen.
        if (auctionItemId == 0) {
            CommonUtils.showMessage(activity, "数据异常！");
            finish();
        }
    }

    @Override
    protected final void setupFragment() {
        attachmentContainer = (LinearLayout) findViewById(R.id.llImage);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("我的仲裁");

        // Clearing first keeps child positions equal to category indexes if setup runs again.
        attachmentContainer.removeAllViews();
        for (int i = 0; i < this.categories.size(); i++) {
            // Each view is built with its category index i. onItemClick reads the container index
            // from the clicked item view's tag, so the two numbers must agree.
            UploadFileManageView uploadFileView = new UploadFileManageView(activity, i);
            uploadFileView.setTitleName(this.categories.get(i).getCategoryName());
            uploadFileView.setOnItemClickListener(this);
            uploadFileView.setAddFileClickListener(new AddFileClickListener(this));
            LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            attachmentContainer.addView(uploadFileView, flp);
        }
    }

    @Override
    protected final void onPhotoUploaded(String imgUrl, String filePath) {
        // The target view is the one named by selectedViewIndex, and the target slot is the one
        // named by selectedFileIndex.
        UploadFileManageView uploadFileView = (UploadFileManageView) this.attachmentContainer.getChildAt(selectedViewIndex);

        UploadFileItem uploadFileItem;
        if (selectedFileIndex >= 0) {
            uploadFileItem = (UploadFileItem) uploadFileView.getDataList().get(this.selectedFileIndex);
        } else {
            uploadFileItem = new UploadFileItem();
        }
        // When both a local path and a URL are given, the URL check runs last, so the type ends as
        // 3. With only a path it is 1. Empty arguments leave the item's type and location
        // unchanged.
        if (CommonUtils.isNotEmpty(filePath)) {
            uploadFileItem.setType(1);
            uploadFileItem.setLocalPath(filePath);
        }
        if (CommonUtils.isNotEmpty(imgUrl)) {
            uploadFileItem.setType(3);
            uploadFileItem.setUrl(imgUrl);
        }

        // An index of 0 or more replaces that item in place, and -1 appends a new one.
        if (this.selectedFileIndex >= 0) {
            uploadFileView.setItem(uploadFileItem, this.selectedFileIndex);
        } else {
            uploadFileView.addItem(uploadFileItem);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // canSubmit becomes true once any category has text. invalidTitle collects,
            // comma-separated, the names of categories that have images but no text.
            boolean canSubmit = false;
            String invalidTitle = "";
            for (int i = 0; i < this.categories.size(); i++) {
                UploadFileManageView uploadFileView = (UploadFileManageView) this.attachmentContainer.getChildAt(i);
                if (uploadFileView != null) {
                    if (CommonUtils.isNotEmpty(uploadFileView.getContent())) {
                        canSubmit = true;
                        this.categories.get(i).setContent(uploadFileView.getContent());
                    }
                    // For example, images under 车况争议 with empty text add "车况争议,", so the message
                    // reads 车况争议,请输入有争议的内容！
                    if (CommonUtils.isNotEmpty(uploadFileView.getImageUrlList()) && TextUtils.isEmpty(uploadFileView.getContent())) {
                        invalidTitle += categories.get(i).getCategoryName() + ",";
                    }
                    // Image lists are copied for every view found, and the request below carries
                    // all four categories, including empty ones.
                    this.categories.get(i).setImgUrlList(uploadFileView.getImageUrlList());
                }
            }

            // The text check comes first, so an entirely empty form reports the missing text
            // rather than image-only categories.
            if (!canSubmit) {
                CommonUtils.showMessage(activity, "请您输入争议内容！");
            } else if (CommonUtils.isNotEmpty(invalidTitle)) {
                CommonUtils.showMessage(activity, invalidTitle + "请输入有争议的内容！");
            } else {
                // The request and its wrapper are reused across submits. Each submit sets the item
                // id and category list on them again.
                if (arbitrateRequest == null) {
                    arbitrateRequest = new CWAuctionItemDealArbitrateCreateRequest();
                }
                arbitrateRequest.setAuctionItemID(auctionItemId);
                arbitrateRequest.setArbitrateDetailModelList(this.categories);

                if (params == null) {
                    params = new CWParamsRequest();
                }
                params.setParam(arbitrateRequest);
                presenter.createItemDealArbitrate(params, new ArbitrationSubmitCallback(this));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag must be an Integer or the cast fails. The tag names the container child, while
        // position names the item inside it.
        selectedViewIndex = (Integer) view.getTag();
        this.selectedFileIndex = position;

        final UploadFileManageView uploadFileView = (UploadFileManageView) this.attachmentContainer.getChildAt(selectedViewIndex);
        List<UploadFileItem> itemList = uploadFileView.getDataList();

        // showPhotoOptions receives the view's item list and the selected index. The callback gets
        // both the activity and the tapped view.
        showPhotoOptions(itemList, this.selectedFileIndex, new ArbitrationPhotoCallback(this, uploadFileView));
    }
}
