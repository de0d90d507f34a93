/*
 * Shows an activity's comments with avatar, name, time, text, like and dislike counts, the
 * viewer's like state and a verified badge. Data comes in through setData and the row limit
 * through setCount, and each of them refreshes the list. Taps on the like and dislike areas pass
 * that row's comment to an OnLikeOnClick listener set by the owner. The adapter changes no state
 * on a tap. setData must be called before the list asks for its count, because getCount reads the
 * data.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.model.HdDetailModel;

public class HdCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private HdDetailModel.DataBean data;
    private int mCount = 3;

    private Context mContext;

    public HdCommentAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setCount(int Count) {
        mCount = Count;
        notifyDataSetChanged();
    }

    public void setData(HdDetailModel.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Up to three comments are all shown; past three, mCount decides. Examples: 5 comments
        // with mCount 3 show three rows, and after setCount(5) all five; 2 comments show two rows
        // whatever mCount is.
        return data.getCommentinfo().size() > 3 ? mCount : data.getCommentinfo().size();
    }

    @Override
    public Object getItem(int position) {
        return data.getCommentinfo().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching keeps the layout's params and still
            // leaves adding the view to the list.
            convertView = inflater.inflate(R.layout.hd_comment_item, parent, false);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(data.getCommentinfo().get(position).getPavator()).dontAnimate().centerCrop().into(holder.imageView);
        holder.name.setText(data.getCommentinfo().get(position).getMember_pname());
        holder.date.setText(data.getCommentinfo().get(position).getBack_time());
        holder.content.setText(data.getCommentinfo().get(position).getTheme_content());
        holder.likeCount.setText(data.getCommentinfo().get(position).getTheme_likecount());
        holder.unLikeCount.setText(data.getCommentinfo().get(position).getTheme_dislikecount());
        // State "0" means neither, "1" liked and "2" disliked. Each case sets both icons, so a
        // recycled row drops its old ones. Any other value leaves the icons unchanged.
        String state = data.getCommentinfo().get(position).getIstheme_status();
        switch (state) {
            case "0":
                holder.like.setImageResource(R.drawable.detai_like_no);
                holder.unLike.setImageResource(R.drawable.detai_unlike_no);
                break;
            case "1":
                holder.like.setImageResource(R.drawable.detail_like_yes);
                holder.unLike.setImageResource(R.drawable.detai_unlike_no);
                break;
            case "2":
                holder.like.setImageResource(R.drawable.detai_like_no);
                holder.unLike.setImageResource(R.drawable.detail_unlike_yes);
                break;
        }
        // Rebound on every call, so a recycled row reports the comment now at this position.
        // Without a listener a tap does nothing.
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeOnClick != null) {
                    onLikeOnClick.addLike(data.getCommentinfo().get(position));
                }
            }
        });
        holder.unLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeOnClick != null) {
                    onLikeOnClick.delLike(data.getCommentinfo().get(position));
                }
            }
        });
        // Any exception while setting the badge is ignored, and the badge keeps its previous
        // visibility.
        try {
            // The badge is shown only when is_verify is "1"; a null value hides it.
            if ("1".equals(data.getCommentinfo().get(position).getIs_verify())) {
                holder.verifiedBadge.setVisibility(View.VISIBLE);
            } else {
                holder.verifiedBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Looks up the row views once per inflation, so hd_comment_item must contain every id used
     * here.
     */
    class CommentViewHolder {
        ImageView imageView, like, unLike,verifiedBadge;
        TextView name, date, content, likeCount, unLikeCount;
        LinearLayout likeLayout, unLikeLayout;

        public CommentViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.commentManImage);
            name = (TextView) view.findViewById(R.id.commentManName);
            date = (TextView) view.findViewById(R.id.commentManDate);
            content = (TextView) view.findViewById(R.id.commentManContent);
            likeLayout = (LinearLayout) view.findViewById(R.id.commentLikeLayout);
            unLikeLayout = (LinearLayout) view.findViewById(R.id.commentUnLikeLayout);
            like = (ImageView) view.findViewById(R.id.likeImage);
            unLike = (ImageView) view.findViewById(R.id.unLikeImage);
            likeCount = (TextView) view.findViewById(R.id.likeCount);
            unLikeCount = (TextView) view.findViewById(R.id.unLikeCount);
            verifiedBadge = (ImageView) view.findViewById(R.id.v);
        }
    }

    /**
     * Callbacks for the like and dislike areas, each given the tapped row's comment.
     */
    public interface OnLikeOnClick {
        void addLike(HdDetailModel.DataBean.CommentinfoBean commentInfo);

        void delLike(HdDetailModel.DataBean.CommentinfoBean commentInfo);
    }

    private OnLikeOnClick onLikeOnClick;

    public void setOnLikeOnClick(OnLikeOnClick onLikeOnClick) {
        this.onLikeOnClick = onLikeOnClick;
    }
}
