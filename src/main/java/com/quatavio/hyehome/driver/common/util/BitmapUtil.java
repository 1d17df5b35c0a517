/*
 * Helpers for image files: decoding a file scaled near a target size, saving a bitmap as JPEG, and
 * launching camera, picker and crop activities that write to a given path. Results of the launched
 * activities return through the caller's onActivityResult with the passed request code.
 */
package com.quatavio.hyehome.driver.common.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片：按尺寸解码、保存、拍照、选图、裁剪
 */
public class BitmapUtil {

    /** 按目标尺寸采样解码，文件不存在返回 null */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving again still meets both targets. For 4000x3000 with an
        // 800x600 target, it passes at 2 and at 4, then stops at 8 since 500 < 800, so the result
        // is 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        // Parent folders are created so the stream can open a file in a new directory.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90. Exceptions are printed and swallowed, so callers get no signal
            // that the write failed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void takePhoto(Activity activity, String path, int requestCode) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file instead of returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void selectPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void selectPhotoWithCrop(Activity activity, String path, int width, int height, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        putCropExtras(intent, path, width, height);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void cropImage(Activity activity, String path, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Input and output use the same path, so the cropped result replaces the source file.
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        putCropExtras(intent, path, width, height);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void putCropExtras(Intent intent, String path, int width, int height) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        intent.putExtra("crop", "true");
        // Aspect ratio and output size both use width and height, giving an image of exactly width
        // x height.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // With return-data false, the cropped image is written to EXTRA_OUTPUT instead of being
        // sent in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }
}
