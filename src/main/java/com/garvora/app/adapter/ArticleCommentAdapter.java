/*
 * Shows the comments of an article detail model in a list and reports like taps to a listener.
 * setArticleDetailModel stores the model and refreshes the list. getCount and getView read the
 * comment list from the model's data on every call, and rows are reused through a ViewHolder kept
 * in the view tag. A tap on a row's like area reaches OnCommentLikeClick only for a comment that
 * is not yet liked, and notifyDataSetChanged(ListView, int) lets the caller redraw one visible row
 * after its like state changes. getCount reads the model directly, so the model must be set before
 * the list asks for its size.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.model.ArticleDetailModel;

public class ArticleCommentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArticleDetailModel articleDetailModel;
    private OnCommentLikeClick commentLikeClick;
    public void setCommentLikeClick(OnCommentLikeClick commentLikeClick) {
        this.commentLikeClick = commentLikeClick;
    }

    public ArticleCommentAdapter(Context context) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }

    public void setArticleDetailModel(ArticleDetailModel articleDetailModel){
        this.articleDetailModel = articleDetailModel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null comment list counts as zero rows instead of failing.
        return  articleDetailModel.getData().getCommentinfo() ==null? 0 : articleDetailModel.getData().getCommentinfo().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view ==null){
            view = inflater.inflate(R.layout.hd_comment_item,viewGroup,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Glide.with(context).load(articleDetailModel.getData().getCommentinfo().get(position).getPavator()).dontAnimate().centerCrop().into(viewHolder.imageView);
        viewHolder.name.setText(articleDetailModel.getData().getCommentinfo().get(position).getMember_pname());
        viewHolder.date.setText(articleDetailModel.getData().getCommentinfo().get(position).getBack_time());
        viewHolder.content.setText(articleDetailModel.getData().getCommentinfo().get(position).getTheme_content());
        viewHolder.unLikeCount.setText(articleDetailModel.getData().getCommentinfo().get(position).getTheme_likecount()+"");
        // The status is turned into a string so a switch can match it. "1" shows the liked icon
        // and "0" the not-liked icon; any other value leaves whatever icon the recycled row
        // already had.
        String state =articleDetailModel.getData().getCommentinfo().get(position).getIstheme_status()+"";
        switch (state){
            case "1":
                viewHolder.unLike.setImageResource(R.drawable.detail_like_yes);

                break;
            case "0":
                viewHolder.unLike.setImageResource(R.drawable.detai_like_no);
                break;
            default:
                break;
        }

        viewHolder.unLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // addLike fires only when a listener is set and the comment's status is 0, so
                // tapping a comment already liked does nothing. The status is read when the tap
                // happens, not at bind time, so a change to the model after binding is taken into
                // account.
                if(commentLikeClick !=null){
                    if (articleDetailModel.getData().getCommentinfo().get(position).getIstheme_status() ==0) {
                        commentLikeClick.addLike(position);
                    }
                }
            }
        });

        // The second like area is always hidden; only the unLike views show the like icon and
        // count.
        viewHolder.likeLayout.setVisibility(View.GONE);
        // If the verify flag is null, v is hidden, so a reused row does not keep its old
        // visibility.
        try {
            if("1".equals(articleDetailModel.getData().getCommentinfo().get(position).getIs_verify())){
                viewHolder.verifiedBadge.setVisibility(View.VISIBLE);
            }else {
                viewHolder.verifiedBadge.setVisibility(View.GONE);

            }
        }catch (Exception e){

        }
        return view;
    }


    /**
     * Rebinds a single row in place. A position inside the visible range becomes a child index by
     * subtracting the first visible position: position 5 with rows 3 to 8 on screen gives child 2.
     * getView then rewrites that existing view through its ViewHolder. Positions outside the range
     * are skipped, because those rows are bound when they scroll into view.
     */
    public void notifyDataSetChanged(ListView listView,int position){
        int first_position = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position>=first_position && position<=lastVisiblePosition){
            View view = listView.getChildAt(position-first_position);
            View cellView = getView(position,view,listView);
        }
    }

    /**
     * Views are found once per inflated row and the holder is stored as the row's tag, so recycled
     * rows skip findViewById.
     */
    class ViewHolder{
        ImageView imageView,verifiedBadge;
        TextView name,date,content,likeCount,unLikeCount;
        LinearLayout likeLayout,unLikeLayout;
        ImageView like,unLike;
        public ViewHolder(View view) {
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
     * Implemented by the screen that owns the comment list; addLike receives the adapter position
     * of the tapped comment.
     */
    public  interface  OnCommentLikeClick{
        public void addLike(int position);
    }
}
