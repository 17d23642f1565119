/*
 * The popup inflates a full-screen layout with three options and routes all three clicks through
 * onClick. That method dismisses first and then reports camera or album to the listener; cancel
 * only dismisses. A touch released above the option sheet also dismisses, while one beside or
 * inside it does not.
 */
package com.melteren.sellcars.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melteren.sellcars.R;

/**
 * Full-screen dimmed popup with a bottom sheet: take a photo with the camera, pick one from the
 * album, or cancel. The popup only reports the choice; starting the camera or the gallery (and
 * handling the result) is left to the listener, which is normally the activity that shows it.
 */
public class TakePhotoPop extends PopupWindow implements View.OnClickListener {

    private final View view;
    /**
     * The option sheet, whose top edge marks where an outside touch begins.
     */
    private final View ll_take_photo_content;
    private final OnPopClickListener mListener;

    /**
     * @param mContext may be the application context; the popup is attached to the window of the
     *                 view passed to showAtLocation.
     * @param listener receives the camera or album choice; cancel only closes the popup.
     */
    public TakePhotoPop(Context mContext, OnPopClickListener listener) {
        super(mContext);
        // May be null, in which case choices only close the popup.
        this.mListener = listener;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_take_photo, null);
        ll_take_photo_content = view.findViewById(R.id.ll_take_photo_content);

        view.findViewById(R.id.tv_take_photo_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_take_photo_album).setOnClickListener(this);
        view.findViewById(R.id.tv_take_photo_cancel).setOnClickListener(this);

        // 点击选项区域以外时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only the vertical position is checked, on the assumption that the sheet sits
                    // at the bottom. getTop is relative to the sheet's parent, so the test matches
                    // root coordinates only while the sheet is a direct child of the root.
                    int top = ll_take_photo_content.getTop();
                    if ((int) event.getY() < top) {
                        dismiss();
                    }
                }
                // Returning true keeps the gesture here so ACTION_UP is delivered.
                return true;
            }
        });

        // 设置View
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击，返回键可关闭
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    @Override
    public void onClick(View v) {
        // The popup is closed before the listener runs, so a camera or gallery activity started by
        // the listener does not return to a still-open popup.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_take_photo_camera:
                if (mListener != null) {
                    mListener.onPopCameraClick();
                }
                break;
            case R.id.tv_take_photo_album:
                if (mListener != null) {
                    mListener.onPopPhotoClick();
                }
                break;
            // Cancel lands here and needs nothing beyond the dismiss above.
            default:
                break;
        }
    }

    /**
     * Choice callback of TakePhotoPop.
     */
    public interface OnPopClickListener {
        /**
         * 拍照
         */
        void onPopCameraClick();

        /**
         * 从相册选择
         */
        void onPopPhotoClick();
    }
}
