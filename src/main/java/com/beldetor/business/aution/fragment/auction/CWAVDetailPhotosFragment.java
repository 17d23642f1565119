/*
 * Shows a car's photos in a two-column grid and opens a full-screen photo browser when one is
 * tapped. onCreateView reads the image site url and a serializable list of key/value photo entries
 * from optional arguments, falling back to an empty list. It then builds the adapter over that
 * list and calls refreshPhotos, which either refreshes the adapter or reports the item count to
 * the content state controller. openPhotoBrowser rebuilds full urls as imageSiteUrl + "car/pc/" +
 * item2 and passes them joined with "|", together with the tapped index. GridSpacingItemDecoration
 * adds equal spacing around every cell.
 */
package com.beldetor.business.aution.fragment.auction;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.common.PhotoBrowserActivity;
import com.beldetor.business.aution.adapter.auction.CWAVDetailPhotosAdapter;
import com.beldetor.business.aution.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.aution.view.xrefreshview.ContentStateController;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：车辆详情页-车辆详情-车辆图片
 *
 */
public class CWAVDetailPhotosFragment extends Fragment {
    private LinearLayout contentLayout;
    private RecyclerView photoRecycler;

    ContentStateController stateController;
    CWAVDetailPhotosAdapter photosAdapter;
    String imageSiteUrl;
    private List<CWASDetailCarKeyValue> carImages;

    private boolean initialized = false;

    // Opens the photo browser with all photo urls joined by "|", starting at the given photo.
    static void openPhotoBrowser(CWAVDetailPhotosFragment fragment, String imagePath) {
        // Entries that are null or have no text in item2 are skipped, so the index found below
        // counts only photos that produced a url.
        List<String> urls = new ArrayList<>();
        for (CWASDetailCarKeyValue value : fragment.photosAdapter.getItems()) {
            if (value != null && CommonUtils.hasText(value.getItem2())) {
                urls.add(fragment.imageSiteUrl + "car/pc/" + value.getItem2());
            }
        }
        // Example: items a, null, b and tapped path b give urls for a and b, so indexOf is 1.
        int indexOf = urls.indexOf(fragment.imageSiteUrl + "car/pc/" + imagePath);
        StringBuffer buffer = new StringBuffer();
        // If the tapped path matches no built url, only the raw imagePath, without the site
        // prefix, is passed with index 0.
        if (indexOf < 0) {
            buffer.append(imagePath);
            indexOf = 0;
        } else {
            int size = urls.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    buffer.append(urls.get(i));
                } else {
                    buffer.append(urls.get(i) + "|");
                }
            }
        }
        fragment.startActivity(new Intent(fragment.getActivity(), PhotoBrowserActivity.class)
                .putExtra("imgUrls", buffer.toString()).putExtra("selectedIndex", indexOf));
        // The string was already copied into the Intent, so clearing the buffer afterwards does
        // not affect what is sent.
        buffer.setLength(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.cw_fragment_av_detail_photos, container, false);

        // Unlike the dialog fragments, arguments are optional here; without them the url stays
        // null and the list is empty.
        if (null != getArguments())
        {
            imageSiteUrl = getArguments().getString("imageSiteUrl");
            carImages = (List<CWASDetailCarKeyValue>) getArguments().getSerializable("carImgs");
        }
        if (null == carImages)carImages = new ArrayList<CWASDetailCarKeyValue>();

        contentLayout = (LinearLayout) rootView.findViewById(R.id.llContent);
        photoRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        // The controller wraps contentLayout and gets a click listener bound to this fragment.
        stateController = new ContentStateController(getActivity(), contentLayout, new PhotosClickListener(this));

        // Two columns; this must match spanCount in GridSpacingItemDecoration for the offsets to
        // line up.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

        photosAdapter = new CWAVDetailPhotosAdapter(carImages, imageSiteUrl, getActivity());

        photoRecycler.setLayoutManager(layoutManager);
        // Converts 10 dp to pixels, and adding 0.5 before the int cast rounds to the nearest
        // pixel. Example: at density 2.625, 26.25 + 0.5 truncates to 26.
        photoRecycler.addItemDecoration(new GridSpacingItemDecoration((int)(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()) + 0.5)));
        photoRecycler.setAdapter(photosAdapter);

        photosAdapter.setOnItemClickListener(new PhotosItemClickListener(this));

        refreshPhotos();

        return rootView;
    }

    final void refreshPhotos()
    {
        // A non-empty list just refreshes the grid; otherwise the state controller receives the
        // list size, which is zero here.
        if (CommonUtils.isNotEmpty(photosAdapter.getItems()))
        {
            photosAdapter.notifyDataSetChanged();
        } else
        {
            stateController.setItemCount(photosAdapter.getItems().size());
        }

    }

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Fixed at 2 to match the GridLayoutManager's column count.
         */
        private int spanCount = 2;
        private int spacing;
        private boolean includeEdge;

        /**
         *
         * @param spacing item间的距离
         */
        public GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
            // Always true with this constructor, so the edge-including branch is the one used.
            this.includeEdge = true;
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {

            // 得到item的位置
            int position = parent.getChildAdapterPosition(view);
            // 得到item所在列
            int column = position % spanCount;
            if (includeEdge) {
                // Example with spacing 26: column 0 gets left 26 and right 13, column 1 gets left
                // 13 and right 26, so the outer edges get the full spacing and the middle gap is
                // 13 + 13 = 26.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                //设置rect的top
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                //设置rect的bottom
                outRect.bottom = spacing;
            } else {
                // Without edges, the same total gap is split between neighbouring cells and the
                // outer edges get none; only rows after the first get top spacing.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
