/*
 * Backs the upload grid: a list of UploadFileItem entries whose type code picks both the row
 * layout and how the row is drawn, with one type-5 add tile kept at the end. The constructor,
 * addItem and removeItem go through ensureAddItem so the add tile reappears after each change, and
 * every mutator calls notifyDataSetChanged so all rows rebind. Binding attaches new click
 * listeners that forward to addFileClickListener or itemClickListener, read at click time, so
 * those may be set after the adapter is attached.
 */
package com.beldetor.business.aution.view.uploadfileview;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.utils.DensityUtils;
import com.beldetor.business.aution.utils.ImageUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传列表
 */
public class UploadFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Owned and changed in place; getDataList hands out this same list, not a copy.
     */
    private List<UploadFileItem> dataList;

    private LayoutInflater inflater;

    /**
     * Item size in pixels, worked out once in the constructor; itemHeight stays null if itemWidth
     * is not positive.
     */
    private Integer itemWidth;
    private Integer itemHeight;

    private int maxCount = 0;    // 最大数量,0表示无限制


    public UploadFileAdapter(Context context, int tag) {
        this.context = context;
        this.dataList = null;
        this.inflater = LayoutInflater.from(context);
        if (dataList == null) {
            dataList = new ArrayList<UploadFileItem>();
        }

        this.maxCount = 0;
        // Division happens before subtraction: on a 1080 px screen at density 3, toPx(10) is 30,
        // so itemWidth is 1080 - 10 = 1070 and itemHeight is 1070 * 3 / 4 = 802.
        this.itemWidth = DensityUtils.getScreenWidth(this.context) - toPx(10) / 3;
        if (itemWidth != null && itemWidth > 0) {
            itemHeight = itemWidth * 3 / 4;
        }

        // Seeds the empty list with the add tile, so position 0 is the add button before any image
        // exists.
        ensureAddItem();

        this.tag = tag;
    }

    private void ensureAddItem() {        // 只有最多图片数量为0时，或图片数量未达最多数时，才添加最后一条Add
        if (maxCount == 0 || maxCount > dataList.size()) {
            int size = dataList.size();
            // An empty list counts as last type 0, so the tile is appended; checking the last
            // entry stops a second add tile being appended when one is already there.
            int lastItemType = size > 0 ? dataList.get(size - 1).getType() : 0;
            if (lastItemType != 5) {
                UploadFileItem add = new UploadFileItem();
                add.setType(5);
                dataList.add(add);
            }
        }
    }

    /**
     * Set as the view tag on each add tile's image during binding.
     */
    private int tag;

    /**
     * Type 5 inflates the add-button layout; every other type, unknown codes included, gets the
     * image item layout, which matches the cast in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case 5: {
                View view = inflater.inflate(R.layout.cw_item_add_file_view_holder, parent, false);
                vh = new AddViewHolder(view);
                break;
            }
            default: {
                View view = inflater.inflate(R.layout.cw_item_file_view_holder, parent, false);
                vh = new ItemViewHolder(view);
                break;
            }
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final UploadFileItem item = dataList.get(position);
        if (item.getType() != 5) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            if (TextUtils.isEmpty(item.getName())) {
                vh.nameText.setVisibility(View.GONE);
            } else {
                vh.nameText.setVisibility(View.VISIBLE);
                vh.nameText.setText(item.getName());
            }
            // Types 1, 2 and 4 decode the local file with a different overlay on loadingText; type
            // 3 loads the remote URL through convertImageUrl with true and leaves loadingText
            // untouched; other codes draw no image.
            switch (item.getType()) {
                case 1:
                    vh.loadingText.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                    vh.loadingText.setText("未上传");
                    vh.loadingText.setVisibility(View.VISIBLE);
                    loadImage(vh.image, item.getLocalPath());
                    break;
                case 2:
                    vh.loadingText.setBackgroundResource(R.mipmap.icon_image_loading);
                    vh.loadingText.setVisibility(View.VISIBLE);
                    loadImage(vh.image, item.getLocalPath());
                    break;
                case 3:
                    String url = ImageUtils.convertImageUrl(item.getUrl(), true);
                    vh.image.setImageURI(url);
                    break;
                case 4:
                    vh.loadingText.setBackgroundResource(R.mipmap.icon_feedback_pic_add);
                    vh.loadingText.setVisibility(View.VISIBLE);
                    loadImage(vh.image, item.getLocalPath());
                    break;
            }
            // A new listener per bind captures the current position; every list change calls
            // notifyDataSetChanged, so positions are refreshed after inserts and removals.
            vh.container.setOnClickListener(new ItemClickListener(this, vh, position));
        } else {
            final AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.image.setTag(tag);
            addViewHolder.image.setOnClickListener(new AddButtonClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The stored type code doubles as the view type, so it must be 5 for the add tile and anything
     * else for images.
     */
    @Override
    public int getItemViewType(int position) {
        return this.dataList.get(position).getType();
    }

    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        private SimpleDraweeView image;
        private TextView loadingText;
        private TextView nameText;
        private TextView progressText;

        public ItemViewHolder(View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.ll);
            this.image = (SimpleDraweeView) view.findViewById(R.id.ivImage);
            this.loadingText = (TextView) view.findViewById(R.id.tvLoading);
            this.nameText = (TextView) view.findViewById(R.id.tvImageName);
            this.progressText = (TextView) view.findViewById(R.id.tvLoadingProgress);
        }
    }

    static final class AddViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public AddViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.ivAddFile);
        }
    }

    /**
     * Returns the live list including the trailing add tile; edits made through it skip
     * ensureAddItem and notification.
     */
    public final List<UploadFileItem> getDataList() {
        return this.dataList;
    }

    /**
     * Does not call ensureAddItem, so writing to the last index replaces the add tile until the
     * next add or remove.
     */
    public final void setItem(UploadFileItem item, int index) {
        dataList.set(index, item);
        notifyDataSetChanged();
    }

    /**
     * Assumes the last entry is the add tile: with [A, add], the tile is dropped, B is appended
     * and ensureAddItem restores the tile, giving [A, B, add]. The cap counts the tile, so with
     * maxCount 3, the list [A, B, add] shows the toast.
     */
    public final void addItem(UploadFileItem item) {
        if ((dataList.size() >= maxCount) && maxCount != 0)
            Toast.makeText(context, "超过最多图片张数！", Toast.LENGTH_SHORT).show();
        else {
            dataList.remove(dataList.size() - 1);
            dataList.add(item);
            ensureAddItem();
            notifyDataSetChanged();
        }
    }

    /**
     * Removing an image leaves the add tile last, so nothing is re-added; removing the add tile
     * itself makes ensureAddItem append a new one.
     */
    public final void removeItem(int index) {
        dataList.remove(index);
        ensureAddItem();
        notifyDataSetChanged();
    }

    View.OnClickListener addFileClickListener;

    public final void setAddFileClickListener(final android.view.View.OnClickListener listener) {
        this.addFileClickListener = listener;
    }

    /**
     * Skips empty paths, then requests a decode resized from the item size, reusing the view's
     * previous controller.
     */
    private void loadImage(SimpleDraweeView draweeView, String imagePath) {
        int width = itemWidth;
        int height = itemHeight;

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        // Any path starting with http in any letter case, https included, is parsed as a URL;
        // anything else becomes a file URI built from the raw path.
        Uri uri = (imagePath.toLowerCase().startsWith("http")) ?
                Uri.parse(imagePath)
                : new Uri.Builder()
                .scheme("file")
                .path(imagePath)
                .build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(toPx(width), toPx(height)))
                .build();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .setImageRequest(request);
        draweeView.setController(controller.build());
    }

    /**
     * Converts dp to pixels with the device density; for example, 10 dp at density 3 gives 30.
     */
    private int toPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    AdapterView.OnItemClickListener itemClickListener;

    public final void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
