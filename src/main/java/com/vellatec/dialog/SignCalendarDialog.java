/*
 * Shows a calendar dialog that marks the dates in the caller's signs list and lets the user sign
 * in for today. The constructor binds views and enables or greys the button depending on whether
 * today's yyyy-MM-dd string is in the list, and show repeats that check. A tap sends an encrypted
 * request through HttpsPresenter with this dialog as the result view. On code CX00F for
 * UserSignIn, showResult adds today, redraws the calendar, toasts text built from cached
 * configParams, disables the button and posts an EventBus event.
 */
package com.vellatec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatec.R;
import com.vellatec.activity.MainActivity;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.MessageEvent;
import com.vellatec.model.Network_Account;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.KCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 签到弹出的日历
 */
public class SignCalendarDialog extends Dialog implements IBaseView{
    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mCalendar)
    KCalendar mCalendar;
    @BindView(R.id.btn_SignAtOnce)
    Button btnSignAtOnce;


    @BindView(R.id.mDate)
    TextView mDate;
    @BindView(R.id.mSignNum)
    TextView mSignNum;


    private Context mContext;
    private int dialogWidth;
    private int dialogHeight;

    /**
     * Holds the caller's list object itself, not a copy, so the date added in showResult is also
     * seen by the caller; the empty initial list is replaced in the constructor.
     */
    List<String> signs = new ArrayList<>();
    /**
     * Formatted once in init as yyyy-MM-dd, so entries in signs must use the same pattern to
     * match.
     */
    private String today = "";//今日

    public SignCalendarDialog(Context context, List<String> signs) {
        super(context, R.style.AlertDialogStyle);

        this.mContext = context;
        this.signs = signs;

        init();
    }


    private void init() {

        setContentView(R.layout.dialog_signcaledar);
        ButterKnife.bind(this);

        //设置Dialog宽度
        dialogWidth = ConfigUtil.getScreenWidth() * 84 / 108;
        // Only the width is fixed, to 84/108 of the screen (a 1080 screen gives 840); height wraps
        // its content.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(linearParams);
        setCancelable(true);//设置点击Dialog外关闭Dialog
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//居中显示
        /**允许弹窗获取焦点并弹出输入法*/
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The header below uses Date.getYear, counted from 1900, and getMonth, counted from 0,
        // hence the +1900 and +1; the month is not zero-padded.
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
        today = sfd.format(new Date());


        mCalendar.setCalendarDaysBgColor(signs, R.drawable.shape_circle_red);
        //设置当前显示年月
        mDate.setText(new Date().getYear()+1900 + "-" + (new Date().getMonth()+1));
        mSignNum.setText("已签到（"+signs.size()+"）天");

        if (!signs.contains(today)) {
            btnSignAtOnce.setBackgroundResource(R.drawable.btn_p);
            btnSignAtOnce.setText(R.string.sign_atonce);
            btnSignAtOnce.setClickable(true);
        } else {
            btnSignAtOnce.setBackgroundResource(R.drawable.btn_n);
            btnSignAtOnce.setText(R.string.sign_already);
            btnSignAtOnce.setClickable(false);
        }
    }

    @Override
    public void show() {
        // Re-runs the init check on every show, since the shared list may have changed after
        // construction.
        super.show();

        if (!signs.contains(today)) {
            btnSignAtOnce.setBackgroundResource(R.drawable.btn_p);
            btnSignAtOnce.setText(R.string.sign_atonce);
            btnSignAtOnce.setClickable(true);
        } else {
            btnSignAtOnce.setBackgroundResource(R.drawable.btn_n);
            btnSignAtOnce.setText(R.string.sign_already);
            btnSignAtOnce.setClickable(false);
        }
    }

    @OnClick(R.id.btn_SignAtOnce)
    public void onViewClicked() {

        // Checked again so a tap while today is already listed only shows a toast and sends
        // nothing.
        if (!signs.contains(today)) {

            Network_Account netWork_account = new Network_Account();

            sign(netWork_account);
        } else {
            ToastUtil.showShort("您今日已经签过到了！");
        }
    }

    /**
     * 签到
     */
    private void sign(Network_Account netWork_account) {

        String body = JSON.toJSONString(netWork_account);
        body = Common.encryptMode(body);

        // The cast requires the dialog to have been built with a MainActivity context; any other
        // context throws ClassCastException here.
        HttpsPresenter presenter = new HttpsPresenter(this, (MainActivity) mContext);
        presenter.request(body, "UserSignIn");


    }

    @Override
    public void showResult(String entoken, String reqcode, String what) {

        // Any other code or request name is ignored, leaving the list, calendar and button
        // unchanged.
        if (entoken.equals("CX00F") && what.equals("UserSignIn")) {


            signs.add(today);
            mCalendar.setCalendarDaysBgColor(signs, R.drawable.shape_circle_red);


            /**配置参数*/
            if (!Common.empty(CacheDataUtil.readObject("configParams"))) {

                // The outer empty check keeps a missing cache entry from reaching this cast; the
                // string is then re-parsed for each key lookup.
                String configParams = (String) CacheDataUtil.readObject("configParams");
                if (JSON.parseObject(configParams).containsKey("signin_integral")) {

                    String signin_integral = JSON.parseObject(configParams).getString("signin_integral");

                    String integralAcc = "";
                    if (JSON.parseObject(configParams).containsKey("document")) {
                        JSONObject document = JSON.parseObject(configParams).getJSONObject("document");
                        if (document.containsKey("integralAcc") && !Common.empty(document.getString("integralAcc"))) {
                            // integralAcc holds a JSON array of strings; only its fourth element
                            // (index 3) is used, and a list of three or fewer leaves integralAcc
                            // empty.
                            List<String> list = JSON.parseArray(document.getString("integralAcc"), String.class);
                            if (list.size() > 3) {
                                integralAcc = list.get(3);
                            }

                        }

                    }


                    // With signin_integral 5 and a unit name, the toast names 5 of that unit;
                    // without a unit name it uses fixed unit text; without signin_integral it is
                    // the plain success message.
                    if (!Common.empty(signin_integral)) {
                        if (!Common.empty(integralAcc))
                            ToastUtil.showShort("签到成功，增加" + signin_integral + "个" + integralAcc);
                        else
                            ToastUtil.showShort("签到成功，增加" + signin_integral + "个库存积分");
                    } else {
                        ToastUtil.showShort("签到成功");
                    }

                } else
                    ToastUtil.showShort("签到成功");
            } else
                ToastUtil.showShort("签到成功");

            // Mirrors the disabled state from init so the button cannot send a second sign-in
            // request.
            btnSignAtOnce.setText(R.string.sign_already);
            mSignNum.setText("已签到（"+signs.size()+"）天");
            btnSignAtOnce.setBackgroundResource(R.drawable.btn_n);
            btnSignAtOnce.setClickable(false);

            /** 发通知更新“我的”tab显示信息*/
            EventBus.getDefault().post(new MessageEvent("refreshminefragment"));

        }
    }


}
