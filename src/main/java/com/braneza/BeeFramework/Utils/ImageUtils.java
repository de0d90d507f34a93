/*
 * Reads gallery or camera images from content URIs, file paths and the media store, and produces
 * size-limited bitmaps and JPEG thumbnail files. Both path-based methods go through decodeSampled,
 * which decodes a file at a power-of-two reduced size so large photos are never loaded at full
 * resolution before scaling.
 */
package com.braneza.BeeFramework.Utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 相册 / 拍照图片的读取与缩略图。
 */
public class ImageUtils {

    /** 选图结果里的图片地址 */
    public static Uri getUri(Activity context, Intent intent) {
        return intent.getData();
    }

    /** 图片在本机的文件路径，查不到时返回 null */
    public static String getImagePath(Uri uri, Activity context) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Other URIs are asked for the media store DATA column. getColumnIndexOrThrow throws if
        // the provider lacks that column.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** 没有本地路径的图片（如云相册）直接从内容流读出 */
    public static Bitmap loadPicasaImageFromGalley(Uri uri, Activity context) {
        if (uri == null) {
            return null;
        }
        try {
            // The image is decoded at full size. A failure in openInputStream is a
            // FileNotFoundException, which is an IOException, so it ends in null.
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** 媒体库里名为 imgName 的图片的系统缩略图 */
    public static Bitmap loadImgThumbnail(Activity context, String imgName, int kind) {
        ContentResolver cr = context.getContentResolver();
        // Looks up the _ID of the first image whose display name equals imgName; if nothing
        // matches, the method returns null.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{imgName}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            long id = cursor.getLong(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4, which halves the thumbnail's memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return MediaStore.Images.Thumbnails.getThumbnail(cr, id, kind, options);
        } finally {
            cursor.close();
        }
    }

    /** 把图片文件缩放成 w x h 的缩略图 */
    public static Bitmap loadImgThumbnail(String filePath, int w, int h) {
        // Decodes with a long side of at least max(w, h), then ThumbnailUtils center-crops and
        // scales the result to exactly w x h.
        Bitmap bitmap = decodeSampled(filePath, Math.max(w, h));
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, w, h);
    }

    /**
     * 生成缩略图文件：长边不超过 squareSize，按 quality 压成 JPEG 存到 thumbPath。
     */
    public static void createImageThumbnail(Context context, String largePath, String thumbPath,
                                            int squareSize, int quality) throws IOException {
        Bitmap bitmap = decodeSampled(largePath, squareSize);
        if (bitmap == null) {
            throw new FileNotFoundException(largePath);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longSide = Math.max(w, h);
        // Example: a 4000x3000 file with squareSize 800 decodes at sample 4 to 1000x750. Since
        // 1000 > 800, it is then scaled to 800x600.
        if (longSide > squareSize) {
            bitmap = Bitmap.createScaledBitmap(bitmap, w * squareSize / longSide, h * squareSize / longSide, true);
        }
        File file = new File(thumbPath);
        File dir = file.getParentFile();
        // Missing parent folders are created so that FileOutputStream can open the file.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    /** 按 2 的幂缩小读入，使长边不小于 size 的前提下尽量省内存 */
    private static Bitmap decodeSampled(String path, int size) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        // The sample doubles while the long side would still reach size. A 4000-pixel side with
        // size 1000 gives 2, then 4 (4000/4 = 1000), and stops before 8. A size of 0 or less keeps
        // sample 1. An unreadable file leaves outWidth at -1, so the loop never runs and the
        // second decode returns null.
        while (size > 0 && longSide / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
