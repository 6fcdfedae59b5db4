/*
 * Builds the "Mine" screen: the profile header, account and points balances, order-count badges
 * and a grid of menu entries that open other screens. initView sets up pull-to-refresh and the
 * menu icons, then calls initData, which fills labels and values from the app config held by
 * AppConfigManager and from the cached "configParams" JSON. Each onResume and each pull-to-refresh
 * sends two encrypted requests through HttpsPresenter, "GetUser" and "MemberIndexData". Their
 * replies come back through showResult, which routes by mode name to initAccountData or initData.
 * appointmentNum and entrepreneurshipNum keep the real amounts so the two checkboxes can switch
 * between them and "***" without a new request.
 */
package com.vellatec.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.activity.AccountRechargeActivity;
import com.vellatec.activity.BusinessEntranceActivity;
import com.vellatec.activity.CustomerServiceOrderListActivity;
import com.vellatec.activity.IdentityAuthenticationActivity;
import com.vellatec.activity.IdentityAuthenticationActivity_Sucess;
import com.vellatec.activity.LoginActivity;
import com.vellatec.activity.MainActivity;
import com.vellatec.activity.MemberRightsActivity;
import com.vellatec.activity.MyBillActivity;
import com.vellatec.activity.MyCustomerServiceActivity;
import com.vellatec.activity.MyOrderActivity;
import com.vellatec.activity.MyTwitterActivity;
import com.vellatec.activity.PersonalInfoActivity;
import com.vellatec.activity.SettingActivity;
import com.vellatec.activity.SystemMessageActivity;
import com.vellatec.activity.WebViewActivity;
import com.vellatec.activity.WithdrawalsActivity;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.dialog.QrcodeDialog2;
import com.vellatec.dialog.SignCalendarDialog;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.BaseModel;
import com.vellatec.model.IntegralDetailModel;
import com.vellatec.model.IntegralModel;
import com.vellatec.model.Network_Account;
import com.vellatec.model.Network_GetUserInfo;
import com.vellatec.model.Network_Integral;
import com.vellatec.model.NumTextView;
import com.vellatec.model.OrderNumModel;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.TimeUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.CustomSwipeToRefresh;
import com.vellatec.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh listener and as the IBaseView that receives every HttpsPresenter reply,
 * so all three request modes end in showResult.
 */
