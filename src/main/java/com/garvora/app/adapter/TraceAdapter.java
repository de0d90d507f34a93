/*
 * Renders a feed of TRACE posts for a ListView. Each row is built from scratch and shows the
 * poster's avatar and name, an HTML title with emoji, a relative time, like and comment counts,
 * attached photos, inline comments and a verification badge. Row actions are not handled here:
 * taps, long presses and a successful like request become Message objects with what codes 1, 2, 3
 * and 5, and they go straight to parentHandler.handleMessage. Photo taps open
 * TracePhotoViewActivity with the whole image list and a start index, and the nested
 * GridViewAdapter lays out posts with several photos.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.activity.TracePhotoViewActivity;
import com.garvora.app.diaolog.IsDeleteDialog;
import com.garvora.app.emoji.InputHelper;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.TRACE;
import com.garvora.app.utils.ToastUtil;
import com.garvora.app.widget.NoScrollGridView;
import com.braneza.BeeFramework.Utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 足迹
 */
public class TraceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Backing list. The constructor replaces this default with the caller's list by reference, so
     * the adapter reads the caller's own items.
     */
    public List<TRACE> list = new ArrayList<TRACE>();

    protected ImageLoader imageLoader = ImageLoader.getInstance(); // 初始化图片加载器

    /**
     * Used only by GridViewAdapter, which sizes grid cells from the screen width.
     */
    Display display;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    public TraceAdapter(Context context, List<TRACE> list, Display display) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.display = display;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }


    /**
     * Receives every row action synchronously, because handleMessage is called directly instead of
     * the message being sent through the handler's queue. It must be assigned before any row is
     * touched. Codes sent here: 1 when the comment count is tapped (obj is the TRACE), 2 when the
     * row body or a grid photo is tapped (no obj), 3 when the poster chooses the menu action or
     * long-presses their own trace (obj is the TRACE), and 5 after a like request succeeds (no
     * obj).
     */
    public Handler parentHandler;
    private ArrayList<View> photoListView;
    private IsDeleteDialog deleteDialog;

    /**
     * Holds one row's views. A new holder is made on every getView call and is not cached on the
     * view's tag.
     */
    class ViewHolder {
        private ImageView iv_avatar;//头像
        private ImageView dropmenu;//更多菜单
        private TextView tv_sender;//发布人员
        private TextView tv_name;//足迹内容
        private LinearLayout tv_content;
        private TextView tv_time;//时间
        private TextView tv_count;//评论数
        private LinearLayout commentsLay;//评论内容
        private RelativeLayout total_lay;
        private ImageView verifiedBadge;//认证状态
        private TextView tv_prise;//点赞数
    }

    /**
     * Replaced by a new window each time showMore runs. The measured width and height below are
     * kept to position it.
     */
    private PopupWindow mMorePopupWindow; // 更多选项的弹出菜单
    private int mShowMorePopupWindowWidth;
    private int mShowMorePopupWindowHeight;
    private String url;
    private String title;

    /**
     * Builds and shows the per-row more menu beside the tapped dropdown icon. Its single action
     * depends on ownership: when trace_memberid equals the session uid, the label becomes the
     * delete text and a tap sends code 3 with the item; for anyone else's trace, a tap only shows
     * a toast.
     */
    private void showMore(final View parent,final TRACE item) {
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_more, null, false); // 加载布局

        mMorePopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 点击外面区域可以关闭PopupWindow
        mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setTouchable(true);
        mMorePopupWindow.setAnimationStyle(R.style.RightShow); // 设置窗口显示动画

        // The content is measured with unspecified constraints to get its natural size before the
        // window is placed.
        view.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED); // 测量PopupWindow的宽和高
        mShowMorePopupWindowWidth = view.getMeasuredWidth();
        mShowMorePopupWindowHeight = view.getMeasuredHeight();

        mMorePopupWindow.getContentView();

        TextView treport = view.findViewById(R.id.tv_report);
        if(item.trace_memberid.equals(SESSION.getInstance().uid)){
            treport.setText("删除");
        }
        treport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SESSION session = SESSION.getInstance();
                if(item.trace_memberid.equals(session.uid)){
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = item;
                    parentHandler.handleMessage(msg);
                }else {
                    ToastUtil.showToast(
                            context,"您举报的内容我们会在24小时处理之内处理，请稍后。");
                }
            }
        });
        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            // showAsDropDown places the popup under the anchor. Shifting x by the popup width
            // moves the popup fully to the anchor's left, and shifting y by half the summed
            // heights centers it vertically on the anchor. Example: a 40 px popup and a 20 px
            // anchor give -(60)/2 = -30, so the popup top sits 10 px above the anchor top and both
            // centers line up.
            int heightMoreBtnView = parent.getHeight();
            mMorePopupWindow.showAsDropDown(parent, -mShowMorePopupWindowWidth,
                    -(mShowMorePopupWindowHeight + heightMoreBtnView) / 2);
        }
    }

    /**
     * Sends the like request for one trace to the member_index add_trend endpoint, using the
     * session sid as the key. The response body only has to parse as a JSON object. On success,
     * code 5 goes to the parent handler; on a parse error, only the stack trace is printed and
     * nothing is signalled; on a network failure, a toast is shown. The row's like count and icon
     * are not changed here.
     */
    private void getPrise(final String traceId) {
        String url = "https://api.example/mobile/index.php?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("act", "member_index");
        params.put("op", "add_trend");
        params.put("trace_id", traceId);
        params.put("key", SESSION.getInstance().sid);

        HttpUtil.sendPostRequest(url, params, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    jsonObject.optJSONObject("data");
                    Message msg = new Message();
                    msg.what = 5;
                    parentHandler.handleMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates a fresh row for every position and ignores convertView. As a result, the photo
     * views and comment rows added below start from the layout's own children and never pile up
     * from an earlier item. is_zan, is_verify and trace_memberid must be non-null, since equals is
     * called on each.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context.getResources();
        final TRACE item = list.get(position);

        // 每次都创建新的条目视图
        final ViewHolder cell = new ViewHolder();
        convertView = inflater.inflate(R.layout.list_trace_msg, null);
        cell.iv_avatar = convertView.findViewById(R.id.iv_avatar);
        cell.tv_sender = convertView.findViewById(R.id.tv_sender);
        cell.tv_name = convertView.findViewById(R.id.tv_name);
        cell.tv_content = convertView.findViewById(R.id.tv_content_web);
        cell.tv_time = convertView.findViewById(R.id.tv_time);
        cell.tv_count = convertView.findViewById(R.id.tv_count);
        cell.commentsLay = convertView.findViewById(R.id.comment_list_lay);
        cell.total_lay = convertView.findViewById(R.id.total_lay);
        cell.verifiedBadge = convertView.findViewById(R.id.v);
        cell.tv_prise = convertView.findViewById(R.id.tv_prise);
        cell.tv_prise.setText(item.trend_cnt);

        //判断点赞状态
        if (item.is_zan.equals("1")) {
            Drawable drawable_head = context.getResources().getDrawable(
                    R.mipmap.priseon);
            cell.tv_prise.setCompoundDrawablesWithIntrinsicBounds(drawable_head, null, null, null);
            cell.tv_prise.setCompoundDrawablePadding(4);
        } else {
            Drawable drawable_head = context.getResources().getDrawable(
                    R.mipmap.un_zan);
            cell.tv_prise.setCompoundDrawablesWithIntrinsicBounds(drawable_head, null, null, null);
            cell.tv_prise.setCompoundDrawablePadding(4);
        }
        cell.tv_prise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPrise(item.trace_id);
            }
        });

        cell.dropmenu = convertView.findViewById(R.id.dropmenu);
        cell.dropmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore(v,item);
            }
        });

        imageLoader.displayImage(item.trace_memberavatar, cell.iv_avatar, GarvoRaApp.options_head);

        //图片集合
        if (item.image.size() > 0) {
            if (item.image.size() < 2) {
                View view = LayoutInflater.from(context).inflate(R.layout.trace_photo_banner_cell, null);

                ImageView img_ta = (ImageView) view.findViewById(R.id.img_ta);

                imageLoader.displayImage(item.image.get(0), img_ta, GarvoRaApp.options);

                cell.tv_content.addView(view, 0);

                img_ta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TracePhotoViewActivity.class);
                        // The viewer receives the full list and starts at index 0, the only image.
                        intent.putStringArrayListExtra("images", item.image);
                        intent.putExtra("position", 0);
                        context.startActivity(intent);
                    }
                });

            } else if (item.image.size() > 1 && item.image.size() <= 4) {
                NoScrollGridView ngridview = (NoScrollGridView) LayoutInflater.from(context).inflate(R.layout.trace_photo_grid_view, null);
                if(item.image.size()==3)
                {
                    ngridview.setNumColumns(3);
                }else
                {
                    ngridview.setNumColumns(2);
                }
                // GridViewAdapter builds every cell up front, one per image URL.
                GridViewAdapter gadp = new GridViewAdapter(R.layout.trace_photo_gride_cell, item.image);
                ngridview.setAdapter(gadp);
                cell.tv_content.addView(ngridview, 0);
            } else if (item.image.size() > 4) {
                NoScrollGridView ngridview = (NoScrollGridView) LayoutInflater.from(context).inflate(R.layout.trace_photo_grid_view, null);
                ngridview.setNumColumns(3);
                GridViewAdapter gadp = new GridViewAdapter(R.layout.trace_photo_gride_cell, item.image);
                ngridview.setAdapter(gadp);
                cell.tv_content.addView(ngridview, 0);
            }

            cell.tv_content.setVisibility(View.VISIBLE);
        } else {
            cell.tv_content.setVisibility(View.GONE);
        }


        cell.tv_sender.setText(item.trace_membername);
        // The title is parsed as HTML first. The resulting Spanned then goes through
        // InputHelper.displayEmoji with the parent's resources before it is shown.
        Spanned spanned = Html.fromHtml(item.trace_title);
        spanned = InputHelper.displayEmoji(parent.getContext()
                .getResources(), spanned);
        cell.tv_name.setText(spanned);
        cell.tv_time.setText(StringUtils
                .friendly_time(item.trace_addtime));
        cell.tv_count.setText(item.comment_cnt);


        // A tap anywhere on the row body only sends code 2, with no item attached.
        cell.total_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 2;
                parentHandler.handleMessage(msg);
            }
        });
        cell.tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = item;
                parentHandler.handleMessage(msg);
            }
        });
        SESSION session = SESSION.getInstance();
        // Ownership decides the extra gestures. The poster's own row gets a long press that sends
        // code 3. On other users' rows, the avatar opens SellerDetailActivity for that member id
        // instead. A row never gets both.
        if(item.trace_memberid.equals(session.uid))
        {
            cell.total_lay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = item;
                    parentHandler.handleMessage(msg);

                    return true;
                }
            });
        }else
        {
            cell.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_member=new Intent(context, SellerDetailActivity.class);
                    intent_member.putExtra("member_id", item.trace_memberid);
                    context.startActivity(intent_member);
                }
            });
        }

        // Each comment gets its own inflated cell with the commenter's name plus a colon, and its
        // content run through HTML and emoji display. Adding at index i keeps the list order and
        // places the comments before any children the layout defines. With no comments, the
        // container keeps the visibility set in its layout.
        if (item.comments.size() > 0) {
            cell.commentsLay.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.comments.size(); i++) {
                LinearLayout comment = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.trace_comments_cell, null);
                TextView tv_commeter = comment.findViewById(R.id.tv_commeter);
                TextView tv_commtenc = comment.findViewById(R.id.tv_commtenc);

                tv_commeter.setText(item.comments.get(i).comment_membername + ":");
                Spanned spanned_1 = Html.fromHtml(item.comments.get(i).comment_content);
                spanned_1 = InputHelper.displayEmoji(parent.getContext()
                        .getResources(), spanned_1);
                tv_commtenc.setText(spanned_1);
                cell.commentsLay.addView(comment, i);
            }
        }

        // Only the string 1 shows the badge; every other value hides it.
        if (item.is_verify.equals("1")) {  //认证
            cell.verifiedBadge.setVisibility(View.VISIBLE);
        } else { //失败或拒绝认证
            cell.verifiedBadge.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Per-cell holder used only while makeItemView builds a grid cell.
     */
    protected class CellHolder {
        public ImageView image;
        public String id;
    }


    /**
     * Grid adapter for posts with several photos. It creates all item views in its constructor and
     * returns the same prebuilt view for each position, so cells are never recycled and the count
     * equals the number of URLs.
     */
    public class GridViewAdapter extends BaseAdapter {

        public View[] itemViews;
        ArrayList<String> img;

        public GridViewAdapter(int id, ArrayList<String> image) {
            itemViews = new View[image.size()];
            img = image;
            for (int i = 0; i < image.size(); i++) {

                String imageUrl = image.get(i);
                itemViews[i] = makeItemView(imageUrl, id, i);
            }
        }

        public int getCount() {
            return itemViews.length;
        }

        public View getItem(int nPos) {
            return itemViews[nPos];
        }

        public long getItemId(int nPos) {
            return nPos;
        }

        /**
         * Inflates the given layout id and sizes its img_t image as a square of one fifth of the
         * display width plus 10 px, cropped to fill. For example, a 1080 px wide display gives 216
         * + 10 = 226 px per side. A tap first sends code 2 to the parent handler, then opens the
         * photo viewer on the whole list at this cell's index.
         */
        @SuppressWarnings("deprecation")
        private View makeItemView(String imageUrl, int id, final int index) {

            LayoutInflater layoutinflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutinflater.inflate(id, null);
            final CellHolder cell = new CellHolder();
            cell.image = view.findViewById(R.id.img_t);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(display.getWidth() / 5 + 10, display.getWidth() / 5 + 10));

            cell.image.setLayoutParams(params);
            cell.image.setAdjustViewBounds(true);
            cell.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            cell.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 2;
                    parentHandler.handleMessage(msg);

                    Intent intent = new Intent(context, TracePhotoViewActivity.class);
                    intent.putStringArrayListExtra("images", img);
                    intent.putExtra("position", index);
                    context.startActivity(intent);
                }
            });
            imageLoader.displayImage(imageUrl, cell.image, GarvoRaApp.options);
            return view;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            return itemViews[i];
        }
    }

    public void refresh() {

    }
}
