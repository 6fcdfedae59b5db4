/*
 * Click callbacks for camera, for a photo at a position, and for marking a file path.
 */
package com.vellatec.listener;

import android.view.View;

public interface OnItemClickListerner {

    void onCameraClick(View view);

    void onPhotoClick(View view, int position);

    void onMarkClick(String filePath);

}
