/*
 * RecyclerView adapter that shows a list of Tags as rows, each with an add image whose click
 * passes an index and the tag at that index to a TagsListener. With no tags and showEmptyView set,
 * it shows a single empty-state row instead. That row has view type 2 and tag rows have type 1,
 * and getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all branch on this
 * same rule. Edit mode controls whether the add images are visible and whether rows are opaque,
 * and changing either flag rebinds the list.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hifolder.tag.Tags;

import java.util.List;

/**
 * In order to show the tag list view information.
 */
public class TagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference as passed in; a null list is treated as empty everywhere it is read.
     */
    private final List<Tags> tags;

    private final Context context;

    /**
     * Optional; clicks on the add image do nothing while this is null.
     */
    private TagsListener clickListener;

    /**
     * When true, add images are visible and rows fully opaque; when false, add images are gone and
     * rows drawn at 0.4 alpha.
     */
    private boolean editMode = false;

    /**
     * Only has an effect when the tag list is null or empty.
     */
    private boolean showEmptyView = false;

    public TagListAdapter(Context mcontext, List<Tags> tagsList) {
        this.context = mcontext;
        this.tags = tagsList;
    }

    public boolean isEmptyPosition(int position) {
        int tagsSize = (tags != null) ? tags.size() : 0;
        // Example: with an empty list and showEmptyView true, position 0 gives true; with any tag
        // present, every position gives false.
        return position == 0 && showEmptyView && tagsSize == 0;
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        // Rebinds every row, since the visibility and alpha of all tag rows depend on this flag.
        notifyDataSetChanged();
    }

    public void setOnTagClickListener(TagsListener listener) {
        clickListener = listener;
    }

    /**
     * Set whether to show the empty view.
     * @param flag true if it should show the empty view. Otherwise, false.
     */
    public void setShowEmptyView(boolean flag) {
        // Skipping an unchanged value avoids a needless full rebind.
        if (flag != showEmptyView) {
            showEmptyView = flag;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int size = (tags != null) ? tags.size() : 0;
        // Example: three tags give 3 whatever showEmptyView is; zero or null tags give 1 with the
        // empty view on and 0 with it off.
        if (size > 0) {
            return size;
        } else if (showEmptyView) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int itemPosition) {
        if (isEmptyPosition(itemPosition)) {
            // Every position that is not the empty-state row is a tag row of type 1.
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == 1) {
            DisabledTagViewHolder tagViewholder = (DisabledTagViewHolder) holder;
            // This local shadows the field, which is reached through this.tags; a null entry
            // returns without binding the row.
            Tags tags = this.tags.get(position);
            if (tags == null) {
                return;
            }
            tagViewholder.disableText.setText(tags.getTagName());
            // Caps the text width at the screen width minus four times dpToPx(12); e.g. a 1080px
            // screen where dpToPx gives 36 yields 1080 - 144 = 936px.
            int maxWidth = UiLayoutHelper.getScreenWidth(context) - UiLayoutHelper.dpToPx(context,
                12) * 4;
            tagViewholder.disableText.setMaxWidth(maxWidth);
            if (editMode) {
                tagViewholder.addImage.setVisibility(View.VISIBLE);
                tagViewholder.itemView.setAlpha(1.0F);
            } else {
                tagViewholder.addImage.setVisibility(View.GONE);
                tagViewholder.itemView.setAlpha(0.4F);
            }
        } else if (type == 2) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            viewHolder.emptyText.setText(context.getResources().getString(R.string.hifolder_recommend_service_no_stoped_label));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // Type 2 inflates the empty layout; any other type gets a tag row, matching the types
            // from getItemViewType.
            View views = LayoutInflater.from(context).inflate(R.layout.tag_empty_view, parent, false);
            return new EmptyViewHolder(views);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.tag_item_disable, parent, false);
        return new DisabledTagViewHolder(view);
    }

    class DisabledTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView disableText;

        ImageView addImage;

        DisabledTagViewHolder(View view) {
            super(view);
            disableText = (TextView) view.findViewById(R.id.tag_view_disable_text);
            addImage = (ImageView) view.findViewById(R.id.tag_view_add_image);
            // Only the add image forwards clicks to this holder, not the whole row.
            addImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Nothing is reported when there is no listener or when k() returns a negative value.
            if (clickListener != null && k() >= 0) {
                clickListener.onTagsAdded(k(), tags.get(k()));
            }
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView emptyText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyText = (TextView) itemView.findViewById(R.id.no_content_text);
        }
    }
}
