/*
 * Plays a sound and shows an animated image, then moves on to AppMainActivity. getLayout supplies
 * the layout. initView finds the image view and creates the Handler, and initData needs both: it
 * starts the sound and then loads the image with Glide. Once Glide reports the image ready, a task
 * posted 3000 ms later releases the player, opens AppMainActivity and finishes this screen. If the
 * image fails to load, no task is posted and the screen stays.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseActivity;

public class NewYearActivity extends NewBaseActivity {
    private ImageView show;
    private MediaPlayer mediaPlayer;
    private Handler myHandler;

    @Override
    public int getLayout() {
        return R.layout.new_year_layout;
    }

    @Override
    public void initView() {
        show = (ImageView)findViewById(R.id.newYearShow);
        myHandler = new Handler();
    }

    @Override
    public void initData() {
        initMedia();
        initGif();
    }

    private void initMedia() {
        // MediaPlayer.create returns a prepared player, so start() can follow directly; create
        // returns null when it fails, and start() would then throw.
        mediaPlayer = MediaPlayer.create(this, R.raw.new_year);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the sound ends on its own, the player is stopped and released here; the
                // delayed task in initGif also calls release.
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        });
    }

    private void initGif() {
        Glide.with(this)
                .load(Integer.valueOf(R.drawable.new_year))
                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer integer, Target<GlideDrawable> target, boolean b) {
                        // Returning false leaves failure handling to Glide; no delayed task is
                        // posted on this path.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, Integer integer, Target<GlideDrawable> target, boolean b, boolean b1) {
                        // The delay counts from when the image is ready, not from when the screen
                        // opened.
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaPlayer.release();
                                startActivity(new Intent(NewYearActivity.this, AppMainActivity.class));
                                finish();
                            }
                        }, 3000);
                        // Returning false lets Glide put the drawable on the target as usual.
                        return false;
                    }
                })
                .into(new GlideDrawableImageViewTarget(show,3));
    }
}
