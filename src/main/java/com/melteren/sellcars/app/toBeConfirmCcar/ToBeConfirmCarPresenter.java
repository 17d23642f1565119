/*
 * Loads the bids waiting for confirmation from the HTTP service, one page at a time, into one list
 * it shares with the adapter. It also sends accept or give-up decisions for entries in that list.
 * The first successful load creates the adapter and hands it to the view; later loads and status
 * changes edit the list in place and call notifyDataSetChanged. The getters that take a position
 * and setBidComfirm read the same list, so adapter positions index it directly. After each list
 * response the view's layouts are hidden, and the empty layout is shown if the list has no items.
 */
package com.melteren.sellcars.app.toBeConfirmCcar;

import application.HttpUrl;

import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.melteren.sellcars.tools.LogUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import helper.MessageUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToBeConfirmCarPresenter {
    private final IToBeConfirmCar iToBeConfirmCar;
    OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    /**
     * Page numbers start at 1. A refresh resets the page to 1, and any other call moves on to the
     * next page; a page that fails to load is asked for again on the next call.
     */
    private int page = 1;
    /**
     * This page size is sent as page_size with every list request.
     */
    private int size = 20;
    private List<SubmitCarDataBean.DataBean> mSubmitCarList = new ArrayList<>();
    /**
     * The adapter stays null until the first successful load, and setSubmitCarList needs it to
     * exist.
     */
    private ToBeConfirmCarAdapter adapter;

    public ToBeConfirmCarPresenter(IToBeConfirmCar iToBeConfirmCar) {
        this.iToBeConfirmCar = iToBeConfirmCar;
    }

    /**
     * Loads one page. With isRefresh the list is replaced; otherwise the page is appended. The
     * page counter changes before the request and steps back when a further page fails.
     */
    public void getToBeConfirmCarList(final boolean isRefresh){
        if(isRefresh){
            page = 1;
        }else{
            // For example, after pages 1 and 2 are loaded, page is 2. Loading more sends 3, and a
            // failed load steps back to 2, so the next call sends 3 again.
            page++;
        }

        String bidDetailListurl = HttpUrl.getFullUrl("HttpService/BidConfirmList");
        Map<String,String> params = new HashMap<String,String>();
        params.put("sessionID",Application.getSession());
        params.put("userID",Application.getUserID());
        params.put("userType", Application.getUserType());
        params.put("deviceid",Application.getDeviceid());
        // The page number is sent under the id key.
        params.put("id", String.valueOf(page));
        params.put("page_size", String.valueOf(size));

        okHttpHelper.post(bidDetailListurl, params, new BaseCallback<SubmitCarDataBean>() {

            @Override
            public void onRequestBefore(Request request) {
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A refresh needs no step back because page is already 1.
                if(!isRefresh){
                    page--;
                }
                iToBeConfirmCar.hideAllLayout();
                if(mSubmitCarList.size() == 0){
                    iToBeConfirmCar.showEmptyLayout();
                }
            }

            @Override
            public void onSuccess(Response response, SubmitCarDataBean submitCarDataBean) {
                LogUtils.e("-------------onSuccess-------------");
                // 隐藏所有布局
                iToBeConfirmCar.hideAllLayout();

                // If isSucceed is false, the list is left unchanged.
                if (submitCarDataBean.isSucceed()) {
                    if(isRefresh) {
                        // The list is cleared before the new page is appended, so a refresh does
                        // not duplicate records.
                        mSubmitCarList.clear();
                    }
                    mSubmitCarList.addAll(submitCarDataBean.getData());
                    // The adapter holds this same list, so later results need only a notify.
                    if(adapter == null){
                        adapter = new ToBeConfirmCarAdapter(mSubmitCarList);
                        iToBeConfirmCar.showConfirmCarList(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }else if(!isRefresh){
                    page--;
                }
                // The empty layout also shows when the server reports failure and the list is
                // still empty.
                if(mSubmitCarList.size() == 0){
                    iToBeConfirmCar.showEmptyLayout();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if(!isRefresh){
                    page--;
                }
                iToBeConfirmCar.hideAllLayout();
                if(mSubmitCarList.size() == 0){
                    iToBeConfirmCar.showEmptyLayout();
                }
            }


        });
    }

    /**
     * The value is read from the shared list by adapter position, so a position outside the list
     * throws.
     */
    public String getHighPrice(int position) {
        return String.valueOf(mSubmitCarList.get(position).getHighPrice());
    }

    public String getFeeTotalPrice(int position) {
        return String.valueOf(mSubmitCarList.get(position).getFeeTotal());
    }

    /**
     * Sends the chosen status for the record at the given position, identified by its getID value.
     * Network failures and errors leave the list and the screen unchanged.
     */
    public void setBidComfirm(final int position, final int status) {
        String url = HttpUrl.getFullUrl("HttpService/DoBidConfirm");

        Map<String,String> params = new HashMap<String,String>();
        params.put("sessionID",Application.getSession());
        params.put("userID",Application.getUserID());
        params.put("userType",Application.getUserType());
        params.put("deviceid",Application.getDeviceid());
        params.put("id",mSubmitCarList.get(position).getID());
        params.put("status", String.valueOf(status));

        okHttpHelper.post(url, params, new BaseCallback<DoBidConfirmBean>() {

            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onSuccess(Response response, DoBidConfirmBean doBidConfirmBean) {
                if(doBidConfirmBean.isSucceed()){
                    // The local record is updated only after the server reports success, and then
                    // the card redraws with the new status.
                    setSubmitCarList(position, status);
                }else{
                    // A rejected request shows the server's message as a short toast, or nothing
                    // if there is no message.
                    if(doBidConfirmBean.getMessage() != null) {
                        MessageUtil.showShortToast(Application.getContext(),doBidConfirmBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }


        });
    }

    /**
     * Sets the status in place and redraws the whole list, which requires the adapter to exist
     * already.
     */
    private void setSubmitCarList(final  int position, final int status) {
        mSubmitCarList.get(position).setStatus(status);
        adapter.notifyDataSetChanged();
    }

    public String getCarID(final int position) {
        // The log shows the record's ID, while the value returned is its vehicle ID.
        LogUtils.e("carID："+mSubmitCarList.get(position).getID());
        return mSubmitCarList.get(position).getVehicleID();
    }
}
