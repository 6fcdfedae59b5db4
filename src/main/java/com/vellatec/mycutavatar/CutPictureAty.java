package com.vellatec.mycutavatar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.vellatec.R;
import com.vellatec.activity.HeaderActivity;
import com.vellatec.util.BitmapUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.NoDoubleClickListener;

/**
 * 裁剪头像
 * Opened with the picked or photographed image as extra "path". Shows the image cut to a square
 * (the largest centred square, upright as the camera recorded it); confirming saves it as a JPEG
 * under ConfigUtil.STORE_PATH and returns that file's path as "imgpath".
 */
public class CutPictureAty extends HeaderActivity {

    /** Longest side, in pixels, the image is read at. */
    private static final int MAX_SIDE = 1280;

    private ImageView mImageView;
    private Button btnConfirm;
    private Bitmap mSquare;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cut_picture;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.cutpicture);
        mImageView = findViewById(R.id.mImageView);
        btnConfirm = findViewById(R.id.btn_Confirm);
    }

    @Override
    protected void init() {
        String path = getIntent().getStringExtra("path");
        mSquare = Common.empty(path) ? null : cutSquare(path);
        if (mSquare == null) {
            ToastUtil.showShort(R.string.tip_picturereadfail);
            finish();
            return;
        }
        mImageView.setImageBitmap(mSquare);
        btnConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String imgpath = BitmapUtil.saveBmpToSdPNG(mSquare, "cut_" + Common.getOneImagePathName(), 90);
                Intent data = new Intent();
                data.putExtra("imgpath", imgpath);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * The image at path, read at most MAX_SIDE pixels on its longer side, turned upright and cut
     * to its centred square; null when the file is no image.
     */
    private Bitmap cutSquare(String path) {
        Bitmap bitmap = BitmapUtil.decodeAtMost(path, MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postRotate(BitmapUtil.getBitmapDegree(path));
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                side, side, matrix, true);
        if (square != bitmap) {
            bitmap.recycle();
        }
        return square;
    }
}
