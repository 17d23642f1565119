/*
 * The popup lists supported banks in a ListView and caps its height at MAX_VISIBLE_ROWS rows of
 * 48dp when there are more banks. A row click dismisses and reports the position, while the close
 * button and touches outside only dismiss. Unlike ChooseBankCardPop there is no footer, so every
 * list position is a bank. Callers must map the position back to the list they passed in.
 */
package com.melteren.sellcars.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.bean.BankCardBean;

import java.util.List;

/**
 * Picker of the banks that accept a new card, one bank name per row. Picking a row reports its
 * position and closes the popup; the close button or a touch outside only closes it.
 */
public class ChooseBankPop extends PopupWindow {

    /**
     * Rows shown before the list starts to scroll inside the popup.
     */
    private static final int MAX_VISIBLE_ROWS = 6;

    private final View view;
    private final LinearLayout ll_choose_bank_content;
    private final OnDialogSureLitener mListener;
    /**
     * May be null; the adapter then shows no rows.
     */
    private final List<BankCardBean.BanksBean> mList;

    /**
     * @param mContext may be the application context; the popup is attached to the window of the
     *                 view passed to showAtLocation.
     * @param title    shown at the top of the popup
     * @param list     supported banks; the position handed to ItemClick indexes this list
     */
    public ChooseBankPop(Context mContext, String title, List<BankCardBean.BanksBean> list,
                         OnDialogSureLitener listener) {
        super(mContext);
        this.mList = list;
        this.mListener = listener;

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.pop_choose_bank, null);
        ll_choose_bank_content = (LinearLayout) view.findViewById(R.id.ll_choose_bank_content);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_choose_bank_title);
        tv_title.setText(title);
        // The close button only dismisses; no callback reports a cancel.
        view.findViewById(R.id.tv_choose_bank_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ListView lv = (ListView) view.findViewById(R.id.lv_choose_bank);
        BankAdapter adapter = new BankAdapter(inflater);
        lv.setAdapter(adapter);
        // The cap uses 48dp per row because no row here has a fixed height to measure. At density
        // 2 with 2px dividers the list is 96*6 + 2*5 = 586px. Lists of six banks or fewer keep the
        // layout's own height.
        if (adapter.getCount() > MAX_VISIBLE_ROWS) {
            // This relies on lv having layout params from the inflated layout; they would be null
            // for a view never given a parent.
            ViewGroup.LayoutParams lp = lv.getLayoutParams();
            int rowHeight = (int) (48 * mContext.getResources().getDisplayMetrics().density);
            lp.height = rowHeight * MAX_VISIBLE_ROWS + lv.getDividerHeight() * (MAX_VISIBLE_ROWS - 1);
            lv.setLayoutParams(lp);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // No position guard is needed because the list has no header or footer.
                dismiss();
                if (mListener != null) {
                    mListener.ItemClick(position);
                }
            }
        });

        // 点击内容区域以外时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // The parent-relative bounds of ll_choose_bank_content are compared with root
                    // coordinates, which is valid while it is a direct child of the root.
                    if (x < ll_choose_bank_content.getLeft() || x > ll_choose_bank_content.getRight()
                            || y < ll_choose_bank_content.getTop() || y > ll_choose_bank_content.getBottom()) {
                        dismiss();
                    }
                }
                // Consumes every touch, so the gesture stays here until ACTION_UP.
                return true;
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 0xb0000000 is black with alpha 176 of 255, dimming the screen behind the card.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    private class BankAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        BankAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // A null list reads as empty.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public BankCardBean.BanksBean getItem(int position) {
            // Called only for positions below getCount(), so the missing null check is not reached
            // with a null list.
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses a recycled row view; the name is set on every call, so reuse shows the
                // right bank.
                convertView = inflater.inflate(R.layout.item_pop_choose_bank, parent, false);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_choose_bank_name);
            tv_name.setText(getItem(position).getName());
            return convertView;
        }
    }

    /**
     * Result callback of ChooseBankPop.
     */
    public interface OnDialogSureLitener {
        /**
         * @param position index into the bank list given to the constructor
         */
        void ItemClick(int position);
    }
}
