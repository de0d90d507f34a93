/*
 * Binds the evaluates list of a GoodDetailModel to list rows, one comment per row with avatar,
 * name, time, text, like count, like icon and star score. setModel swaps the model and redraws
 * every row. notifyDataSetChanged(ListView, int) redraws one visible row in place, such as after
 * its like status changes. Like taps go out through OnLikeClick with the comment's geval_id and
 * row position, and only for comments whose status is 0.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvora.app.R;
import com.garvora.app.model.GoodDetailModel;
import com.garvora.app.newutils.weight.RatingBar;
import com.garvora.app.widget.CircleImageView;

public class NewDetailAdapter extends BaseAdapter {
    private Context context;
    private GoodDetailModel model;
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, like taps do nothing.
     */
    private OnLikeClick onLikeClick;

    public void setOnLikeClick(OnLikeClick onLikeClick) {
        this.onLikeClick = onLikeClick;
    }

    public NewDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before the list asks for a count, because getCount and getView read
     * model.goodDetail with no null check.
     */
    public void setModel(GoodDetailModel model) {
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null evaluates list counts as zero rows, so a detail with no comments shows an empty
        // list.
        return model.goodDetail.evaluates == null ? 0 : model.goodDetail.evaluates.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps its holder in its tag, so findViewById runs only once per inflated
        // row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_detail_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.commentContent.setText(model.goodDetail.evaluates.get(position).geval_content);
        holder.commentName.setText(model.goodDetail.evaluates.get(position).geval_frommembername);
        holder.commentTime.setText(model.goodDetail.evaluates.get(position).geval_addtime);
        holder.commentLikeCount.setText(model.goodDetail.evaluates.get(position).count + "");
        // An effectively final copy, so the anonymous Glide target can reach the holder.
        ViewHolder finalHolder = holder;
        // A recycled row may still have an avatar load in flight for its old position; clearing it
        // stops that result from landing on this row once the new load starts.
        if (holder.avatarTarget != null) {
            Glide.clear(holder.avatarTarget);
        }
        // The target is kept in the holder so the next bind of this row can clear it. When the
        // avatar is ready, its drawable is set by hand on the CircleImageView.
        holder.avatarTarget = Glide.with(context).load(model.goodDetail.evaluates.get(position).avator).into
                (new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super
                            GlideDrawable>
                                                        glideAnimation) {
                        finalHolder.imageView.setImageDrawable(glideDrawable);
                    }
                });
        // The listener is replaced on each bind, so it always uses this row's position. Status is
        // read again at click time, so a comment already at status 1 sends nothing.
        holder.commentLikeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeClick != null && model.goodDetail.evaluates.get(position).status == 0) {
                    onLikeClick.click(model.goodDetail.evaluates.get(position).geval_id, position);
                }
            }
        });
        // Status 1 shows the liked icon; any other value shows the unliked one.
        if (model.goodDetail.evaluates.get(position).status == 1) {
            holder.commentLikeImage.setImageResource(R.drawable.comment_like_yes);
        } else {
            holder.commentLikeImage.setImageResource(R.drawable.comment_like_no);
        }
        // The star bar only displays the score here and does not take taps.
        holder.commentStar.setClickable(false);
        // geval_scores goes through Float.valueOf, so a value it cannot convert throws while the
        // row is being bound.
        holder.commentStar.setStar(Float.valueOf(model.goodDetail.evaluates.get(position).geval_scores));
        return convertView;
    }

    /**
     * Redraws one row without redrawing the whole list, and skips rows outside the visible range
     * because those are bound when they scroll in. Example: first visible 5 and position 7 give
     * child index 2. That child is passed to getView as convertView, so its holder is reused.
     */
    public void notifyDataSetChanged(ListView listView, int position) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position >= firstVisiblePosition
                    && position <= lastVisiblePosition) {
            View view = listView.getChildAt(position - firstVisiblePosition);
            getView(position, view, listView);
        }
    }

    /**
     * Caches the row's child views; getView sets avatarTarget, not this constructor.
     */
    class ViewHolder {
        CircleImageView imageView;
        ImageView       commentLikeImage;
        TextView        commentName;
        RatingBar       commentStar;
        TextView        commentContent;
        TextView        commentLikeCount;
        TextView        commentTime;
        SimpleTarget<GlideDrawable> avatarTarget;

        public ViewHolder(View view) {
            imageView = (CircleImageView) view.findViewById(R.id.commentImage);
            commentLikeImage = (ImageView) view.findViewById(R.id.commentLikeImage);
            commentLikeCount = (TextView) view.findViewById(R.id.commentLikeCount);
            commentName = (TextView) view.findViewById(R.id.commentName);
            commentTime = (TextView) view.findViewById(R.id.commentTime);
            commentContent = (TextView) view.findViewById(R.id.commentContent);
            commentStar = (RatingBar) view.findViewById(R.id.commentStar);
        }
    }

    /**
     * Gets the comment's geval_id and its row position, so the caller can update the model and
     * then call notifyDataSetChanged(ListView, int) for that row.
     */
    public interface OnLikeClick {
        void click(String id, int position);
    }

}
