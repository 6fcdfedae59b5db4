package com.zalveria.myphotowall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker's grid: square thumbnails of the device's images, each with a mark that shows
 * whether it is chosen. The choice is kept in mSelectedImage (file paths, in the order chosen),
 * which callers empty before opening the picker.
 */
public class PhotoWallAdapter extends BaseAdapter {

    /** The chosen images' file paths. */
    public static List<String> mSelectedImage = new ArrayList<>();

    private Context mContext;
    private List<String> mImages;
    private int mItemSize;

    /**
     * @param itemSize width and height of a cell in pixels
     */
    public PhotoWallAdapter(Context context, List<String> images, int itemSize) {
        this.mContext = context;
        this.mImages = images;
        this.mItemSize = itemSize;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public String getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell;
        SimpleDraweeView image;
        TextView mark;
        if (convertView == null) {
            cell = new FrameLayout(mContext);
            cell.setLayoutParams(new AbsListView.LayoutParams(mItemSize, mItemSize));
            image = new SimpleDraweeView(mContext);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mark = new TextView(mContext);
            mark.setGravity(Gravity.CENTER);
            mark.setTextColor(Color.WHITE);
            int markSize = mItemSize / 4;
            FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END);
            cell.addView(mark, markParams);
        } else {
            cell = (FrameLayout) convertView;
        }
        image = (SimpleDraweeView) cell.getChildAt(0);
        mark = (TextView) cell.getChildAt(1);

        String path = mImages.get(position);
        image.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(image.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)))
                        .setResizeOptions(new ResizeOptions(mItemSize, mItemSize))
                        .build())
                .build());
        boolean selected = mSelectedImage.contains(path);
        // Chosen: a filled mark with the image's place in the choice; otherwise a grey one.
        mark.setText(selected ? String.valueOf(mSelectedImage.indexOf(path) + 1) : "");
        mark.setBackgroundColor(selected ? Color.parseColor("#E8380D") : Color.parseColor("#80000000"));
        image.setAlpha(selected ? 0.6f : 1f);
        return cell;
    }
}
