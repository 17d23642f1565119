/*
 * Drives an expandable list of auction sessions. Each group's type string selects a header, a
 * separator or a group row, and the children of a group are session entries. isParentViewType
 * accepts exactly the codes that getParentViewType returns, so the expandable base routes those
 * rows to the parent methods and the rest to the child methods. Bound session holders are
 * collected in sessionHolders. The header holder is kept so its text area can take the height
 * given to the constructor.
 */
package com.beldetor.business.aution.adapter.auction;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.aution.view.expandablerecyclerview.ChildViewHolder;
import com.beldetor.business.aution.view.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.beldetor.business.aution.view.expandablerecyclerview.ParentViewHolder;
import com.beldetor.business.aution.view.expandablerecyclerview.model.ExpandableGroup;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CWAuctionSessionAdapter extends ExpandableRecyclerAdapter {
    /**
     * HEADER, PARENT and SEPARATOR are group codes, while CHILD_VEGETARIAN and CHILD are child
     * codes. isParentViewType tells the two apart, so their values must not overlap.
     */
    private static final int HEADER = 0;
    private static final int PARENT = 1;
    private static final int CHILD_VEGETARIAN = 2;
    private static final int CHILD = 3;
    private static final int SEPARATOR = 4;

    private LayoutInflater inflater;

    private List<SessionGroup> sections;

    private int headerHeight;

    SessionClickListener listener;

    private Context context;

    public List<SessionViewHolder> sessionHolders;

    private HeaderViewHolder headerHolder;

    public CWAuctionSessionAdapter(Context context, List<SessionGroup> sections, int headerHeight) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sections = sections;
        this.headerHeight = headerHeight;
        this.sessionHolders = new ArrayList<>();
        // The same sections list is later indexed by group position in getParentViewType and
        // onBindChildViewHolder, so it must stay aligned with the groups given here.
        setGroups(sections);
    }

    public final void setSessionClickListener(SessionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    @UiThread
    public final ParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View parentView;
        switch (viewType) {
            case HEADER:
                parentView = inflater.inflate(R.layout.cw_xrefreshview_header, parentViewGroup, false);
                headerHolder = new HeaderViewHolder(parentView);
                if (headerHolder != null) {
                    // The header text area's height is set from the constructor value. If more
                    // than one header holder is created, only the latest is kept in headerHolder.
                    headerHolder.textContainer.getLayoutParams().height = headerHeight;
                }
                return headerHolder;
            case SEPARATOR:
                parentView = inflater.inflate(R.layout.cw_item_common_filter_separator, parentViewGroup, false);
                return new SeparatorViewHolder(parentView);
            default:
                // Any type that is not a header or separator gets the group row layout, including
                // PARENT.
                parentView = inflater.inflate(R.layout.cw_recipe_view, parentViewGroup, false);
                return new SessionGroupViewHolder(parentView);
        }
    }

    @NonNull
    @Override
    @UiThread
    public final ChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View childView;
        switch (viewType) {
            case CHILD_VEGETARIAN:
                childView = inflater.inflate(R.layout.cw_vegetarian_ingredient_view, childViewGroup, false);
                break;

            case CHILD:
            default:
                childView = inflater.inflate(R.layout.cw_item_auction_session, childViewGroup, false);
                break;
        }

        // Both child layouts are wrapped in SessionViewHolder, so each layout must contain the
        // views that holder looks up.
        return new SessionViewHolder(context, childView);
    }


    @Override
    @UiThread
    public final void onBindParentViewHolder(@NonNull ParentViewHolder parentViewHolder, int position,
                  @NonNull ExpandableGroup group) {
        SessionGroup section = (SessionGroup) group;
        int viewType = getParentViewType(position);
        // Only PARENT rows receive data; header and separator rows keep their inflated content.
        switch (viewType) {
            case PARENT:
                SessionGroupViewHolder groupHolder = (SessionGroupViewHolder) parentViewHolder;
                groupHolder.bindGroup(section);
                break;
            default:
                break;
        }
    }


    @Override
    @UiThread
    public final void onBindChildViewHolder(@NonNull ChildViewHolder holder, int parentPosition, int childPosition, @NonNull final Object child) {
        SessionViewHolder sessionHolder = (SessionViewHolder) holder;
        final CWASHallGetPageListComplete session = (CWASHallGetPageListComplete) child;

        sessionHolder.setParentIndex(parentPosition);
        sessionHolder.setChildIndex(childPosition);
        // Each holder is kept once in sessionHolders so it can be reached later. The list grows
        // only with the number of holders created, not with each bind.
        if (!sessionHolders.contains(sessionHolder)) {
            sessionHolders.add(sessionHolder);
        }
        // The first flag is true when the child is not the last in its group: for 3 children,
        // positions 0 and 1 give true and 2 gives false. An empty child list gives false. The
        // second flag is true only for the last child of the last group.
        sessionHolder.bindSession(session, (CommonUtils.isNotEmpty(sections.get(parentPosition).getChildren()) && sections.get(parentPosition).getChildren().size() - 1 != childPosition), ((CommonUtils.isNotEmpty(sections) && sections.size() - 1 == parentPosition) && (CommonUtils.isNotEmpty(sections.get(parentPosition).getChildren()) && sections.get(parentPosition).getChildren().size() - 1 == childPosition)));
        if (listener != null) {
            // The fully qualified name points to the SessionClickListener class in this package,
            // not to the nested interface with the same name.
            sessionHolder.rootLayout.setOnClickListener(new com.beldetor.business.aution.adapter.auction.SessionClickListener(this, parentPosition, childPosition));
        }
    }

    @Override
    public final boolean isParentViewType(int viewType) {
        return viewType == HEADER || viewType == PARENT || viewType == SEPARATOR;
    }

    @Override
    public final int getParentViewType(int position) {
        // Matching ignores case, so "header" or "Header" gives HEADER and "separator" gives
        // SEPARATOR; any other value gives PARENT. A null type throws.
        return sections.get(position).getType().toUpperCase().equals("HEADER") ? HEADER : (sections.get(position).getType().toUpperCase().equals("SEPARATOR") ? SEPARATOR : PARENT);
    }


    @Override
    public final int getChildViewType(int parentPosition, int childPosition) {
        // Asking for a child's type also records that child index as the group's selected index,
        // so the stored value follows whichever child was queried last.
        sections.get(parentPosition).setSelectedChildIndex(childPosition);
        return CHILD;
    }

    public interface SessionClickListener {
        void onSessionClick(int parentPosition, int childPosition);
    }
}
