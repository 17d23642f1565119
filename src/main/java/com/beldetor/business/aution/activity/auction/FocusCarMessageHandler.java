/*
 * Applies list updates on the handler's thread, chosen by message.what. 1 redraws the whole
 * vehicle list, 2 redraws the item at arg1, 3 calls the refresh view's c method, and 4 redraws the
 * first vehicle row. Any other code only reaches the base handler.
 */
package com.beldetor.business.aution.activity.auction;

import android.os.Handler;
import android.os.Message;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * 关注车辆消息处理器
 */
final class FocusCarMessageHandler extends Handler {
    final CWFocusCarActivity activity;

    FocusCarMessageHandler(CWFocusCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 1: {
                this.activity.vehicleAdapter.notifyDataSetChanged();
                break;
            }

            case 2: {
                this.activity.vehicleAdapter.notifyItemChanged(message.arg1);
                break;
            }

            case 3: {
                this.activity.refreshView.c();
                break;
            }

            case 4: {
                if(CommonUtils.isNotEmpty(this.activity.vehicleAdapter.getItems())) {
                    // When the first attached child is the refresh header text, the first vehicle
                    // sits at adapter position 1 instead of 0. An empty vehicle list falls back to
                    // a full redraw.
                    if(this.activity.layoutManager.getChildAt(0).getId() == R.id.xrefreshview_header_text) {
                        this.activity.vehicleAdapter.notifyItemChanged(1);
                        break;
                    }

                    this.activity.vehicleAdapter.notifyItemChanged(0);
                    break;
                }

                this.activity.vehicleAdapter.notifyDataSetChanged();
                break;
            }

            default: {
                break;
            }
        }

        super.handleMessage(message);
    }
}
