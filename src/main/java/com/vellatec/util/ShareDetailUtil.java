package com.vellatec.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.model.ShareDetailBean;

/**
 * Shares a link through the device's share sheet (the share platforms' own SDKs and apps are not
 * available here, see stubs/com/umeng/socialize).
 */
public class ShareDetailUtil {

    private Context mContext;

    public ShareDetailUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Shares the bean's title and url, with content as the text between them. Without a bean it
     * shares the user's promotion link (the one in the user's QR code): the company's account for
     * a merchant, else the user's account, under the app's name.
     */
    public void share(ShareDetailBean shareDetailBean, String content) {
        String title;
        String url;
        if (shareDetailBean != null) {
            title = shareDetailBean.title;
            url = shareDetailBean.url;
        } else {
            String company = AppConfigManager.getInitedAppConfig().getCompany();
            String name = Common.empty(company) ? AppConfigManager.getInitedAppConfig().getAccount()
                    : JSON.parseObject(company).getString("caccount");
            title = mContext.getString(R.string.app_name);
            url = "https://share.example/share/" + name;
        }
        StringBuilder text = new StringBuilder();
        if (!Common.empty(title)) text.append(title).append("\n");
        if (!Common.empty(content)) text.append(content).append("\n");
        if (!Common.empty(url)) text.append(url);

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, "分享到");
        if (!(mContext instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(chooser);
    }
}
