/*
 * Shows a QR-code card sized to part of the screen, with account labels from the app config and a
 * QR image for a share URL built from a company or account name. Long-pressing the card opens an
 * action sheet that can share, or copy a saved QR image into STORE_PATH and ask the media scanner
 * to index it. The copy helpers report success as 0 and failure as -1.
 */
package com.vellatec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.util.Common;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.QRCodeUtil;
import com.vellatec.util.ShareDetailUtil;
import com.vellatec.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * description：二维码
 */
public class QRcodeDialog extends Dialog {

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mSimpleDraweeView)
    SimpleDraweeView mSimpleDraweeView;
    @BindView(R.id.mMyID)
    TextView mMyID;
    @BindView(R.id.mRecommandID)
    TextView mRecommandID;
    private Context mContext;
    private int dialogWidth;
    private int dialogHeight;

    public QRcodeDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_qrcode);
        ButterKnife.bind(this);

        // Integer arithmetic: a 1080-pixel-wide screen gives 1080*84/108 = 840 pixels.
        dialogWidth = ConfigUtil.getScreenWidth() * 84 / 108;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // With no referrer name, the first label is hidden and the second shows the account;
        // otherwise the first shows the account and the second shows the referrer.
        if(Common.empty(AppConfigManager.getInitedAppConfig().getDname())){
            mMyID.setVisibility(View.GONE);
            mRecommandID.setText("推广ID："+AppConfigManager.getInitedAppConfig().getAccount());
        }else{
            mMyID.setVisibility(View.VISIBLE);
            mMyID.setText("推广ID："+AppConfigManager.getInitedAppConfig().getAccount());
            mRecommandID.setText("推荐人："+AppConfigManager.getInitedAppConfig().getDname());
        }


       String cname;


        // The company config is a JSON string; when it is present, its caccount value names the QR
        // link, and otherwise the own account does.
        if(!Common.empty(AppConfigManager.getInitedAppConfig().getCompany())){
            JSONObject object= JSON.parseObject(AppConfigManager.getInitedAppConfig().getCompany());
            cname=object.getString("caccount");
        }else{
            cname=AppConfigManager.getInitedAppConfig().getAccount();
        }

        String qrUrl="https://share.example/share/"+cname;
        File file=new File(ConfigUtil.STORE_PATH+cname+"_header_compress.jpg");
        // Passes the compressed header image path when that file exists, and otherwise the literal
        // "header".
        if(file.exists()){
            QRCodeUtil.showThreadImage(mContext,qrUrl,mSimpleDraweeView,ConfigUtil.STORE_PATH+cname+"_header_compress.jpg");
        }else{
            QRCodeUtil.showThreadImage(mContext,qrUrl,mSimpleDraweeView,"header");
        }

        mRootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A new action sheet is built on each long press; returning true consumes the
                // event so no ordinary click follows.
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext);
                actionSheetDialog.builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false);
                actionSheetDialog.addSheetItem("分享给好友", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //分享链接
                        ShareDetailUtil shareDetailUtil=new ShareDetailUtil(mContext);
                        shareDetailUtil.share(null,"");
                    }
                });
                actionSheetDialog.addSheetItem("保存二维码", new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //保存二维码
                                String src = QRCodeUtil.getFileRoot(mContext) + File.separator + "qr_" +"header"+ AppConfigManager.getInitedAppConfig().getAccount() + ".jpg";
                                String des = ConfigUtil.STORE_PATH  + "qr_" +"header"+ AppConfigManager.getInitedAppConfig().getAccount() + ".jpg";
                                // The scan broadcast and the toast happen only when the copy
                                // returns 0 and the destination file exists.
                                if (copy(src, des) == 0) {
                                    File f = new File(des);
                                    if (f.exists()) {
                                        Intent intent1 = new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        f = new File(des);
                                        intent1.setData(Uri.fromFile(f));
                                        mContext.sendBroadcast(intent1);

                                        ToastUtil.showLong("成功保存到" + ConfigUtil.STORE_PATH + "文件夹下");
                                    }

                                }
                            }
                        });
                actionSheetDialog.show();
                return true;
            }
        });
    }

    /**
     * 文件拷贝
     *
     * @param sourcePath
     * @param targetPath
     * @return 0 成功 -1 失败
     */
    public int copy(String sourcePath, String targetPath) {
        // Returns -1 before touching the target when the source is missing.
        File sourceFile = new File(sourcePath);
        if(!sourceFile.exists()) {
            return -1;
        }
        File targetFile = new File(targetPath);
        // An existing target is removed and recreated empty; a failure to create it is only
        // printed, and the copy below still runs.
        if(targetFile.exists()) {
            targetFile.delete();
        }
        try {
            targetFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return CopySdcardFile(sourcePath, targetPath);
    }

    /**
     * 将文件从sourcePath拷贝到targetPath
     *
     * @param sourcePath 源文件path
     * @param targetPath 目标文件path
     * @return 0 成功 -1 失败
     */
    public int CopySdcardFile(String sourcePath, String targetPath) {

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(sourcePath);
            outputStream = new FileOutputStream(targetPath);
            // Copies in 1 KB chunks until read returns -1 at end of stream; a 2500-byte file takes
            // reads of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int length = -1;
            while((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer,0,length);
            }
        } catch (Exception e) {
            // The finally block still runs after this return, so both streams get closed either
            // way; close errors are ignored.
            return -1;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException ignored) {
            }
            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException ignored) {
            }
        }
        return 0;
    }


}
