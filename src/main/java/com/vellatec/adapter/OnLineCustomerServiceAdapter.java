/*
 * Renders a chat transcript of ChatModel entries as two row kinds: messages of type 1 use the send
 * layout and all others use the receive layout. getItemViewType picks the kind, and getView passes
 * it to getStyleView, which inflates or reuses the layout, keeps the holder in the view tag and
 * renders the cont field as HTML. ListView keeps separate recycle pools per view type, so a reused
 * view always has the matching holder class.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.ChatModel;

import java.util.List;

public class OnLineCustomerServiceAdapter extends BaseAdapter {
    private Context context;
    private List<ChatModel> data;

    /**
     * These ids must lie within 0..getViewTypeCount()-1, because ListView indexes its recycle
     * pools with them.
     */
    private int ITEM_REV = 0;
    private int ITEM_SEND = 1;

    public OnLineCustomerServiceAdapter(Context context,
                                        List<ChatModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Set anew on each bind for the row being drawn; no state is carried between rows.
     */
    MyViewHolderRev myViewHolderRev = null;
    MyViewHolderSend myViewHolderSend = null;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // type 0 and every value other than 1 map to the receive layout, so only 1 is drawn as
        // sent.
        if (data.get(position).type == 0) {
            return ITEM_REV;
        } else if(data.get(position).type == 1){
            return ITEM_SEND;
        } else {
            return ITEM_REV;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getStyleView(position, convertView, parent,
                getItemViewType(position));
    }

    private View getStyleView(final int position, View convertView,
                              ViewGroup parent, int type) {
        if (type == ITEM_REV) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_rev, parent, false);

                myViewHolderRev = new MyViewHolderRev();
                myViewHolderRev.mUserHead = (SimpleDraweeView) convertView.findViewById(R.id.mUserHead);
                myViewHolderRev.mChatContent = (TextView) convertView.findViewById(R.id.mChatContent);

                convertView.setTag(myViewHolderRev);
            } else {
                myViewHolderRev = (MyViewHolderRev) convertView.getTag();
            }
            ChatModel info = data.get(position);
            // From API 24 (N), Html.fromHtml takes a flags argument, and FROM_HTML_MODE_COMPACT
            // separates block elements with single line breaks. Older releases fall back to the
            // one-argument form.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                myViewHolderRev.mChatContent.setText(Html.fromHtml(info.cont, Html.FROM_HTML_MODE_COMPACT));
            } else {
                myViewHolderRev.mChatContent.setText(Html.fromHtml(info.cont));
            }
        } else if (type == ITEM_SEND) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_send, parent, false);

                myViewHolderSend = new MyViewHolderSend();
                myViewHolderSend.mUserHead = (SimpleDraweeView) convertView.findViewById(R.id.mUserHead);
                myViewHolderSend.mChatContent = (TextView) convertView.findViewById(R.id.mChatContent);

                convertView.setTag(myViewHolderSend);
            } else {
                myViewHolderSend = (MyViewHolderSend) convertView.getTag();
            }
            ChatModel info = data.get(position);
            // The send-side avatar comes from AppConfigManager.getInitedAppConfig().getPhoto()
            // rather than from the ChatModel, and it is reloaded on every bind.
            FrescoUtil.display(myViewHolderSend.mUserHead, AppConfigManager.getInitedAppConfig().getPhoto(), true);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                myViewHolderSend.mChatContent.setText(Html.fromHtml(info.cont,Html.FROM_HTML_MODE_COMPACT));
            } else {
                myViewHolderSend.mChatContent.setText(Html.fromHtml(info.cont));
            }
        }
        return convertView;
    }

    /**
     * The two holders have the same shape but are kept as separate classes, each tied to its own
     * layout.
     */
    class MyViewHolderRev{
        private SimpleDraweeView mUserHead;
        private TextView mChatContent;
    }

    class MyViewHolderSend{
        private SimpleDraweeView mUserHead;
        private TextView mChatContent;
    }
}
