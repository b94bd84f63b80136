/*
 * Shows a list of tags in a RecyclerView, falling back to a single placeholder row when the list
 * is empty and the placeholder is enabled. View type 1 is a tag row and type 2 the placeholder.
 * getItemViewType picks the type through isEmptyPosition, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder sends each holder to its binder. In edit mode each row's action
 * icon is shown at full opacity; otherwise the icon is hidden and the row dimmed. Tapping the icon
 * passes the row's position and tag to onTagRemove of the registered listener.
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

public class MyTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    /**
     * Kept as the caller's own list, not copied, and may be null, which the count methods treat as
     * an empty list.
     */
    private final List<Tags> tags;

    private TagClickListener tagClickListener;

    /**
     * Read by every tag row at bind time, so a change needs the full refresh that setEditMode
     * performs.
     */
    private boolean editMode = false;

    /**
     * Matters only while the tag list is empty or null; with any tags present there is no
     * placeholder row.
     */
    private boolean emptyVisible = false;

    public MyTagAdapter(Context context, List<Tags> tags) {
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
            view = LayoutInflater.from(context).inflate(R.layout.tag_empty_view, viewGroup, false);
            viewHolder = new MyEmptyViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.tag_item_my, viewGroup, false);
            viewHolder = new MyTagViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Switches on the holder's own type rather than recomputing it from the position, so each
        // cast in the binders matches the layout created for that holder.
        int itemVieType = viewHolder.getItemViewType();
        switch (itemVieType) {
            case 1:
                bindTagViewHolder(viewHolder, position);
                break;
            case 2:
                bindEmptyViewHolder(viewHolder);
                break;
            default:
                break;
        }
    }

    private void bindTagViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MyTagViewHolder holder = (MyTagViewHolder) viewHolder;
        // The position indexes tags directly, because tag rows exist only when the list is
        // non-empty and the placeholder never shifts them.
        final Tags tag = tags.get(position);
        // A null entry is skipped, leaving the row's views as they were.
        if (tag == null) {
            return;
        }
        holder.tagText.setText(tag.getTagName()); // 标签名称最大宽度为屏幕宽度 - 12dp
        int margin = UiLayoutHelper.dpToPx(context, 12);
        int screenWidth = UiLayoutHelper.getScreenWidth(context);
        // For example, a 1080 px wide screen at density 3 gives a 36 px margin and a 1044 px cap.
        holder.tagText.setMaxWidth(screenWidth - margin);
        if (editMode) {
            holder.actionImage.setVisibility(View.VISIBLE);
            holder.itemView.setAlpha(1.0f);
        } else {
            holder.actionImage.setVisibility(View.GONE);
            holder.itemView.setAlpha(0.4f);
        }
    }

    private void bindEmptyViewHolder(RecyclerView.ViewHolder viewHolder) {
        String content = context.getResources().getString(R.string.hifolder_recommend_service_no_my_label);
        ((MyEmptyViewHolder)viewHolder).emptyText.setText(content);
    }

    public void setEditMode(boolean enable) {
        editMode = enable;
        // Rebinds all rows because each row's icon visibility and alpha come from this flag.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With a null or empty list this yields 1 if the placeholder is on and 0 otherwise; with
        // three tags it yields 3 whatever emptyVisible is.
        int count = (tags != null) ? tags.size() : 0;
        if (count > 0) {
            return count;
        } else {
            return emptyVisible ? 1 : 0;
        }
    }

    public boolean isEmptyPosition(int position) {
        int count = (tags != null) ? tags.size() : 0;
        // True only for the lone placeholder row, for example position 0 with no tags and
        // emptyVisible on.
        return position == 0 && emptyVisible && count == 0;
    }

    public void setEmptyVisible(boolean visible) {
        // Skips the full refresh when the value is unchanged.
        if (visible != emptyVisible) {
            emptyVisible = visible;
            notifyDataSetChanged();
        }
    }

    class MyTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tagText;

        ImageView actionImage;

        MyTagViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tag_view_my_text);
            actionImage = itemView.findViewById(R.id.tag_view_del_image);
            // Only the icon is clickable, not the whole row.
            actionImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (tagClickListener != null) {
                // getAdapterPosition returns -1 (NO_POSITION) while the holder is being removed or
                // updates await layout, and this check keeps tags.get from being called with it.
                if (getAdapterPosition() >= 0) {
                    tagClickListener.onTagRemove(getAdapterPosition(), tags.get(getAdapterPosition()));
                }
            }
        }
    }

    class MyEmptyViewHolder extends RecyclerView.ViewHolder {
        TextView emptyText;
        public MyEmptyViewHolder(View view) {
            super(view);
            emptyText = view.findViewById(R.id.no_content_text);
        }
    }

}
