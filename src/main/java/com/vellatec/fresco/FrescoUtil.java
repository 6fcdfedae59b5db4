package com.vellatec.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows pictures through Fresco: URLs and files in drawee views (optionally round, optionally
 * decoded at a smaller size), pictures in plain ImageViews, a cover that takes the picture's
 * proportions, and saving a picture from a URL to a file.
 */
public class FrescoUtil {

    /**
     * The pipeline is the app's own (set up in the Application), so the context is not kept.
     */
    public FrescoUtil(Context context) {
    }

    public static void display(SimpleDraweeView view, String url) {
        display(view, url, false);
    }

    /**
     * @param isCircle true crops the picture to a circle (avatars)
     */
    public static void display(SimpleDraweeView view, String url, boolean isCircle) {
        setCircle(view, isCircle);
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(view.getController())
                .build());
    }

    /**
     * Decodes the picture at about width x height pixels, which saves memory in lists.
     */
    public static void display(SimpleDraweeView view, String url, int width, int height, boolean isCircle) {
        display(view, url == null ? null : Uri.parse(url), width, height, isCircle);
    }

    public static void display(SimpleDraweeView view, Uri uri, int width, int height, boolean isCircle) {
        setCircle(view, isCircle);
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request(uri, width, height))
                .setOldController(view.getController())
                .build());
    }

    public static void display(SimpleDraweeView view, File file) {
        view.setImageURI(Uri.fromFile(file));
    }

    /**
     * Shows the picture at url full width in view, with the view's height following the picture's
     * proportions: a 750x300 picture in a 1080 px wide view makes it 432 px high.
     */
    public static void setControllerListener(final SimpleDraweeView view, String url, final int imageWidth) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        lp.width = imageWidth;
                        lp.height = (int) ((float) imageWidth * imageInfo.getHeight() / imageInfo.getWidth());
                        view.setLayoutParams(lp);
                    }
                })
                .build());
    }

    public static void displayImageView(ImageView view, String url) {
        fetchInto(view, ImageRequest.fromUri(url));
    }

    public static void displayImageView(ImageView view, File file) {
        fetchInto(view, ImageRequest.fromFile(file));
    }

    public static void displayImageView(ImageView view, String url, int width, int height) {
        fetchInto(view, request(url == null ? null : Uri.parse(url), width, height));
    }

    /**
     * Fetches the picture at url and writes it to filePath as a JPEG, with a small copy beside
     * it ("x.jpg" gets "x_compress.jpg", at most 200 px on its longer side) for places such as
     * the QR code's logo. Runs in the background; nothing is written when the fetch fails.
     */
    public void SaveImageFromDataSource(String url, final String filePath) {
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        float scale = Math.min(1f, 200f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                        String compressPath = filePath.endsWith(".jpg")
                                ? filePath.substring(0, filePath.length() - 4) + "_compress.jpg" : filePath + "_compress";
                        try {
                            writeJpeg(bitmap, filePath, 100);
                            writeJpeg(small, compressPath, 80);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    }
                }, CallerThreadExecutor.getInstance());
    }

    private static void writeJpeg(Bitmap bitmap, String path, int quality) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        out.close();
    }

    private static void setCircle(SimpleDraweeView view, boolean isCircle) {
        view.getHierarchy().setRoundingParams(isCircle ? RoundingParams.asCircle() : null);
    }

    /**
     * A null uri (no picture) gives no request, which shows the placeholder.
     */
    private static ImageRequest request(Uri uri, int width, int height) {
        return uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
    }

    /**
     * Decodes the picture and puts a copy of it into the plain view on the main thread (the
     * pipeline's bitmap goes back to its pool afterwards).
     */
    private static void fetchInto(final ImageView view, ImageRequest request) {
        if (request == null) {
            return;
        }
        Fresco.getImagePipeline().fetchDecodedImage(request, null)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        view.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }
}
