/*
 * The popup lists the bound cards in a ListView. A footer row for a new card is added before the
 * adapter, and the list's height is capped when there are more than MAX_VISIBLE_ROWS cards. Card
 * rows report through the list's item click, while the footer and close button report through this
 * class's onClick. Every choice dismisses the popup before calling back. The callback receives
 * only positions, so the caller must keep the same list to look up the card.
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
 * Picker of the user's bound quick-pay cards, shown as "bank name(card number)" rows, with a footer
 * row for paying with a new card. Picking a row or the footer reports it and closes the popup.
 */
public class ChooseBankCardPop extends PopupWindow implements View.OnClickListener {

    /**
     * Rows shown before the list starts to scroll inside the popup.
     */
    private static final int MAX_VISIBLE_ROWS = 5;

    private final View view;
    private final LinearLayout ll_choose_bank_content;
    private final OnDialogSureLitener mListener;
    /**
     * May be null; the adapter then reports zero rows and only the footer shows.
     */
    private final List<BankCardBean.FastBanksBean> mList;

    /**
     * @param title    shown at the top of the popup
     * @param list     bound cards; the position handed to ItemClick indexes this list
     * @param listener receives the picked row or the footer click
     */
    public ChooseBankCardPop(Context mContext, String title, List<BankCardBean.FastBanksBean> list,
                             OnDialogSureLitener listener) {
        super(mContext);
        this.mList = list;
        this.mListener = listener;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.pop_choose_bank, null);
        ll_choose_bank_content = (LinearLayout) view.findViewById(R.id.ll_choose_bank_content);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_choose_bank_title);
        tv_title.setText(title);
        view.findViewById(R.id.tv_choose_bank_close).setOnClickListener(this);

        ListView lv = (ListView) view.findViewById(R.id.lv_choose_bank);
        // The footer goes in before setAdapter so it shows on every API level.
        View foot = inflater.inflate(R.layout.item_pop_choose_bank_foot, lv, false);
        foot.setOnClickListener(this);
        // Passing false for isSelectable keeps the footer out of the list's own item clicks, so
        // its click reaches only its own listener set above.
        lv.addFooterView(foot, null, false);
        final BankCardAdapter adapter = new BankCardAdapter(inflater);
        lv.setAdapter(adapter);
        // This needs lv to have layout params from the inflated layout; it reads the count once,
        // so the cap is not recomputed if the list changes later.
        limitListHeight(lv, foot, adapter.getCount());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Footer clicks are handled by the footer itself, so position is always a card.
                if (position < adapter.getCount()) {
                    // The popup is dismissed first so the callback can open another popup or
                    // screen without this one staying on top.
                    dismiss();
                    if (mListener != null) {
                        mListener.ItemClick(position);
                    }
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
                    // The same direct-child rule applies: ll_choose_bank_content's bounds are
                    // parent-relative, and the touch point comes from the root.
                    if (x < ll_choose_bank_content.getLeft() || x > ll_choose_bank_content.getRight()
                            || y < ll_choose_bank_content.getTop() || y > ll_choose_bank_content.getBottom()) {
                        dismiss();
                    }
                }
                // Consumes the whole gesture so ACTION_UP is delivered here.
                return true;
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    @Override
    public void onClick(View v) {
        // The close button also lands here, so it dismisses but skips the callback.
        dismiss();
        if (v.getId() != R.id.tv_choose_bank_close && mListener != null) {
            // Any other clickable view here is the footer.
            mListener.footClick();
        }
    }

    /**
     * Caps the list at MAX_VISIBLE_ROWS rows plus the footer; longer lists scroll.
     */
    private void limitListHeight(ListView lv, View foot, int count) {
        if (count <= MAX_VISIBLE_ROWS) {
            return;
        }
        // The row height is taken from the footer's fixed layout height when it has one, otherwise
        // 48dp. At density 3 that is 144px.
        int rowHeight = foot.getLayoutParams() != null && foot.getLayoutParams().height > 0
                ? foot.getLayoutParams().height
                : (int) (48 * lv.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams lp = lv.getLayoutParams();
        // The extra row is the footer, with dividers between the five cards. With 144px rows and
        // 3px dividers the list is 144*6 + 3*5 = 879px.
        lp.height = rowHeight * (MAX_VISIBLE_ROWS + 1) + lv.getDividerHeight() * MAX_VISIBLE_ROWS;
        lv.setLayoutParams(lp);
    }

    private class BankCardAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        BankCardAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getItem is never called when mList is null.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public BankCardBean.FastBanksBean getItem(int position) {
            // No null or range check here; ListView only asks for positions below getCount().
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; no stable card id is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a scrolled-off row view when one is offered; the text below is always reset,
            // so a reused row never keeps another card's label.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_pop_choose_bank, parent, false);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_choose_bank_name);
            BankCardBean.FastBanksBean bean = getItem(position);
            // Same "name(card number)" form the payment screens show after a pick.
            tv_name.setText(bean.getName() + "(" + bean.getBankCardNo() + ")");
            return convertView;
        }
    }

    /**
     * Result callback of ChooseBankCardPop.
     */
    public interface OnDialogSureLitener {
        /**
         * A bound card was picked.
         *
         * @param position index into the list given to the constructor
         */
        void ItemClick(int position);

        /**
         * The "pay with a new card" footer was picked.
         */
        void footClick();
    }
}