public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IBaseView {

    @BindView(R.id.mAvatar)//头像
            SimpleDraweeView mAvatar;
    @BindView(R.id.mNickNmae)//用户名
            TextView mNickNmae;
    @BindView(R.id.mMemberLevel)//vip等级
            TextView mMemberLevel;
    @BindView(R.id.mAccountStatus)//账号认证
            ImageView mAccountStatus;
    @BindView(R.id.mPhoneStatus)//手机号认证
            ImageView mPhoneStatus;
    @BindView(R.id.mYestodayReturn)//昨日收益标题
            TextView mYestodayReturn;
    /**
     * Holds the server value from initAccountData; its title beside it comes from the cached
     * "document.yesterday" labels.
     */
    @BindView(R.id.mYestodayReturnNum)//昨日
            TextView mYestodayReturnNum;
    @BindView(R.id.mUnitTotal)//返佣标题
            TextView mUnitTotal;
    @BindView(R.id.mUnitTotalNum)//返佣
            TextView mUnitTotalNum;
    @BindView(R.id.mIntegralTotal)//总积分标题
            TextView mIntegralTotal;
    @BindView(R.id.mIntegralTotalNum)//昨日积分
            TextView mIntegralTotalNum;
    /**
     * Filled from the config's ypoints; when that is empty, initData hides the whole
     * platform-integral row instead.
     */
    @BindView(R.id.mTransactionAccountNum)//交易账户
            TextView mTransactionAccountNum;
    @BindView(R.id.mIntegralAccount)//积分账户标题
            TextView mIntegralAccount;
    @BindView(R.id.mIntegralAccountNum)//积分账户
            TextView mIntegralAccountNum;
    @BindView(R.id.mWhiteIntegral)//白积分标题
            TextView mWhiteIntegral;
    @BindView(R.id.mWhiteIntegralNum)//白积分
            TextView mWhiteIntegralNum;
    @BindView(R.id.mRedIntegral)//红积分标题
            TextView mRedIntegral;
    @BindView(R.id.mRedIntegralNum)//红积分
            TextView mRedIntegralNum;
    @BindView(R.id.mStockIntegral)//股票积分标题
            TextView mStockIntegral;
    @BindView(R.id.mStockIntegralNum)//股票积分
            TextView mStockIntegralNum;
    @BindView(R.id.mCapitalAccount)//资金账户
            TextView mCapitalAccount;
    @BindView(R.id.mCapitalAccountNum)//金额
            TextView mCapitalAccountNum;
    @BindView(R.id.mAppointmentPaymentaccount)//预约账户
            TextView mAppointmentPaymentaccount;
    /**
     * Shows the adv_pay amount only while mCheckBoxAppointment is checked, and "***" otherwise.
     */
    @BindView(R.id.mAppointmentPaymentaccountNum)//预约账户金额
            TextView mAppointmentPaymentaccountNum;
    @BindView(R.id.mEntrepreneurshipAccount)//创业账户
            TextView mEntrepreneurshipAccount;
    @BindView(R.id.mEntrepreneurshipAccountNum)//创业金额
            TextView mEntrepreneurshipAccountNum;
    /**
     * mImage1 to mImage10 are menu icons loaded once from fixed URLs in initView.
     */
    @BindView(R.id.mImage1)
    SimpleDraweeView mImage1;
    @BindView(R.id.mImage2)
    SimpleDraweeView mImage2;
    @BindView(R.id.mImage3)
    SimpleDraweeView mImage3;
    @BindView(R.id.mImage4)
    SimpleDraweeView mImage4;
    @BindView(R.id.mImage5)
    SimpleDraweeView mImage5;
    @BindView(R.id.mImage6)
    SimpleDraweeView mImage6;
    @BindView(R.id.mImage7)
    SimpleDraweeView mImage7;
    @BindView(R.id.mImage8)
    SimpleDraweeView mImage8;
    @BindView(R.id.mImage9)
    SimpleDraweeView mImage9;
    @BindView(R.id.mSwipeContainer)
    CustomSwipeToRefresh mSwipeContainer;
    /**
     * The two checkboxes only switch the matching amount between its real value and "***"; they
     * send no request.
     */
    @BindView(R.id.mCheckBox_Appointment)
    CheckBox mCheckBoxAppointment;
    @BindView(R.id.mCheckBox_Entrepreneurship)
    CheckBox mCheckBoxEntrepreneurship;
    /**
     * Badges for the five order counts, in the order unpay, goods, signed, comment, service;
     * setMessageNum picks what each one shows.
     */
    @BindView(R.id.mNum1)
    NumTextView mNum1;
    @BindView(R.id.mNum2)
    NumTextView mNum2;
    @BindView(R.id.mNum3)
    NumTextView mNum3;
    @BindView(R.id.mNum4)
    NumTextView mNum4;
    @BindView(R.id.mNum5)
    NumTextView mNum5;
    /**
     * Line and layout are shown or hidden together, depending on whether the config has ypoints.
     */
    @BindView(R.id.mLineView_PlatformIntegral)
    View mLineView_PlatformIntegral;
    @BindView(R.id.mLayout_PlatformIntegral)
    LinearLayout mLayout_PlatformIntegral;
    @BindView(R.id.mImage10)
    SimpleDraweeView mImage10;

    /**
     * Recreated on each "UserSignLog" reply.
     */
    private SignCalendarDialog dialog_sign;

    /**
     * The arguments Bundle is empty; the fragment reads everything from shared config and the
     * network.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Base-class helper, called before any view is filled.
        isTransparentStatusAndTextColor(true);

        // The spinner cycles through these four colours; registering this fragment routes the pull
        // gesture to onRefresh.
        mSwipeContainer.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeContainer.setOnRefreshListener(this);

        // Menu icons are fixed remote images, loaded once per view creation and not reloaded on
        // refresh.
        FrescoUtil.display(mImage1, "https://cdn.example/menu/9.png");
        FrescoUtil.display(mImage2, "https://cdn.example/menu/10.png");
        FrescoUtil.display(mImage3, "https://cdn.example/menu/11.png");
        FrescoUtil.display(mImage4, "https://cdn.example/menu/12.png");
        FrescoUtil.display(mImage5, "https://cdn.example/menu/13.png");
        FrescoUtil.display(mImage6, "https://cdn.example/menu/14.png");
        FrescoUtil.display(mImage7, "https://cdn.example/menu/15.png");
        FrescoUtil.display(mImage8, "https://cdn.example/menu/16.png");
        FrescoUtil.display(mImage9, "https://cdn.example/menu/17.png");
        FrescoUtil.display(mImage10, "https://cdn.example/menu/18.png");
        // Shows the cached values at once, so the screen is filled before any network reply
        // arrives.
        initData();
    }

    /**
     * Fills the header, the status icons and all the account title labels from local data only. It
     * runs from initView, after each successful "GetUser" reply and after a "MemberIndexData"
     * reply that has no "yestoday" key. Values set by initAccountData are overwritten only for the
     * white, red and stock point amounts.
     */
    private void initData() {
        // When the photo is empty the avatar keeps whatever the layout or an earlier call set.
        if (!Common.empty(AppConfigManager.getInitedAppConfig().getPhoto())) {
            FrescoUtil.display(mAvatar, AppConfigManager.getInitedAppConfig().getPhoto(), true);
        }
        // Falls back to the account string when the user name is empty.
        if (!Common.empty(AppConfigManager.getInitedAppConfig().getUname())) {
            mNickNmae.setText(AppConfigManager.getInitedAppConfig().getUname());
        } else {
            mNickNmae.setText(AppConfigManager.getInitedAppConfig().getAccount());
        }
        // Only the value "2" shows the passed icon; equals is called on getIdcardauth(), so that
        // value must not be null.
        if (AppConfigManager.getInitedAppConfig().getIdcardauth().equals("2")) {
            mAccountStatus.setImageResource(R.drawable.ic_mine_account_p);
        } else {
            mAccountStatus.setImageResource(R.drawable.ic_mine_account_n);
        }
        if (!Common.empty(AppConfigManager.getInitedAppConfig().getPhone())) {
            mPhoneStatus.setImageResource(R.drawable.ic_mine_phone_p);
        } else {
            mPhoneStatus.setImageResource(R.drawable.ic_mine_phone_n);
        }
        // The ypoints value both fills the transaction figure and decides whether its row is
        // visible.
        if (!Common.empty(AppConfigManager.getInitedAppConfig().getYpoints())) {
            mTransactionAccountNum.setText(AppConfigManager.getInitedAppConfig().getYpoints());
            mLineView_PlatformIntegral.setVisibility(View.VISIBLE);
            mLayout_PlatformIntegral.setVisibility(View.VISIBLE);
        } else {
            mLineView_PlatformIntegral.setVisibility(View.GONE);
            mLayout_PlatformIntegral.setVisibility(View.GONE);
        }

        // Reads the cached "configParams" object and parses its string form as JSON; without that
        // cache only the header and the status icons are updated.
        if (!Common.empty(CacheDataUtil.readObject("configParams"))) {
            JSONObject object = JSON.parseObject(CacheDataUtil.readObject("configParams").toString());
            // member_level is a JSON array of level names. Level "1" to "4" picks index 0 to 3,
            // and each pick is guarded by size, so level "3" with a two-entry array leaves the
            // label as it was. Any other level string also leaves it unchanged.
            if (object.containsKey("member_level")) {
                if (!Common.empty(object.getString("member_level"))) {
                    List<String> level = JSON.parseArray(object.getString("member_level"), String.class);
                    if (AppConfigManager.getInitedAppConfig().getLevel().equals("1")) {
                        if (level.size() > 0)
                            mMemberLevel.setText(level.get(0));
                    } else if (AppConfigManager.getInitedAppConfig().getLevel().equals("2")) {
                        if (level.size() > 1)
                            mMemberLevel.setText(level.get(1));
                    } else if (AppConfigManager.getInitedAppConfig().getLevel().equals("3")) {
                        if (level.size() > 2)
                            mMemberLevel.setText(level.get(2));
                    } else if (AppConfigManager.getInitedAppConfig().getLevel().equals("4")) {
                        if (level.size() > 3)
                            mMemberLevel.setText(level.get(3));
                    }
                }
            }

            // "document" holds arrays of title strings; each array is read by position, and a
            // short array leaves the later titles at their layout text.
            if (object.containsKey("document")) {
                JSONObject document = object.getJSONObject("document");
                if (document.containsKey("yesterday")) {
                    if (!Common.empty(document.getString("yesterday"))) {
                        // Positions 0 to 2 are the titles for yesterday's earnings, the rebate and
                        // the total points.
                        List<String> yesterday = JSON.parseArray(document.getString("yesterday"), String.class);
                        if (yesterday.size() > 0) mYestodayReturn.setText(yesterday.get(0));//昨日收益标题
                        if (yesterday.size() > 1) mUnitTotal.setText(yesterday.get(1));//返佣标题
                        if (yesterday.size() > 2) mIntegralTotal.setText(yesterday.get(2));//总积分标题
                    }
                }

                if (document.containsKey("integralAcc")) {
                    if (!Common.empty(document.getString("integralAcc"))) {
                        // Position 0 titles the points account. Positions 1 to 3 set the white,
                        // red and stock titles and also copy the matching config amounts, so each
                        // amount is written only when its title exists.
                        List<String> yesterday = JSON.parseArray(document.getString("integralAcc"), String.class);
                        if (yesterday.size() > 0) mIntegralAccount.setText(yesterday.get(0));//积分账户标题
                        if (yesterday.size() > 1) {
                            mWhiteIntegral.setText(yesterday.get(1));//白积分标题
                            mWhiteIntegralNum.setText(AppConfigManager.getInitedAppConfig().getWpoints());//白积分
                        }
                        if (yesterday.size() > 2) {
                            mRedIntegral.setText(yesterday.get(2));//红积分标题
                            mRedIntegralNum.setText(AppConfigManager.getInitedAppConfig().getRpoints());//红积分
                        }
                        if (yesterday.size() > 3) {
                            mStockIntegral.setText(yesterday.get(3));//股票积分标题
                            mStockIntegralNum.setText(AppConfigManager.getInitedAppConfig().getIpoints());//股票积分
                        }
                    }
                }

                // Only titles come from here; the three money amounts are filled by
                // initAccountData from the server reply.
                if (document.containsKey("moneyAcc")) {
                    if (!Common.empty(document.getString("moneyAcc"))) {
                        List<String> yesterday = JSON.parseArray(document.getString("moneyAcc"), String.class);
                        if (yesterday.size() > 0) mCapitalAccount.setText(yesterday.get(0));//资金账户
                        if (yesterday.size() > 1) mAppointmentPaymentaccount.setText(yesterday.get(1));//预约账户
                        if (yesterday.size() > 2) mEntrepreneurshipAccount.setText(yesterday.get(2));//创业账户
                    }
                }
            }
        }
    }

    /**
     * Turns a count into badge state: 0 hides the badge, 1 to 99 shows the number, and 100 or more
     * shows "99+"; for example 150 becomes "99+". A negative count is below 100, so it is shown as
     * it is.
     */
    private void setMessageNum(NumTextView numTextView, int num) {
        if (num == 0) {
            numTextView.setVisibility(View.GONE);
        } else {
            if (num < 100) {
                numTextView.setVisibility(View.VISIBLE);
                numTextView.setText(num + "");
            } else {
                numTextView.setVisibility(View.VISIBLE);
                numTextView.setText(99 + "+");
            }
        }
    }

    /**
     * Takes the parsed body of a "GetUser" or "MemberIndexData" reply and fills the amounts and
     * order badges from its optional "yestoday", "points_acc", "money_acc" and "order" sections. A
     * missing section or key leaves the current text untouched.
     */
    private void initAccountData(JSONObject object) {
        if (object.containsKey("yestoday")) {
            if (!Common.empty(object.getString("yestoday"))) {
                // The emptiness check runs on the string form first, so an empty section is
                // skipped before getJSONObject is tried.
                JSONObject yestoday = object.getJSONObject("yestoday");
                if (yestoday.containsKey("rebate_total"))
                    mYestodayReturnNum.setText(yestoday.getString("rebate_total"));//昨日收益
                if (yestoday.containsKey("yestoday_money_total"))
                    mUnitTotalNum.setText(yestoday.getString("yestoday_money_total"));//返佣
                if (yestoday.containsKey("yestoday_points_total"))
                    mIntegralTotalNum.setText(yestoday.getString("yestoday_points_total"));//昨日积分
            }
        }

        if (object.containsKey("points_acc")) {
            if (!Common.empty(object.getString("points_acc"))) {
                JSONObject points_acc = object.getJSONObject("points_acc");
                if (points_acc.containsKey("today_points_total"))
                    mIntegralAccountNum.setText(points_acc.getString("today_points_total"));//积分账户

                // These overwrite the white, red and stock amounts that initData copied from the
                // config; a later initData call writes the config values back.
                if (points_acc.containsKey("wpoints_total"))
                    mWhiteIntegralNum.setText(points_acc.getString("wpoints_total"));//白积分

                if (points_acc.containsKey("rpoints_total"))
                    mRedIntegralNum.setText(points_acc.getString("rpoints_total"));//红积分

                if (points_acc.containsKey("ipoints_total"))
                    mStockIntegralNum.setText(points_acc.getString("ipoints_total"));//股票积分
            }
        }

        if (object.containsKey("money_acc")) {
            if (!Common.empty(object.getString("money_acc"))) {
                JSONObject money_acc = object.getJSONObject("money_acc");
                if (money_acc.containsKey("money_acc_total"))
                    mCapitalAccountNum.setText(money_acc.getString("money_acc_total"));//资金账户
                // The real amount is stored before the masking check, so checking the box later
                // can show it without a new request.
                if (money_acc.containsKey("adv_pay")) {
                    appointmentNum = money_acc.getString("adv_pay");
                    if (mCheckBoxAppointment.isChecked()) mAppointmentPaymentaccountNum.setText(appointmentNum);//预约账户
                    else
                        mAppointmentPaymentaccountNum.setText("***");//预约账户
                }
                // Same store-then-mask pattern for the rec_pay amount.
                if (money_acc.containsKey("rec_pay")) {
                    entrepreneurshipNum = money_acc.getString("rec_pay");
                    if (mCheckBoxEntrepreneurship.isChecked())
                        mEntrepreneurshipAccountNum.setText(entrepreneurshipNum);//创业账户
                    else
                        mEntrepreneurshipAccountNum.setText("***");//创业账户
                }
            }
        }

        if (object.containsKey("order")) {
            if (!Common.empty(object.getString("order"))) {
                // The "order" section maps onto OrderNumModel, whose count fields are strings.
                OrderNumModel orderNumModel = JSON.parseObject(object.getString("order"), OrderNumModel.class);
                // An empty count hides its badge directly; a non-empty one must be an integer,
                // since Integer.parseInt throws on any other text.
                if (Common.empty(orderNumModel.unpay)) {
                    mNum1.setVisibility(View.GONE);
                } else {
                    int num = Integer.parseInt(orderNumModel.unpay);
                    setMessageNum(mNum1, num);
                }

                if (Common.empty(orderNumModel.goods)) {
                    mNum2.setVisibility(View.GONE);
                } else {
                    int num = Integer.parseInt(orderNumModel.goods);
                    setMessageNum(mNum2, num);
                }

                if (Common.empty(orderNumModel.signed)) {
                    mNum3.setVisibility(View.GONE);
                } else {
                    int num = Integer.parseInt(orderNumModel.signed);
                    setMessageNum(mNum3, num);
                }

                if (Common.empty(orderNumModel.comment)) {
                    mNum4.setVisibility(View.GONE);
                } else {
                    int num = Integer.parseInt(orderNumModel.comment);
                    setMessageNum(mNum4, num);
                }
                if (Common.empty(orderNumModel.service)) {
                    mNum5.setVisibility(View.GONE);
                } else {
                    int num = Integer.parseInt(orderNumModel.service);
                    setMessageNum(mNum5, num);
                }
            }
        }
    }

    /**
     * Runs on every resume, so returning from any screen opened here reloads the user and the
     * account data.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo(new Network_GetUserInfo());
        // The request model is serialized to JSON and passed through Common.encryptMode; the mode
        // name "MemberIndexData" comes back in showResult to select the handler. The host activity
        // must be a MainActivity, or the cast throws.
        String data = Common.encryptMode(JSON.toJSONString(new Network_Account()));
        new HttpsPresenter(this, (MainActivity) (getActivity())).request(data, "MemberIndexData", false);
    }

    /**
     * 获取用户的详细信息
     */
    public void getUserInfo(BaseModel model) {
        // Same serialize-then-encrypt path as the account request, tagged "GetUser".
        String data = Common.encryptMode(JSON.toJSONString(model));
        new HttpsPresenter(this, (MainActivity) (getActivity())).request(data, "GetUser", false);
    }

    /**
     * Receives every reply sent from this fragment. Only code "CX00F" is handled; for any other
     * code nothing runs, and the refresh spinner keeps spinning until onPause stops it.
     */
    @Override
    public void showResult(String code, String data, String mode) {
        if (code.equals("CX00F")) {
            if (mode.equals("GetUser")) {
                // Each of the two refresh requests stops the spinner on its own, so it stops at
                // whichever reply arrives first.
                mSwipeContainer.setRefreshing(false);
                // An empty user body shows a toast and opens LoginActivity; initData below still
                // runs in that case.
                if (Common.empty(data)) {
                    ToastUtil.showShort("账户已注销");
                    Common.openActivity(getActivity(), LoginActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                } else {
                    JSONObject object = JSON.parseObject(data);
                    // Account figures are applied only when the body has a "yestoday" key.
                    if (object.containsKey("yestoday")) {
                        initAccountData(object);
                    }
                }
                initData();
            } else if (mode.equals("MemberIndexData")) {
                mSwipeContainer.setRefreshing(false);
                // An empty body changes nothing. A body without "yestoday" falls back to reloading
                // the cached values.
                if (!Common.empty(data)) {
                    JSONObject object = JSON.parseObject(data);
                    if (object.containsKey("yestoday")) {
                        initAccountData(object);
                    } else initData();
                }
            } else if (mode.equals("UserSignLog")) {
                // The list is cleared before it is refilled, so repeated taps on daily sign-in do
                // not pile up old dates.
                signs.clear();
                if (!Common.empty(data)) {
                    IntegralModel integralModel = JSON.parseObject(data, IntegralModel.class);
                    List<IntegralDetailModel> item = integralModel.getItem();
                    for (int i = 0, size = item.size(); i < size; i++) {
                        if (!Common.empty(item.get(i).getDates())) {
                            // Entries with empty dates are skipped; the rest are seconds since the
                            // epoch, turned into milliseconds (86400 becomes 86400000) and
                            // formatted as yyyy-MM-dd for the calendar.
                            signs.add(TimeUtil.longToString(Long.parseLong(item.get(i).getDates()) * 1000, "yyyy-MM-dd"));
                        }
                    }
                }
                // A new dialog is built for each reply, holding the shared signs list.
                dialog_sign = new SignCalendarDialog(getActivity(), signs);
                if (!dialog_sign.isShowing()) dialog_sign.show();
            }
        }
    }

    @Override
    public void onPause() {
        // Stops the spinner when the fragment pauses, since a reply with another code never stops
        // it.
        super.onPause();
        mSwipeContainer.setRefreshing(false);
    }

    /**
     * The unmasked amounts start empty, so checking a box before any reply arrives shows an empty
     * amount.
     */
    private String appointmentNum = "";
    private String entrepreneurshipNum = "";

    /**
     * One handler for all clickable items; Common.isFastClick drops rapid repeat taps before the
     * switch runs.
     */
    @OnClick({R.id.mAvatar, R.id.mMemberLevel, R.id.btn_withdrawalsapply, R.id.btn_pushmessage,
            R.id.btn_waitreceive, R.id.btn_waitpay, R.id.btn_waitsend, R.id.btn_waitevalute,
            R.id.btn_customerservice, R.id.btn_mybill, R.id.btn_accountrecharge, R.id.btn_transferaccountrecord,
            R.id.btn_onlinecustomerservice, R.id.btn_setting, R.id.btn_dailysign, R.id.btn_unionbusiness,
            R.id.btn_identityauthentication, R.id.btn_companyintroduce, R.id.btn_QrCode,
            R.id.mCheckBox_Appointment, R.id.mCheckBox_Entrepreneurship, R.id.mLayout_DongJie})
    public void onViewClicked(View view) {
        if (Common.isFastClick()) return;
        switch (view.getId()) {
            case R.id.mMemberLevel://会员等级
                Common.openActivity(getActivity(), MemberRightsActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_QrCode://二维码
                QrcodeDialog2 qrcodeDialog2 = new QrcodeDialog2(getActivity());
                if (!qrcodeDialog2.isShowing()) qrcodeDialog2.show();
                break;
            case R.id.btn_identityauthentication://身份认证
                // Auth value "0" opens the verification flow; any other value opens the success
                // screen.
                if (AppConfigManager.getInitedAppConfig().getIdcardauth().equals("0"))
                    Common.openActivity(getActivity(), IdentityAuthenticationActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                else
                    Common.openActivity(getActivity(), IdentityAuthenticationActivity_Sucess.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mAvatar://头像
                Common.openActivity(getActivity(), PersonalInfoActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_withdrawalsapply://提现转账
                // Withdrawals are allowed only when the auth value is "2", the same value that
                // shows the passed icon in initData.
                if (AppConfigManager.getInitedAppConfig().getIdcardauth().equals("2"))
                    Common.openActivity(getActivity(), WithdrawalsActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                else
                    ToastUtil.showShort("您还没有身份认证");
                break;
            case R.id.btn_unionbusiness://联盟商家
                // The business entrance opens only when the config has a company value.
                if (Common.empty(AppConfigManager.getInitedAppConfig().getCompany())) {
                    ToastUtil.showShort("您还不是商家，可在联系在线客服进行相关咨询");
                } else {
                    Common.openActivity(getActivity(), BusinessEntranceActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
            // Opens the same bill screen as btn_mybill.
            case R.id.mLayout_DongJie:
                Common.openActivity(getActivity(), MyBillActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_pushmessage://系统消息
                Common.openActivity(getActivity(), SystemMessageActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_transferaccountrecord://转账记录
                Common.openActivity(getActivity(), MyTwitterActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_mybill://我的账单
                Common.openActivity(getActivity(), MyBillActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_accountrecharge://账户充值
                Common.openActivity(getActivity(), AccountRechargeActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_onlinecustomerservice://在线客服
                Common.openActivity(getActivity(), MyCustomerServiceActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_waitpay://待付款
                // MyOrderActivity gets an "index" of 1 to 4: 1 for awaiting payment, 2 for
                // awaiting shipment, 3 for awaiting receipt and 4 for awaiting review.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("index", 1);
                Common.openActivity(getActivity(), MyOrderActivity.class, bundle1, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_waitsend://待发货
                Bundle bundle2 = new Bundle();
                bundle2.putInt("index", 2);
                Common.openActivity(getActivity(), MyOrderActivity.class, bundle2, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_waitreceive://待收货
                Bundle bundle = new Bundle();
                bundle.putInt("index", 3);
                Common.openActivity(getActivity(), MyOrderActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_waitevalute://待评价
                Bundle bundle3 = new Bundle();
                bundle3.putInt("index", 4);
                Common.openActivity(getActivity(), MyOrderActivity.class, bundle3, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_customerservice://客户服务
                Common.openActivity(getActivity(), CustomerServiceOrderListActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_setting://设置
                Common.openActivity(getActivity(), SettingActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_dailysign://我的签到
                // Only sends the request; the calendar opens when the "UserSignLog" reply reaches
                // showResult.
                getSignList(new Network_Integral());
                break;
            case R.id.btn_companyintroduce://加盟介绍
                // WebViewActivity gets a title string and the fixed pid 6.
                Bundle bundle6 = new Bundle();
                bundle6.putString("title", getActivity().getResources().getString(R.string.joinbusiness));
                bundle6.putInt("pid", 6);
                Common.openActivity(getActivity(), WebViewActivity.class, bundle6, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mCheckBox_Appointment://预约账户
                // The checkbox has already toggled by the time its click arrives, so isChecked
                // gives the new state and picks between the stored amount and "***".
                if (mCheckBoxAppointment.isChecked()) mAppointmentPaymentaccountNum.setText(appointmentNum);
                else mAppointmentPaymentaccountNum.setText("***");
                break;
            case R.id.mCheckBox_Entrepreneurship://创业账户
                // Same reveal-or-mask logic for the stored rec_pay amount.
                if (mCheckBoxEntrepreneurship.isChecked())
                    mEntrepreneurshipAccountNum.setText(entrepreneurshipNum);
                else mEntrepreneurshipAccountNum.setText("***");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        getUserInfo(new Network_GetUserInfo());
        String data = Common.encryptMode(JSON.toJSONString(new Network_Account()));
        new HttpsPresenter(this, (MainActivity) (getActivity())).request(data, "MemberIndexData", false);
    }


    /**
     * Date strings for the sign-in calendar; showResult clears and refills this shared list before
     * passing it to SignCalendarDialog.
     */
    List<String> signs = new ArrayList<>();

    private void getSignList(Network_Integral model) {
        String data = Common.encryptMode(JSON.toJSONString(model));
        // Uses the two-argument request overload, unlike the GetUser and MemberIndexData requests,
        // which pass false as a third argument.
        new HttpsPresenter(this, (MainActivity) getActivity()).request(data, "UserSignLog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Sets the user-visible hint to true before the base class saves state.
        setUserVisibleHint(true);
        super.onSaveInstanceState(outState);
    }
}
