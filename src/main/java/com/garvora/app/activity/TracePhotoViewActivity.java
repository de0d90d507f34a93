package com.garvora.app.activity;

/**
 * The name the circle's photos open: the photo viewer is TracePhotoActivity.
 */
public class TracePhotoViewActivity extends TracePhotoActivity {
}
