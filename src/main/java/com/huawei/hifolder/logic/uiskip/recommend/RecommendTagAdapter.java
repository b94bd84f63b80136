/*
 * Shows a list of tags in a RecyclerView, each with an add icon, plus a single placeholder row
 * when the list is empty or null and emptyVisible is set. View type 1 is a tag row inflated from
 * tag_item_disable and type 2 the placeholder. getItemViewType decides the type through
 * isEmptyPosition, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * dispatches on the holder's type. In edit mode the icon is shown at full opacity; otherwise the
 * icon is hidden and the row dimmed to 40%. Tapping the icon hands the row's position and tag to
 * onTagAdd of the registered listener.
 */
package com.huawei.hifolder.logic.uiskip.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hifolder.R;
import com.huawei.hifolder.UiLayoutHelper;
import com.huawei.hifolder.tag.Tags;

import java.util.List;

public class RecommendTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    /**
     * Kept as the caller's own list, not copied, and may be null, which the count methods treat as
     * empty.
     */
    private final List<Tags> tags;

    private TagClickListener tagClickListener;

    private boolean editMode = false;

    /**
     * Matters only while the tag list is empty or null; with any tags present there is no
     * placeholder row.
     */
    private boolean emptyVisible = false;

    public RecommendTagAdapter(Context context, List<Tags> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyPosition(position)) {
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == 2) {
            view = LayoutInflater.from(this.context).inflate(R.layout.tag_empty_view,
                    viewGroup, false);
            viewHolder = new RecommendEmptyViewHolder(view);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.tag_item_disable,
                    viewGroup, false);
            viewHolder = new RecommendTagViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Uses the holder's own type so that each binder's cast matches the layout
        // onCreateViewHolder inflated for it.
        int itemViewType = viewHolder.getItemViewType();
        switch (itemViewType) {
            case 2:
                bindEmptyViewHolder(viewHolder);
                break;
            case 1:
                bindTagViewHolder(viewHolder, position);
                break;
            default:
                break;
        }
    }

    private void bindEmptyViewHolder(RecyclerView.ViewHolder viewHolder) {
        // The placeholder uses its own string resource, distinct from the one in MyTagAdapter.
        String content = context.getResources().getString(R.string.hifolder_recommend_service_no_stoped_label);
        ((RecommendEmptyViewHolder)viewHolder).emptyText.setText(content);
    }

    private void bindTagViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final RecommendTagViewHolder holder = (RecommendTagViewHolder) viewHolder;
        // The position indexes tags directly, because tag rows exist only when the list is
        // non-empty.
        final Tags tag = tags.get(position);
        // A null entry is skipped, leaving the row's views untouched.
        if (tag == null) {
            return;
        }
        holder.tagText.setText(tag.getTagName());
        int margin = UiLayoutHelper.dpToPx(context, 12);
        int screenWidth = UiLayoutHelper.getScreenWidth(context);
        // The cap leaves four 12 dp margins: on a 1080 px screen at density 3 that is 1080 - 4 *
        // 36 = 936 px, narrower than the single-margin cap in MyTagAdapter.
        holder.tagText.setMaxWidth(screenWidth - margin * 4);
        if (editMode) {
            holder.actionImage.setVisibility(View.VISIBLE);
            holder.itemView.setAlpha(1.0f);
        } else {
            holder.actionImage.setVisibility(View.GONE);
            holder.itemView.setAlpha(0.4f);
        }
    }

    public void setEditMode(boolean enable) {
        editMode = enable;
        // Every row's icon and alpha depend on this flag, so all rows are rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, no tags with emptyVisible on gives 1, no tags with it off gives 0, and five
        // tags give 5 either way.
        int count = (tags != null) ? tags.size() : 0;
        if (count > 0) {
            return count;
        } else {
            return emptyVisible ? 1 : 0;
        }
    }

    public boolean isEmptyPosition(int position) {
        int tagcount = (tags != null) ? tags.size() : 0;
        // True only when position is 0, emptyVisible is on and there are no tags.
        return position == 0 && emptyVisible && tagcount == 0;
    }

    public void setEmptyVisible(boolean visible) {
        // Avoids a full refresh when nothing changes.
        if (visible != emptyVisible) {
            emptyVisible = visible;
            notifyDataSetChanged();
        }
    }

    class RecommendTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tagText;

        ImageView actionImage;

        RecommendTagViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tag_view_disable_text);
            actionImage = itemView.findViewById(R.id.tag_view_add_image);
            // Only the icon receives clicks, not the whole row.
            actionImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (tagClickListener != null) {
                // Skips the callback when getAdapterPosition is -1 (NO_POSITION), as during
                // removal, so tags.get never gets a negative index.
                if (getAdapterPosition() >= 0) {
                    tagClickListener.onTagAdd(getAdapterPosition(), tags.get(getAdapterPosition()));
                }
            }
        }
    }

    class RecommendEmptyViewHolder extends RecyclerView.ViewHolder {
        TextView emptyText;
        public RecommendEmptyViewHolder(View view) {
            super(view);
            emptyText = view.findViewById(R.id.no_content_text);
        }
    }

}
