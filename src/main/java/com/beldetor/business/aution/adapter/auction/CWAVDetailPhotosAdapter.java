/*
 * Shows car photos in a two-column RecyclerView with captions. The constructor works out a fixed
 * cell size from the screen width, and each holder applies that size to its image when it is
 * created. Binding builds the image address from the base URL, a fixed "car/mobile/" path and the
 * item's second value, and uses the first value as the caption. A click handler is attached only
 * when a listener is set at bind time.
 */
package com.beldetor.business.aution.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWAVDetailPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    private List<CWASDetailCarKeyValue> items;

    private Context context;

    private String imageBaseUrl;

    OnItemClickListener listener;

    private int itemWidth;

    private int itemHeight;

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The context is cast to Activity to read the display width, so it must be an Activity, not an
     * application context.
     */
    public CWAVDetailPhotosAdapter(List<CWASDetailCarKeyValue> items, String imageBaseUrl, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.imageBaseUrl = imageBaseUrl;
        // two photos per row, minus 30dp of spacing
        this.itemWidth = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() -
                (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.context.getResources().getDisplayMetrics()) + 0.5)) / 2;
        // For a 1080px-wide screen at density 3, 30dp is 90px (the +0.5 rounds it). The width is
        // (1080 - 90) / 2 = 495 and the height is 495 / 1.33, cut to 372, which is about 4:3.
        this.itemHeight = (int) (this.itemWidth / 1.33);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cw_item_av_detail_photos, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder myHolder = (PhotoViewHolder) holder;
        // If the base URL is missing its trailing slash, the fixed path is joined to it without a
        // separator.
        myHolder.photo.setImageURI(imageBaseUrl + "car/mobile/" + CommonUtils.toText(getItem(position).getItem2()));
        myHolder.name.setText(CommonUtils.toText(getItem(position).getItem1()));

        // The listener is checked at bind time, so rows bound before setOnItemClickListener is
        // called get no click handler until they are bound again.
        if (listener != null) {
            myHolder.root.setOnClickListener(new PhotoClickListener(this, myHolder, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final List<CWASDetailCarKeyValue> getItems() {
        return items;
    }

    private CWASDetailCarKeyValue getItem(int position) {
        return items.get(position);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public SimpleDraweeView photo;
        public TextView name;

        public PhotoViewHolder(View view) {
            super(view);
            root = (LinearLayout) view.findViewById(R.id.llRoot);
            photo = (SimpleDraweeView) view.findViewById(R.id.sdvPic);
            name = (TextView) view.findViewById(R.id.tvPhotoName);

            // Every holder uses the size computed once in the constructor. The cast assumes the
            // image's parent is a LinearLayout.
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) photo.getLayoutParams();
            layoutParam.width = itemWidth;
            layoutParam.height = itemHeight;
            photo.setLayoutParams(layoutParam);
        }
    }
}
