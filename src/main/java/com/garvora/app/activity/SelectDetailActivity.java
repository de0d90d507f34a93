/*
 * Shows one article: it fetches the article model for the id passed in the "special_id" extra, and
 * only when that request succeeds does it load the article body into the WebView. When the page
 * finishes loading, the comment and product lists are bound to the fetched model and shown, along
 * with the count label and add button, and the progress dialog is dismissed. Adding or replying to
 * a comment opens HdAddComment with request code 100, and any result for that code fetches the
 * model again. Likes update the cached model in place. The articleDetailModel field is the state
 * that the network callbacks, adapters and click handlers all share.
 */
package com.garvora.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvora.app.R;
import com.garvora.app.adapter.ArticleCommentAdapter;
import com.garvora.app.adapter.ArticleProductAdapter;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.ArticleDetailModel;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.utils.UIHelper;
import com.braneza.BeeFramework.activity.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;

public class SelectDetailActivity extends BaseActivity implements View.OnClickListener,ArticleCommentAdapter.OnCommentLikeClick, AdapterView.OnItemClickListener{
    private WebView web;
    private ListView articleComment,articleProduct;
    /**
     * Stays null until the first detail request succeeds and is replaced on each reload; share
     * ignores clicks while it is null.
     */
    private ArticleDetailModel articleDetailModel;
    private ArticleCommentAdapter articleCommentAdapter;
    private ArticleProductAdapter articleProductAdapter;
    /**
     * Overwritten in initView with getStringExtra, which returns null when the extra is absent.
     */
    private String id = "";
    private ProgressDialog pd;
    private TextView no;
    private TextView count;
    private ImageView back,share,add;
    private TextView title;
    /**
     * Read from the "userInfo" preferences with "" as default, and compared with a comment's
     * member pid to block replying to one's own comment.
     */
    private String uid = "";
    private SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectdetail);
        initView();
    }

    private void initView() {
        // Shown before the request starts and dismissed either in onFailed or in onPageFinished.
        pd = new ProgressDialog(this);
        pd.setMessage("加载中...");
        pd.show();
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("美文");
        web = (WebView) findViewById(R.id.select_web);
        UIHelper.initWebView(web);
        share = (ImageView) findViewById(R.id.top_view_share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(this);
        articleCommentAdapter = new ArticleCommentAdapter(this);
        articleComment = (ListView) findViewById(R.id.articleComment);
        // Both lists, the add button, the count label and the no-comments view start hidden;
        // onPageFinished and the detail callback reveal them.
        articleComment.setVisibility(View.GONE);
        articleCommentAdapter.setCommentLikeClick(this);
        articleComment.setOnItemClickListener(this);
        articleProduct = (ListView) findViewById(R.id.articleProduct);
        articleProduct.setVisibility(View.GONE);
        articleProductAdapter = new ArticleProductAdapter(this);
        articleProduct.setOnItemClickListener(this);
        id = getIntent().getStringExtra("special_id");
        add = (ImageView) findViewById(R.id.add);
        add.setOnClickListener(this);
        add.setVisibility(View.GONE);
        count = (TextView) findViewById(R.id.count);
        count.setVisibility(View.GONE);
        no = (TextView) findViewById(R.id.no);
        no.setVisibility(View.GONE);
        // The same parameters are sent again by reloadArticle.
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "index_new");
        map.put("op", "specialDetial");
        map.put("key", SESSION.getInstance().sid);
        map.put("special_id", id);
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", map, ArticleDetailModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                articleDetailModel = (ArticleDetailModel) result;
                // With a non-null model and 3 comments the count label becomes "评论(3)" and the
                // no-comments view is hidden. A null comment list leaves both untouched.
                if(articleDetailModel != null){
                    if(articleDetailModel.getData().getCommentinfo() !=null){
                        if(articleDetailModel.getData().getCommentinfo().size() == 0){
                            count.setText("评论(0)");
                            no.setVisibility(View.VISIBLE);

                        }else {
                            count.setText("评论("+articleDetailModel.getData().getCommentinfo().size()+")");
                            no.setVisibility(View.GONE);
                        }
                    }
                 }
                // Runs after every successful response, whatever the null checks found, so the
                // WebView starts loading only once the model has arrived.
                initData();
            }

            @Override
            public void onFailed(String error) {
                // Failure only closes the dialog; initData never runs, so the WebView is not
                // loaded and the lists stay hidden.
                pd.dismiss();
            }
        });
        sharedPreferences = getSharedPreferences("userInfo",MODE_PRIVATE);
        uid = sharedPreferences.getString("uid","");
        // INVISIBLE, unlike GONE, keeps the WebView's layout space when getInternet() is false.
        if(getInternet()){
            web.setVisibility(View.VISIBLE);
        }else {
            web.setVisibility(View.INVISIBLE);
        }
    }

    private void initData() {
        if (web != null){
            // The body URL is built from the article id with type=1; the client is attached right
            // after the load call.
            web.loadUrl("http://www.shop.example/mobile/index.php?act=index&op=content_body&special_id="+id+"&type=1");
            web.setWebViewClient(new WebViewClient() {
                // Loading the URL in the same view and returning true keeps link navigation inside
                // this WebView.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                // Show comments, products and the add button once the article body has loaded
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // This runs for every finished page, including pages reached through links, so
                    // the adapters are rebound each time with the current model.
                    articleComment.setVisibility(View.VISIBLE);
                    articleCommentAdapter.setArticleDetailModel(articleDetailModel);
                    articleComment.setAdapter(articleCommentAdapter);
                    articleProduct.setVisibility(View.VISIBLE);
                    articleProductAdapter.setArticleDetailModel(articleDetailModel);
                    articleProduct.setAdapter(articleProductAdapter);
                    count.setVisibility(View.VISIBLE);
                    add.setVisibility(View.VISIBLE);
                    pd.dismiss();

                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_view_back:
                finish();
                break;
            case R.id.add:
                // An empty loginUid sends the user to sign-in with the bottom slide animation
                // instead of the comment screen.
                if(loginUid.equals("")){
                    Intent intent = new Intent(this, A0_SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }else {
                    Intent intent = new Intent(this, HdAddComment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type","SelectDetailActivity");
                    bundle.putString("special_id",id);
                    intent.putExtras(bundle);
                    // Request code 100 is the one onActivityResult answers with a reload.
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.top_view_share:
                if (articleDetailModel == null) {
                    break;
                }
                Intent it = new Intent(this,ShareActivity.class);
                // Title and content both carry the article description; the link sent to the share
                // screen uses the specialDetialWap op.
                it.putExtra("title",articleDetailModel.getData().getSpecial_desc());
                it.putExtra("content",articleDetailModel.getData().getSpecial_desc());
                it.putExtra("goods_url","http://www.shop.example/mobile/index.php?act=index_new&op=specialDetialWap&special_id="+id+"&type=1");
                it.putExtra("photoUrl",articleDetailModel.getData().getSpecila_img());
                startActivity(it);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
        }
    }
    @Override
    public void addLike(final int position) {
        // Same sign-in gate as the add button.
        if(loginUid.equals("")){
            Intent intent = new Intent(SelectDetailActivity.this, A0_SigninActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        }else {
            HashMap<String, Object> map = new HashMap<>();
            // position indexes the comment list of the model currently held, so it must match the
            // row the adapter reports.
            map.put("special_id",articleDetailModel.getData().getCommentinfo().get(position).getSpecial_id());
            map.put("theme_id",articleDetailModel.getData().getCommentinfo().get(position).getTheme_id());
            map.put("key", SESSION.getInstance().sid);
            map.put("act", "index_new");
            map.put("op", "special_up");
            HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", map, null, new HttpUtil.HttpBack() {
                @Override
                public void onSucceed(Object result) {
                    Log.e("aaa",result.toString());
                    // On success the like is applied locally instead of refetching: the status
                    // becomes 1 and a like count of 4 becomes 5. The adapter is then asked to
                    // refresh that single row.
                    articleDetailModel.getData().getCommentinfo().get(position).setIstheme_status(1);
                    articleDetailModel.getData().getCommentinfo().get(position).setTheme_likecount(articleDetailModel.getData().getCommentinfo().get(position).getTheme_likecount()+1);
                    articleCommentAdapter.notifyDataSetChanged(articleComment,position);
                }
                @Override
                public void onFailed(String error) {
                    // On failure the cached model is left unchanged, so the row keeps its old like
                    // state.
                    Toast.makeText(SelectDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it;
        // One listener serves both lists, and the list view's id picks the branch.
        switch (parent.getId()){
            case R.id.articleComment:
                if(loginUid.equals("")){
                    Intent intent = new Intent(this, A0_SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }else {
                    // A comment whose member pid equals the stored uid is only logged and no
                    // screen opens.
                    if(articleDetailModel.getData().getCommentinfo().get(position).getMember_pid().equals(uid)){
                        Log.e("aa","不能回复自己");
                    }else {
                        Intent intent = new Intent(this, HdAddComment.class);
                        Bundle bundle = new Bundle();
                        // The comment object is passed as Serializable and special_id is sent
                        // empty, which tells the reply apart from the top-level add, where the
                        // article id is sent.
                        bundle.putSerializable("data",(Serializable) articleDetailModel.getData().getCommentinfo().get(position));
                        bundle.putString("special_id","");
                        bundle.putString("type","SelectDetailActivity");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                    }
                }
                break;
            case R.id.articleProduct:
                it = new Intent(this, B2_ProductDetailActivity.class);
                // goods_id is parsed with Integer.valueOf, so a non-numeric value throws
                // NumberFormatException before the product screen starts.
                it.putExtra("good_id",Integer.valueOf(articleDetailModel.getData().getGoods().get(position).getGoods_id()));
                startActivity(it);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 100 reloads, including a cancelled comment screen.
        switch (requestCode) {
            case 100:
                reloadArticle();
                break;
            default:
                break;
        }
    }

    // Reloads the article so the comment list reflects a newly added comment
    private void reloadArticle() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "index_new");
        map.put("op", "specialDetial");
        map.put("key", SESSION.getInstance().sid);
        map.put("special_id", id);
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", map, ArticleDetailModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                 // Only the comment adapter receives the new model here. The view is redrawn when
                 // the adapter next renders.
                 articleDetailModel = (ArticleDetailModel) result;
                articleCommentAdapter.setArticleDetailModel(articleDetailModel);
                // The count label is rewritten only when at least one comment exists; with none,
                // only the no-comments view changes.
                if(articleDetailModel.getData().getCommentinfo() == null || articleDetailModel.getData().getCommentinfo().size() == 0){
                    no.setVisibility(View.VISIBLE);

                }else {
                    count.setText("评论("+articleDetailModel.getData().getCommentinfo().size()+")");
                    no.setVisibility(View.GONE);
                }
             }

            // A failed reload changes nothing and keeps the previous model.
            @Override
            public void onFailed(String error) {

            }
        });
    }
}
