/*
 * Runs a chat screen with a service robot. Each send appends the user's text as a type 1 row, then
 * a type 0 "输入中..." placeholder, and 500 ms later sends the text as JSON through
 * Common.encryptMode under the tag "ServiceRobot". showResult takes replies with code "CX00F" and
 * that tag and swaps the oldest pending placeholder for the parsed reply. mList is shared with the
 * adapter, so each change is followed by notifyDataSetChanged and a scroll to the last row.
 */
package com.vellatec.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.vellatec.R;
import com.vellatec.adapter.OnLineCustomerServiceAdapter;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.ChatModel;
import com.vellatec.model.Network_OnLineCustomerService;
import com.vellatec.util.Common;
import com.vellatec.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服机器人
 * 在线客服-----------------------------------------------------------------------------------------
 */
public class OnLineCustomerServiceActivity extends BaseActivity implements IBaseView {
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.EditText_input_chat)
    EditText EditTextInputChat;
    @BindView(R.id.btn_Send)
    TextView btnSend;
    @BindView(R.id.commonui_actionbar_title)
    TextView commonuiActionbarTitle;
    /**
     * Backing list of the adapter, in display order. It may start with the ChatModel passed in the
     * "item" extra.
     */
    private List<ChatModel> mList = new ArrayList<>();
    /**
     * Placeholders in send order, one added per send and one taken per reply. Replies are matched
     * by arrival order, not by request, so with two sends in flight the first reply to arrive
     * replaces the first placeholder.
     */
    private final List<ChatModel> mPendingPlaceholders = new ArrayList<>();
    private OnLineCustomerServiceAdapter mAdapter;
    private View headView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_online_customer_service;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.colorPrimary)
                .flymeOSStatusBarFontColor(R.color.black)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void initBundleData() {
        initView();
    }

    private void initView() {
        // The extra is added only when Common.empty reports it non-empty, so the list can start
        // blank.
        if (!Common.empty(getIntent().getSerializableExtra("item"))){
            ChatModel bean = (ChatModel) getIntent().getSerializableExtra("item");
            mList.add(bean);
        }
        mAdapter = new OnLineCustomerServiceAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // The header is counted by getCount, so getCount()-1 is the last message row. For example,
        // 3 messages plus the header give a count of 4, and selection 3 is the last message.
        headView = LayoutInflater.from(this).inflate(R.layout.inclde_headerview_chat, null);//头部视图
        mListView.addHeaderView(headView);

        EditTextInputChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the send button disabled and grey while the field is empty, so a blank
                // message can only be sent before the first text change.
                if (Common.empty(s.toString())) {
                    btnSend.setEnabled(false);
                    btnSend.setBackgroundColor(ContextCompat.getColor(OnLineCustomerServiceActivity.this, R.color.gray));
                } else {
                    btnSend.setEnabled(true);
                    btnSend.setBackgroundColor(ContextCompat.getColor(OnLineCustomerServiceActivity.this, R.color.color_green_text));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @OnClick({R.id.commonui_actionbar_left_container, R.id.btn_Send})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.commonui_actionbar_left_container:
                onBackPressed();
                break;
            case R.id.btn_Send:
                // Type 1 marks the user's own message. The placeholder below uses type 0.
                ChatModel chatModel = new ChatModel();
                chatModel.cont=EditTextInputChat.getText().toString();
                chatModel.type=1;
                mList.add(chatModel);

                mAdapter.notifyDataSetChanged();
                mListView.setSelection(mListView.getCount()-1);
                final Network_OnLineCustomerService model = new Network_OnLineCustomerService();
                // The text is read again before clearing. Clearing fires onTextChanged, which
                // disables the send button until new text is typed.
                model.wd = EditTextInputChat.getText().toString();
                EditTextInputChat.setText("");

                // This placeholder is tracked as pending. showResult removes the oldest pending
                // placeholder to swap in the reply.
                ChatModel bean = new ChatModel();
                bean.cont="输入中...";
                bean.type=0;
                mList.add(bean);
                mPendingPlaceholders.add(bean);
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(mListView.getCount()-1);
                // The Handler posts to the looper of the clicking thread. The request runs 500 ms
                // later with the captured model, after the placeholder is already shown.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        String s = Common.encryptMode(JSON.toJSONString(model));
                        new HttpsPresenter(OnLineCustomerServiceActivity.this, OnLineCustomerServiceActivity.this).request(s, "ServiceRobot", false);
                    }
                }, 500);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        super.onBackPressed();
    }

    @Override
    public void showResult(String code, String pRows, String tag) {
        // Other codes or tags are ignored, and the placeholder stays in the list.
        if (code.equals("CX00F") && tag.equals("ServiceRobot")) {
            if (!Common.empty(pRows)) {
                Log.e("pRows=", pRows);
                ChatModel chat = JSON.parseObject(pRows, ChatModel.class);
                // The check keeps remove() from throwing when no placeholder is pending.
                if (mPendingPlaceholders.size()>0){
                    mList.remove(mPendingPlaceholders.remove(0));
                }
                mList.add(chat);
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(mListView.getCount()-1);
            }
        }
    }

}
