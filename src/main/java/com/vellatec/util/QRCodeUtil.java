package com.vellatec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.vellatec.configparams.AppConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the user's QR code image (zxing) and shows it.
 */
public class QRCodeUtil {

    /** Width and height of the QR image, in pixels. */
    private static final int QR_SIZE = 600;

    /**
     * On a background thread, encodes url as a QR code, with the image at logo in the middle when
     * logo is an existing file, saves it as getFileRoot(context)/qr_header{account}.jpg and then
     * shows that file in imageView.
     */
    public static void showThreadImage(final Context context, final String url, final SimpleDraweeView imageView, final String logo) {
        final String account = AppConfigManager.getInitedAppConfig().getAccount();
        final File file = new File(getFileRoot(context), "qr_" + "header" + account + ".jpg");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap logoBitmap = null;
                if (logo != null && new File(logo).isFile()) {
                    logoBitmap = BitmapFactory.decodeFile(logo);
                }
                if (createQRImage(url, QR_SIZE, logoBitmap, file)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Uri uri = Uri.fromFile(file);
                            Fresco.getImagePipeline().evictFromCache(uri);
                            imageView.setImageURI(uri);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The folder the QR images are kept in: the app's external files folder, or its internal files
     * folder when no external storage is mounted.
     */
    public static String getFileRoot(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    private static boolean createQRImage(String content, int size, Bitmap logo, File file) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // High error correction, so the code still reads with the logo covering its middle.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null) {
                // The logo takes a fifth of the code's width.
                int logoSize = size / 5;
                int left = (size - logoSize) / 2;
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return saved;
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
