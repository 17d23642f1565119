/*
 * Calls AuctionPresenter makes on its screen: switching the loading, empty and error styles,
 * redrawing the list, subscribing to session IDs, showing messages, and driving the second-flow
 * entrance.
 */
package com.melteren.sellcars.app.auction;

import android.os.RemoteException;

import com.melteren.sellcars.bean.CyInfoBean;

public interface AuctionView {

    public void hideViewAllStyle();

    public void showViewEmptyStyle();

    public void showViewErrorStyle();

    public void showViewLoadingStyle();

    public void notifyListDataSetChanged();

    public void subScribe(String sub) throws RemoteException, Exception;

    void showApplicationMessage(String message);

    void goCyAuction(CyInfoBean.DataBean dataBean);

    void showCyShow(boolean isGotoCy);
}
