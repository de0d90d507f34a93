/*
 * Plays a sound clip and shows an animated drawable when the dialog is created, then three seconds
 * after the image is ready it releases the player, calls destroy() and calls the OnBack callback.
 * The Handler, the player and the callback are shared between these steps. onCreateData fixes
 * their order: the handler is created before the image load, so the ready callback always has a
 * handler to post to.
 */
package com.garvora.app.newutils.weight;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseDialog;

public class HomeNewYearDialog extends NewBaseDialog {

    private ImageView show;
    private OnBack onBack;
    private MediaPlayer mediaPlayer;
    private Handler myHandler;

    public void setOnBack(OnBack onBack) {
        this.onBack = onBack;
    }

    public HomeNewYearDialog(Context context) {
        super(context);

    }

    public HomeNewYearDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.new_year_layout;
    }

    @Override
    public void onCreateData() {
        show = findViewById(R.id.newYearShow);
        // Handler() binds to the looper of the thread running onCreateData, so the delayed close
        // runs on that same thread.
        myHandler = new Handler();
        initMedia();
        initGif();
    }

    private void initMedia(){
        mediaPlayer = MediaPlayer.create(context,R.raw.new_year);
        mediaPlayer.start();
        // When the clip ends by itself, the player is stopped and freed here.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        });
    }

    private void initGif() {
        // The target passed to into caps the animation at three loops.
        Glide.with(context)
                .load(R.drawable.new_year)
                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves error handling to Glide; no delayed close is
                        // scheduled on this path, so the dialog then stays until it is closed some
                        // other way.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // close the dialog a fixed time after the animation is shown
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaPlayer.release();
                                destroy();
                                onBack.back();
                            }
                        },3000);
                        // False lets Glide put the drawable into the target as usual.
                        return false;

                    }
                }).into(new GlideDrawableImageViewTarget(show,3));
    }

    public interface OnBack{
        void back();
    }
}
