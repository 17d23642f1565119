/*
 * Two-column picker popup: the left column lists the area names from sortData and the right column
 * lists the department names of the selected area. Picking a left row moves the highlight, refills
 * mRightList in place from that area's departments and repaints the right column. Picking a right
 * row looks up the department by leftClickItem and position, sends it as the serializable extra
 * "data" to WangDianInfoActivity, and dismisses the popup. Releasing a touch below the bottom of
 * the left list also dismisses it.
 */
package com.melteren.sellcars.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.WangDianInfoActivity;
import com.melteren.sellcars.model.GetLargeAreaModel;
import com.melteren.sellcars.tools.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WangDianSelectPopupWindow extends PopupWindow
{
    /**
     * Area names in sortData order, shared by reference with the left adapter, so left position i
     * is sortData.get(i).
     */
    List list = new ArrayList();

    /**
     * The same instance is handed to adapter2; the left click handler clears and refills it rather
     * than replacing it, so the right adapter sees the new names.
     */
    private List mRightList = new ArrayList();


    private PopupWindow CallBackmCallBack;

    private final RecyclerView mLeftRecycler;
    private final RecyclerView mRightRecycler;
    private SelectionAdapter adapter;
    private SelectionAdapter adapter2;


    private int rightClickItem;

    private int shop_type_id;



    /**
     * Defaults to 0, which matches the first area's departments shown at start and the left
     * adapter's default selection of 0.
     */
    private int leftClickItem;

    public WangDianSelectPopupWindow(final Context context, final List<GetLargeAreaModel.DataBean> sortData, int Height)
    {
        super(context);

        list.clear();


        final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup,
                null);

        mLeftRecycler = (RecyclerView) contentView.findViewById(R.id.left_recycler);
        mRightRecycler = (RecyclerView) contentView.findViewById(R.id.right_recycler);

        // 设置SelectPicPopupWindow的View
        this.setContentView(contentView);

        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);

        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(Height);

        this.setBackgroundDrawable(new BitmapDrawable());

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        contentView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Only the vertical position is checked. For example, if the left list ends at 600
                // and a touch is released at y 750 in the shaded area below it, the popup
                // dismisses.
                int height = contentView.findViewById(R.id.left_recycler).getBottom();
                int y = (int) event.getY();
                Log.e("点击位置","height"+height);
                Log.e("点击位置","y"+y);

                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if(y > height)
                    {

                        WangDianSelectPopupWindow.this.dismiss();

                    }
                }
                // Consumes every event so that the ACTION_UP for the same gesture reaches this
                // listener.
                return true;
            }
        });

        //设置PopupWindow是否可以获得焦点
        this.setFocusable(false);

        //设置点击PopupWindow其它地方弹出框消失
        this.setOutsideTouchable(true);

        mLeftRecycler.setLayoutManager(new LinearLayoutManager(context));


        for (int i = 0; i < sortData.size(); i++)
        {
            String mShopType = sortData.get(i).getAreaName();
            list.add(mShopType);

        }

        // Needs a non-empty sortData; with an empty list get(0) throws IndexOutOfBoundsException.
        List<GetLargeAreaModel.DataBean.DepartmentsBean> rightListData=   sortData.get(0).getDepartments();
        for (int i = 0; i <rightListData.size() ; i++)
        {
            String mShopType = rightListData.get(i).getDeptName();
            mRightList.add(mShopType);
        }


        adapter = new SelectionAdapter(list, context, SelectionAdapter.TYPE_LEFT);
        adapter.setOnItemClickLitener(new SelectionAdapter.OnItemClickLitener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                Log.e("点击位置","位置:"+position);
// Saved so the right-column handler knows which area's departments the tapped index refers to.
leftClickItem=position;
                adapter.setSelectionPosition(position);
                // A full refresh is needed so that the previously highlighted row is repainted as
                // unselected.
                adapter.notifyDataSetChanged();

                mRightList.clear();

                List<GetLargeAreaModel.DataBean.DepartmentsBean> rightListData=   sortData.get(position).getDepartments();
                for (int i = 0; i <rightListData.size() ; i++)
                {
                    String mShopType = rightListData.get(i).getDeptName();
                    mRightList.add(mShopType);
                }

                // adapter2 is assigned later in the constructor, but this handler only runs on a
                // tap after construction, when it is set. Its selection index is not reset, so the
                // same index stays highlighted in the new list.
                adapter2.notifyDataSetChanged();


            }
        });

        mLeftRecycler.setAdapter(adapter);

        mRightRecycler.setLayoutManager(new LinearLayoutManager(context));

        adapter2 = new SelectionAdapter(mRightList, context, SelectionAdapter.TYPE_RIGHT);

        mRightRecycler.addItemDecoration(new DividerItemDecoration(
                context, LinearLayoutManager.VERTICAL));
        adapter2.setOnItemClickLitener(new SelectionAdapter.OnItemClickLitener()
        {
            @Override
            public void onItemClick(View view, int position)
            {


                adapter2.setSelectionPosition(position);
                adapter2.notifyDataSetChanged();




                // Reads the department object rather than the name string; the index matches
                // because mRightList was filled from the same departments list in the same order.
                GetLargeAreaModel.DataBean.DepartmentsBean department = sortData.get(leftClickItem).getDepartments().get(position);





                Intent intent = new Intent(context, WangDianInfoActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable requires DepartmentsBean to be Serializable; the receiving
                // activity reads it under the key "data".
                bundle.putSerializable("data",department);

                intent.putExtras(bundle);

                context.startActivity(intent);


                // Dismisses after starting the activity, so the picker is closed when the user
                // comes back.
                dismiss();



            }
        });
        mRightRecycler.setAdapter(adapter2);

    }

}
