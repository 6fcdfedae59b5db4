/*
 * Builds a centered dialog that can be cancelled. Its root view is sized to 80% of the screen
 * width and height, and it shows an image loaded through FrescoUtil from a URL that embeds the
 * current app account. All setup runs from the constructor, in order: the layout is inflated,
 * ButterKnife fills mImage and mRootView, then size, cancel behaviour, window flags, the image and
 * a long-press share handler are applied. The bound fields must be set before any later step
 * touches them.
 */
package com.vellatec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.ShareDetailUtil;

public class QrcodeDialog2 extends Dialog {

    @BindView(R.id.mImage)
    SimpleDraweeView mImage;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    private int dialogWidth;
    private int dialogHeight;
    private Context mContext;

    public QrcodeDialog2(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
        init();
    }


    private void init() {

        setContentView(R.layout.dialog_qrcode2);
        // Binding must follow setContentView, because the views are looked up in the window's
        // decor view and a missing view makes binding throw.
        ButterKnife.bind(this);

        //设置Dialog宽度
        dialogWidth = (int) (ConfigUtil.getScreenWidth() * 0.8);
        dialogHeight = (int) (ConfigUtil.getScreenHeight() * 0.8);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
        mRootView.setLayoutParams(linearParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//居中显示
        /**允许弹窗获取焦点并弹出输入法*/
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        //显示当前二维码的url
        FrescoUtil.display(mImage, "https://images.example/upfile/meb/" + AppConfigManager.getInitedAppConfig().getAccount() + "/qrcode_ext.jpg");

        /**长按分享二维码*/
        mRootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ShareDetailUtil shareDetailUtil = new ShareDetailUtil(mContext);
                shareDetailUtil.share(null, "");
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });


    }


}
