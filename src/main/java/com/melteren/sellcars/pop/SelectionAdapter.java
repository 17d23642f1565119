/*
 * Shows a list of strings in a RecyclerView and highlights the row whose index equals
 * mSelectionPosition. The highlight style depends on the type given at construction: TYPE_LEFT
 * switches the row background between white and light grey, and TYPE_RIGHT switches the text
 * colour between red and dark grey. Callers change the selected index and then call
 * notifyDataSetChanged to repaint. A tap on a row's text is forwarded, with the holder's current
 * position, to the registered listener.
 */
package com.melteren.sellcars.pop;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melteren.sellcars.R;

import java.util.List;

public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.MyViewHolder>
{
    /**
     * Starts at 0, so the first row is highlighted until a caller changes it.
     */
    public int mSelectionPosition;
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_RIGHT = 2;
    private Context mContext;
    private List<String> mList;
    /**
     * A value other than TYPE_LEFT or TYPE_RIGHT makes binding set neither colour, so rows keep
     * their layout defaults.
     */
    private int mType;

    public SelectionAdapter(List<String> mList, Context mContext, int type)
    {
        this.mList = mList;
        this.mContext = mContext;
        this.mType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.layout_wangdian_pop_item, parent,
                false));


        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position)
    {


        holder.tv.setText(mList.get(position));
        // Both branches set the same property because holders are recycled; without the else
        // branch a reused row would keep an earlier row's highlight.
        if (position==mSelectionPosition)
        {

            if (mType==TYPE_LEFT)
            {

                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));

            }else if (mType==TYPE_RIGHT)
            {

                holder.tv.setTextColor(Color.parseColor("#eb2430"));

            }
        }else
        {


            if (mType==TYPE_LEFT)
            {

                holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));

            }else if (mType==TYPE_RIGHT)
            {

                holder.tv.setTextColor(Color.parseColor("#303030"));

            }



        }

        // The click handler is attached only if a listener exists at bind time, so a listener set
        // after rows are bound takes effect only when they are rebound.
        if (mOnItemClickLitener != null)
        {
            holder.tv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read from the holder at click time rather than taken from
                    // the bind argument, so it follows moves that happen after binding.
                    int pos = holder.getPosition();

                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

        }
    }

    public int getSelectionPosition()
    {
        return mSelectionPosition;
    }

    /**
     * Only stores the index; the caller must notify the adapter for rows to repaint.
     */
    public void setSelectionPosition(int selectionPosition)
    {
        mSelectionPosition = selectionPosition;
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {

        TextView tv;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.textView);
        }
    }



    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }
    private OnItemClickLitener mOnItemClickLitener;


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
