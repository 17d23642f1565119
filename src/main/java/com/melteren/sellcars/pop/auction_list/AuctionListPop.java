/*
 * Popup that lists auctions in a ListView and shows the current auction, matched by ID, in red.
 * The constructor sizes the list first to fit all rows and, when there are more than seven, to the
 * first seven rows only. Tapping a row hands its bean to the registered listener, makes it the
 * highlighted auction and dismisses the popup. Releasing a touch above or below ll_pop also
 * dismisses it.
 */
package com.melteren.sellcars.pop.auction_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melteren.sellcars.R;
import com.melteren.sellcars.bean.AuctionBean;
import com.melteren.sellcars.tools.LogUtils;

import java.util.List;

public class AuctionListPop extends PopupWindow {

    private RecyclerView recyclerview;
    private View view;
    private OnPopItemClickListener mOnPopItemClickListener;

    private ListView lv;
    private AuctionListAdapter adapter;
    private LinearLayout ll_pop;
    private String paiMaiID;

    public AuctionListPop(Context mContext, final List<AuctionBean.DataBean> auctionList, String PaiMaiID, int Height) {

        view = LayoutInflater.from(mContext).inflate(R.layout.pop_auction_list, null);

        paiMaiID = PaiMaiID;

        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);

        lv = (ListView) view.findViewById(R.id.lv);
        adapter = new AuctionListAdapter(auctionList);
        adapter.setCheckPosition(paiMaiID);
        lv.setAdapter(adapter);
        // Sets lv's layout height to fit every row and returns the row heights summed without
        // dividers, which is only logged. lv has layout params because it is inflated as a child
        // in the layout.
        int lv_height = getTotalHeightofListView(lv);
        LogUtils.e("弹框的高度：" + lv_height);
        /**  当大于7个的时候自定义setlistviewheight方法
                 * */
        if (auctionList.size() > 7) {
            // Replaces the full height set just before. For example, with ten 100 px rows and a 1
            // px divider the full height is 1009, and the cap makes it 7*100 + 7*1 = 707.
            setListViewHeight(lv, adapter, 7);
        }

        //实现点击PopupWindow外屏幕其它地方消失
        this.setOutsideTouchable(true);
        // 设置View
        this.setContentView(view);
        // 设置弹出窗体的高
        this.setHeight(Height);
        // 设置弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the vertical band is checked, so a release at the left or right of ll_pop
                // within its height does not dismiss.
                int top = ll_pop.getTop();
                int bottom = ll_pop.getBottom();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom) {

                        dismiss();

                    }
                }
                return true;
            }
        });


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The new ID is recorded only when a listener is registered; without one, the tap
                // just closes the popup.
                if (mOnPopItemClickListener != null) {
                    mOnPopItemClickListener.setOnPopItemClick(view, auctionList.get(position));
                    paiMaiID = auctionList.get(position).getID();
                    adapter.setCheckPosition(paiMaiID);
                }
                dismiss();
            }
        });
    }

    /**
     * Forwards to the adapter without notifying it, so visible rows change colour only when they
     * are redrawn.
     */
    public void setCheckPosition(String PaiMaiID) {
        adapter.setCheckPosition(PaiMaiID);
    }

    public void setOnPopPositionListener(OnPopItemClickListener mOnPopItemClickListener) {
        this.mOnPopItemClickListener = mOnPopItemClickListener;
    }

    public interface OnPopItemClickListener {
        public void setOnPopItemClick(View view, AuctionBean.DataBean bean);
    }


    /**
     * 测量所有item的高度，并据此设置listview的高度
     *
     * @param listView listView
     * @return height
     */
    public static int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passing a null convertView makes the adapter inflate a fresh row for each
            // measurement.
            View mView = mAdapter.getView(i, null, listView);

            // UNSPECIFIED in both dimensions lets each row report its natural height without any
            // width limit.
            mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Counts one divider between each pair of rows: for example, 3 rows of 50 px with a 2 px
        // divider give 150 + 2*2 = 154.
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        return totalHeight;
    }

    /**
     * @param listview:       指定的listview
     * @param adapter         指定的listview对应的adapter
     * @param showItemsCount: 指定显示条目item的数量
     */
    private void setListViewHeight(ListView listview, BaseAdapter adapter, int showItemsCount) {
        int totalHeight = 0;
        // Reads the first showItemsCount rows, so the adapter needs at least that many; the
        // constructor calls this only when there are more than 7.
        for (int i = 0; i < showItemsCount; i++) {
            View listItem = adapter.getView(i, null, listview);
            // A spec value of 0 is UNSPECIFIED mode with size 0, the same as the explicit specs
            // used above.
            listItem.measure(0, 0);
            // 计算子项
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        // Adds one divider for each shown row, one more than the number of gaps: for example, 7
        // rows of 100 px with a 1 px divider give 707.
        params.height = totalHeight + (listview.getDividerHeight() * showItemsCount);
        listview.setLayoutParams(params);
    }
}
