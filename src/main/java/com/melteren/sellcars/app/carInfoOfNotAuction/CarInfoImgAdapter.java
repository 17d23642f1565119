/*
 * Shows each car picture id as an image in a horizontal list and reports taps by position. The
 * images come from the ShowImage service. The activity builds this adapter once its data arrives,
 * registers itself as the listener, and on a tap rebuilds the same URLs for a full-screen viewer.
 * Loading goes through the shared ImageLoader, using one set of display options built in the
 * constructor.
 */
package com.melteren.sellcars.app.carInfoOfNotAuction;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import application.HttpUrl;

import com.melteren.sellcars.R;
import com.melteren.sellcars.application.Application;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInfoImgAdapter extends RecyclerView.Adapter<CarInfoImgAdapter.MyViewHolder> {
    private OnItemCliclListener mOnItemCliclListener;
    private List<String> carPicList;
    /**
     * Built once per adapter and reused for every row. The loading drawable is shown while
     * loading, for empty URIs and on failure, and RGB_565 uses two bytes per pixel instead of the
     * four of ARGB_8888.
     */
    private DisplayImageOptions options;

    public CarInfoImgAdapter(List<String> carPicList) {
        this.carPicList = carPicList;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_img)          //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.loading_img)        //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.loading_img)             //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                                 //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                                   //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();                                            //构建完成

    }

    @Override
    public CarInfoImgAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent with attachToRoot false, so the RecyclerView attaches the row
        // itself while the parent's layout params still apply.
        View itemView=  LayoutInflater.from(Application.getContext()).inflate(R.layout.item_car_info_pic,parent,false);
        CarInfoImgAdapter.MyViewHolder holder=new CarInfoImgAdapter.MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CarInfoImgAdapter.MyViewHolder holder, int position) {
        final String bean=carPicList.get(position);
        Map<String,String> parm=new HashMap<String,String>();
        parm.put("id",bean);
        // Each list entry is an id sent as the id query parameter; onItemClick builds the same URL
        // form for the viewer.
        String url= HttpUrl.getCarFullUrl("HttpService/ShowImage",parm);
        ImageLoader.getInstance().displayImage(url, holder.iv_car_pic,options);
        // A fresh listener is set on each bind, replacing the one from the view's previous
        // position. With no registered listener the tap does nothing.
        holder.iv_car_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemCliclListener != null) {
                    mOnItemCliclListener.onItemClick(v, position);
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return carPicList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_car_pic;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_car_pic= (ImageView) itemView.findViewById(R.id.iv_car_pic);
        }
    }

    public interface OnItemCliclListener
    {
        public void onItemClick(View view, int position);
    }

    public void setOnItemCliclListener(OnItemCliclListener mOnItemCliclListener)
    {
        this.mOnItemCliclListener=mOnItemCliclListener;
    }

}
