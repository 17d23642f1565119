/*
 * Renders a mixed list of car brand choices in a RecyclerView, where each CWCarBrandChoice
 * supplies its own row type through getType(). onCreateViewHolder maps that type to one of five
 * layouts and holder classes, and onBindViewHolder casts the holder back by the same type and
 * fills it from the item at that position. Click handling goes to separate listener objects that
 * receive the adapter, holder and position, and these are attached only while an ItemClickListener
 * is set. findPositionByInitial lets a caller jump to the first row whose group name starts with a
 * given character.
 */
package com.beldetor.business.aution.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.common.CWCarBrandChoice;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWCarCategoryBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list passed in by the caller and kept as is; getItems hands back this same list, so
     * changes made through it show on the next bind.
     */
    private List<CWCarBrandChoice> items;
    private LayoutInflater inflater;
    /**
     * Package-private and read at bind time; rows bound while it is null get no click handler.
     */
    ItemClickListener itemClickListener;

    //tag
    public final int viewTypeTagImage = 1;
    //tagImageAndTitle
    public final int viewTypeTagTitle = 2;
    //title
    public final int viewTypeTitle = 3;
    //分隔符
    public final int viewTypeSeparator = 4;
    //group
    public final int viewTypeGroup = 5;

    private Context context;

    public CWCarCategoryBrandAdapter(List<CWCarBrandChoice> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Call before rows are bound: handlers are attached only in onBindViewHolder, so rows already
     * on screen pick up a new listener only when they are rebound.
     */
    public final void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch pairs one layout with the holder class whose constructor looks up that
        // layout's view ids.
        RecyclerView.ViewHolder holder = null;
        View view;

        if (viewType == viewTypeTagImage) {
            view = inflater.inflate(R.layout.cw_item_common_filter_img_tag, parent, false);
            holder = new TagViewHolder(view);
        } else if (viewType == viewTypeTagTitle) {
            view = inflater.inflate(R.layout.cw_item_common_filter_img_title, parent, false);
            holder = new TagTitleViewHolder(view);
        } else if (viewType == viewTypeTitle) {
            view = inflater.inflate(R.layout.cw_item_common_filter2_title2, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == viewTypeSeparator) {
            view = inflater.inflate(R.layout.cw_item_common_filter_separator, parent, false);
            holder = new SeparatorViewHolder(view);
        } else if (viewType == viewTypeGroup) {
            view = inflater.inflate(R.layout.cw_item_carcategory_group, parent, false);
            holder = new GroupViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the item rather than from the holder, so each cast relies on
        // the item at this position still having the type it had when its holder was created.
        int type = getItemViewType(position);
        switch (type) {
            case viewTypeTagImage:
                TagViewHolder tagHolder = (TagViewHolder) holder;
                tagHolder.picView.setImageURI(items.get(position).getImgUrl());
                tagHolder.tagText.setText(items.get(position).getName());
                if (itemClickListener != null) {
                    tagHolder.rootLayout.setOnClickListener(new BrandItemClickListener(this, tagHolder, position));
                }
                break;
            case viewTypeTagTitle:
                TagTitleViewHolder tagTitleHolder = (TagTitleViewHolder) holder;
                // A group name containing 不限 marks a row without a picture: the image becomes
                // INVISIBLE, so it still takes up its space, while the bottom line is removed
                // entirely with GONE.
                if (items != null && CommonUtils.toSafeString(items.get(position).getGroupName()).contains("不限")) {
                    tagTitleHolder.picView.setVisibility(View.INVISIBLE);
                    tagTitleHolder.bottomLine.setVisibility(View.GONE);
                } else {
                    // Both branches set visibility explicitly because holders are recycled and may
                    // still carry the hidden state from an earlier row.
                    tagTitleHolder.picView.setImageURI(items.get(position).getImgUrl());
                    tagTitleHolder.picView.setVisibility(View.VISIBLE);
                    tagTitleHolder.bottomLine.setVisibility(View.VISIBLE);
                }
                if (items != null) {
                    tagTitleHolder.nameText.setText(CommonUtils.toSafeString(items.get(position).getName()));
                }
                // Selected rows get the lighter gray background and all others are reset to white,
                // so a recycled row does not keep an old highlight.
                if (items != null && items.get(position).isSelected()) {
                    tagTitleHolder.rootLayout.setBackgroundResource(R.color.lighter2_gray);
                } else {
                    tagTitleHolder.rootLayout.setBackgroundResource(R.color.pure_white);
                }
                if (itemClickListener != null) {
                    tagTitleHolder.rootLayout.setOnClickListener(new BrandHeaderClickListener(this, tagTitleHolder, position));
                }
                break;
            case viewTypeTitle:
                TitleViewHolder titleHolder = (TitleViewHolder) holder;
                titleHolder.titleText.setText(items.get(position).getName());
                if (itemClickListener != null) {
                    titleHolder.rootLayout.setOnClickListener(new BrandLetterClickListener(this, titleHolder, position));
                }
                break;
            case viewTypeGroup:
                GroupViewHolder groupHolder = (GroupViewHolder) holder;
                groupHolder.titleText.setText(items.get(position).getGroupName());
                if (itemClickListener != null) {
                    groupHolder.rootLayout.setOnClickListener(new BrandModelClickListener(this, groupHolder, position));
                }
                break;
            case viewTypeSeparator:
                // Separator rows have no per-item data to bind.
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Drives both the layout choice and the bind switch, so it has to return one of the
        // viewType constants.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final List<CWCarBrandChoice> getItems() {
        return items;
    }

    /**
     * Scans from the top and returns the first index whose group name starts with the given
     * character code, or -1 if none does. Rows grouped under 热门 or hots are never returned.
     * Example: initial 'B' (66) over group names [热门, A, B, B] returns 2.
     */
    public final int findPositionByInitial(int initial) {
        for (int i = 0; i < getItemCount(); i++) {
            if (CommonUtils.toSafeString(items.get(i).getGroupName()).equals("热门") || CommonUtils.toSafeString(items.get(i).getGroupName()).equals("hots")) {
                continue;
            }

            // TextUtils.isEmpty treats both null and "" as empty, so such rows are skipped before
            // any first character is read.
            if (TextUtils.isEmpty(items.get(i).getGroupName())) {
                continue;
            }

            if (CommonUtils.toSafeString(items.get(i).getGroupName()).toCharArray()[0] == initial) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Holders look up their views by id once, at creation; the casts assume the matching layout
     * inflated in onCreateViewHolder.
     */
    final class TagViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        SimpleDraweeView picView;
        TextView tagText;

        public TagViewHolder(View view) {
            super(view);

            rootLayout = (LinearLayout) view.findViewById(R.id.llRoot);
            picView = (SimpleDraweeView) view.findViewById(R.id.sdvPic);
            tagText = (TextView) view.findViewById(R.id.tvTag);
        }
    }

    final class TagTitleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        SimpleDraweeView picView;
        TextView nameText;
        View bottomLine;

        public TagTitleViewHolder(View view) {
            super(view);

            rootLayout = (LinearLayout) view.findViewById(R.id.llRoot);
            picView = (SimpleDraweeView) view.findViewById(R.id.sdvPic);
            nameText = (TextView) view.findViewById(R.id.tvTagName);
            bottomLine = view.findViewById(R.id.vBootomLine);
        }
    }

    final class TitleViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView titleText;
        ImageView checkImage;

        public TitleViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rlRoot);
            titleText = (TextView) view.findViewById(R.id.tvTitle);
            checkImage = (ImageView) view.findViewById(R.id.ivCheck);
        }
    }

    final class GroupViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView titleText;

        public GroupViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.llRoot);
            titleText = (TextView) view.findViewById(R.id.tvTitle);
        }
    }

    final class SeparatorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView separatorText;

        public SeparatorViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.llRoot);
            separatorText = (TextView) view.findViewById(R.id.tvSeparator);
        }
    }
}
