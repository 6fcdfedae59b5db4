package com.vellatec.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Photo helpers for uploads: the rotation a camera recorded, compressing, saving into
 * ConfigUtil.STORE_PATH, and the file path behind a picked image's Uri.
 */
public class BitmapUtil {

    /** Longest side, in pixels, that a compressed photo keeps. */
    private static final int MAX_SIDE = 1280;
    /** Size a compressed photo is brought under, when the quality allows. */
    private static final int MAX_BYTES = 300 * 1024;

    /**
     * The image at path, read at a power-of-two scale that brings its longer side to maxSide or less;
     * null when the file is no image.
     */
    public static Bitmap decodeAtMost(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Compresses the image at path: scaled down to at most 1280 pixels on its longer side, then
     * saved as JPEG at the highest quality that stays under 300 KB (down to quality 10). The map's
     * "path" is the compressed copy in ConfigUtil.STORE_PATH ("compress_" + the file's name).
     */
    public static Map<String, Object> getimageCompress(String path) {
        Bitmap bitmap = decodeAtMost(path, MAX_SIDE);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File dir = new File(ConfigUtil.STORE_PATH);
        if (!dir.exists()) dir.mkdirs();
        File target = new File(dir, "compress_" + new File(path).getName());
        try {
            FileOutputStream fos = new FileOutputStream(target);
            out.writeTo(fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Map<String, Object> result = new HashMap<>();
        result.put("path", target.getAbsolutePath());
        return result;
    }

    /**
     * Saves a bitmap into ConfigUtil.STORE_PATH under the file name of pathOrName (a full path or
     * a bare name), as PNG when the name ends in .png, otherwise as JPEG at quality. Returns the
     * saved file's path.
     */
    public static String saveBmpToSdPNG(Bitmap bitmap, String pathOrName, int quality) {
        File dir = new File(ConfigUtil.STORE_PATH);
        if (!dir.exists()) dir.mkdirs();
        File target = new File(dir, new File(pathOrName).getName());
        Bitmap.CompressFormat format = target.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            FileOutputStream fos = new FileOutputStream(target);
            bitmap.compress(format, quality, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return target.getAbsolutePath();
    }

    /**
     * The clockwise rotation (0, 90, 180 or 270) the camera recorded in the photo's EXIF data.
     */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The file path of an image picked from the gallery: a file Uri's path, or the file behind a
     * media content Uri (also the documents-provider form "image:ID").
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(split[1]));
            return getDataColumn(context, contentUri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
