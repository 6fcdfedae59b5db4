/*
 * Binds a flat list of order rows to a ListView, where each order is a header item, then one item
 * per product, then a footer item, and each kind has its own recycled layout and holder.
 * getItemViewType picks the kind from the item's class, and getStyleView inflates or reuses the
 * view and fills it from the model and its chk status code. Footer buttons open screens or
 * confirmation dialogs. A confirmed action stores the order number in ord_no and sends an
 * encrypted request through HttpsPresenter. showResult then uses that stored number to update or
 * drop the order's rows and post EventBus messages.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.activity.EvalutionProductActivity;
import com.vellatec.activity.LogisticsListActivity;
import com.vellatec.activity.MyOrderActivity;
import com.vellatec.activity.PayActivity;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.MessageEvent;
import com.vellatec.model.Network_Attr;
import com.vellatec.model.Network_OrderDetail;
import com.vellatec.model.OrderFooterModel;
import com.vellatec.model.OrderHeadModel;
import com.vellatec.model.ProductModel;
import com.vellatec.util.Common;
import com.vellatec.util.DES3;
import com.vellatec.util.TextViewUtil;
import com.vellatec.util.TimeUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.NoDoubleClickListener;

import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOrderListAdapter extends BaseAdapter implements IBaseView {
    private Context context;
    /**
     * The same list object the caller passed in; showResult removes and edits entries in place, so
     * the caller's list changes too.
     */
    private List<Object> data;
    /**
     * Passed unchanged to the evaluation screen and in each MessageEvent this adapter posts.
     */
    private int page = 0;
    /**
     * Order number of the most recently confirmed action. showResult matches rows against it, so
     * it must still name that order when the reply arrives.
     */
    private String ord_no = "";
    /**
     * Chooses the footer form: 0 shows the action buttons, and any other value shows the refund
     * status line instead.
     */
    private int pagetype = 0;  //0为我的订单 1为退款订单

    /**
     * View type codes. BaseAdapter needs them to lie between 0 and getViewTypeCount() - 1, so with
     * three kinds they must stay 0, 1 and 2.
     */
    private int ITEM_HEADER = 0;
    private int ITEM_CONTENT = 1;
    private int ITEM_FOOTER = 2;
    /**
     * Scratch references to the holder of the row being bound; each branch of getStyleView
     * reassigns the one it uses before reading it.
     */
    MyViewHolderHeader myViewHolderHeader = null;
    MyViewHolderContent myViewHolderContent = null;
    MyViewHolderFooter myViewHolderFooter = null;

    /**
     * Set to 1 for cancel, 2 for refund and 3 for receipt just before each request is sent.
     */
    private int buttonType = -1;

    public MyOrderListAdapter(Context context, List<Object> data, int page, int pagetype) {
        this.context = context;
        this.data = data;
        this.page = page;
        this.pagetype = pagetype;
    }

    @Override
    public int getCount() {
        // Counts rows, not orders: an order with two products takes four rows (header, two
        // contents, footer).
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when showResult removes rows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not one of the three models is reported as a content row, and
        // getStyleView then fails on the ProductModel cast. The list should hold only these three
        // types.
        if (data.get(position) instanceof OrderHeadModel) {
            return ITEM_HEADER;
        } else if (data.get(position) instanceof ProductModel) {
            return ITEM_CONTENT;
        } else if (data.get(position) instanceof OrderFooterModel) {
            return ITEM_FOOTER;
        }
        return ITEM_CONTENT;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest code getItemViewType returns, or the ListView could hand
        // over a recycled view built for another layout.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycling is keyed on view type, so a non-null convertView was built by the same branch
        // and carries the matching holder as its tag.
        return getStyleView(position, convertView, parent, getItemViewType(position));
    }

    /**
     * Each branch either inflates a fresh layout and caches its child views in a holder stored as
     * the view's tag, or reuses convertView and reads the holder back, and then binds the item at
     * position. A type outside the three codes returns null.
     */
    private View getStyleView(final int position, View convertView, ViewGroup parent, int type) {
        View view = null;
        if (type == ITEM_HEADER) {
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_allorder_header, parent, false);
                myViewHolderHeader = new MyViewHolderHeader();
                myViewHolderHeader.mTime = view.findViewById(R.id.mTime);
                myViewHolderHeader.mStatus = view.findViewById(R.id.mStatus);
                view.setTag(myViewHolderHeader);
            } else {
                view = convertView;
                myViewHolderHeader = (MyViewHolderHeader) view.getTag();
            }
            OrderHeadModel item = (OrderHeadModel) data.get(position);
            // ord_time holds seconds as a decimal string and is scaled to milliseconds before
            // formatting; for example "1000" becomes 1000000. A non-numeric value makes
            // Long.parseLong throw. An empty value leaves the date text from the view's earlier
            // use.
            if (!Common.empty(item.ord_time)) {
                myViewHolderHeader.mTime.setText("下单日期：" + TimeUtil.longToString(Long.parseLong(item.ord_time) * 1000, "yyyy/MM/dd"));
            }
            // 3 and 4 share one label. Values with no case, such as 1, keep the label from the
            // view's previous use.
            switch (item.chk) {
                case 0:
                    myViewHolderHeader.mStatus.setText("待付款");
                    break;

                case 2:
                    myViewHolderHeader.mStatus.setText("待卖家发货");
                    break;

                case 3:
                    myViewHolderHeader.mStatus.setText("待自提");
                    break;

                case 4:
                    myViewHolderHeader.mStatus.setText("待自提");
                    break;

                case 5:
                    myViewHolderHeader.mStatus.setText("待收货");
                    break;

                case 6:
                    myViewHolderHeader.mStatus.setText("待评价");
                    break;

                case 7:
                    myViewHolderHeader.mStatus.setText("退款（处理中）");
                    break;

                case 8:
                    myViewHolderHeader.mStatus.setText("退款成功");
                    break;

                case 9:
                    myViewHolderHeader.mStatus.setText("退款失败");
                    break;
            }
        } else if (type == ITEM_CONTENT) {
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_allorder_content, parent, false);
                myViewHolderContent = new MyViewHolderContent();
                myViewHolderContent.mImage = view.findViewById(R.id.mImage);
                myViewHolderContent.mTitle = view.findViewById(R.id.mTitle);
                myViewHolderContent.mDesc = view.findViewById(R.id.mDesc);
                myViewHolderContent.mPrice = view.findViewById(R.id.mPrice);
                myViewHolderContent.mOldPrice = view.findViewById(R.id.mOldPrice);
                myViewHolderContent.mNum = view.findViewById(R.id.mNum);
                view.setTag(myViewHolderContent);
            } else {
                view = convertView;
                myViewHolderContent = (MyViewHolderContent) view.getTag();
            }
            ProductModel item = (ProductModel) data.get(position);
            myViewHolderContent.mTitle.setText(item.title);
            // attr is stored encoded. It is URL-decoded, passed through DES3.decode and parsed as
            // a JSON array of Network_Attr. Each entry becomes "t:s" followed by two spaces, so
            // entries (Color, Red) and (Size, M) give "Color:Red  Size:M  ".
            if (!Common.empty(item.attr)) {
                myViewHolderContent.mDesc.setVisibility(View.VISIBLE);
                List<Network_Attr> mList = null;
                try {
                    String temp = URLDecoder.decode(item.attr, "utf-8");
                    mList = JSON.parseArray(DES3.decode(temp), Network_Attr.class);
                    int attrsize = mList.size();
                    StringBuffer typeresult = new StringBuffer();
                    for (int i = 0; i < attrsize; i++) {
                        typeresult.append(mList.get(i).t + ":" + mList.get(i).s + "  ");
                    }
                    myViewHolderContent.mDesc.setText(typeresult.toString());
                } catch (Exception e) {
                    // Any decoding or parsing failure is only printed. mDesc stays visible with
                    // whatever text it already held.
                    e.printStackTrace();
                }
            } else {
                myViewHolderContent.mDesc.setVisibility(View.GONE);
            }
            // A new TextViewUtil is built on each bind just to format the price into mPrice.
            new TextViewUtil(context).setPriceText(myViewHolderContent.mPrice, item.price);
            myViewHolderContent.mNum.setText("x" + item.num);
            // pic may list several images separated by commas, and only the first is shown;
            // "a.jpg,b.jpg" displays "a.jpg".
            if (item.pic.contains(","))
                FrescoUtil.display(myViewHolderContent.mImage, item.pic.split(",")[0], 250, 250, false);
            else
                FrescoUtil.display(myViewHolderContent.mImage, item.pic, 250, 250, false);
        } else if (type == ITEM_FOOTER) {
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_allorder_footer, parent, false);
                myViewHolderFooter = new MyViewHolderFooter();
                myViewHolderFooter.mInfo = view.findViewById(R.id.mInfo);
                myViewHolderFooter.mLeftBtn = view.findViewById(R.id.btn_refundrequest);
                myViewHolderFooter.mMiddleBtn = view.findViewById(R.id.btn_contactsellers);
                myViewHolderFooter.mRightBtn = view.findViewById(R.id.btn_confirmreceive);

                myViewHolderFooter.mLayout_OrderStatus = view.findViewById(R.id.mLayout_OrderStatus);
                myViewHolderFooter.mOrderStatus = view.findViewById(R.id.mOrderStatus);
                myViewHolderFooter.mLayout_CustomerService = view.findViewById(R.id.mLayout_CustomerService);
                view.setTag(myViewHolderFooter);
            } else {
                view = convertView;
                myViewHolderFooter = (MyViewHolderFooter) view.getTag();
            }
            // Effectively final, so the click listeners below capture this exact footer model.
            OrderFooterModel item = (OrderFooterModel) data.get(position);

            // On the order page the button row is shown and each chk sets which of the three
            // buttons appear and their text. The listeners below branch on the same chk values.
            if (pagetype == 0) {
                myViewHolderFooter.mLayout_CustomerService.setVisibility(View.GONE);
                myViewHolderFooter.mLayout_OrderStatus.setVisibility(View.VISIBLE);
                switch (item.chk) {
                    case 0:
                        myViewHolderFooter.mLayout_OrderStatus.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mLeftBtn.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mLeftBtn.setText("取消订单");
                        myViewHolderFooter.mMiddleBtn.setVisibility(View.GONE);
                        myViewHolderFooter.mRightBtn.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mRightBtn.setText(R.string.payatonce);
                        break;

                    case 2:
                        myViewHolderFooter.mLayout_OrderStatus.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mLeftBtn.setVisibility(View.GONE);
                        myViewHolderFooter.mMiddleBtn.setVisibility(View.GONE);
                        myViewHolderFooter.mRightBtn.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mRightBtn.setText("申请退款");
                        break;

                    case 3:
                    case 4:
                    case 5:
                        myViewHolderFooter.mLayout_OrderStatus.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mLeftBtn.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mLeftBtn.setText("申请退款");
                        myViewHolderFooter.mMiddleBtn.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mMiddleBtn.setText("查看物流");
                        myViewHolderFooter.mRightBtn.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mRightBtn.setText(R.string.confirmreceive);
                        break;

                    case 6:
                        myViewHolderFooter.mLayout_OrderStatus.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mLeftBtn.setVisibility(View.GONE);
                        myViewHolderFooter.mMiddleBtn.setVisibility(View.GONE);
                        myViewHolderFooter.mRightBtn.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mRightBtn.setText(R.string.evalutionatonce);
                        break;

                    case 7:
                        myViewHolderFooter.mLayout_OrderStatus.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mLeftBtn.setVisibility(View.GONE);
                        myViewHolderFooter.mMiddleBtn.setVisibility(View.GONE);
                        myViewHolderFooter.mRightBtn.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mRightBtn.setText("申请处理中");
                        break;

                    case 8:
                        // A completed refund hides the whole button area, so no button can be
                        // tapped for it.
                        myViewHolderFooter.mLayout_OrderStatus.setVisibility(View.GONE);
                        break;

                    case 9:
                        myViewHolderFooter.mLayout_OrderStatus.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mLeftBtn.setVisibility(View.GONE);
                        myViewHolderFooter.mMiddleBtn.setVisibility(View.GONE);
                        myViewHolderFooter.mRightBtn.setVisibility(View.VISIBLE);
                        myViewHolderFooter.mRightBtn.setText(R.string.confirmreceive);
                        break;
                }
                // Built from the footer's totals: num 3, total 59.00 and freight 10.00 read as
                // "共3件商品 合计：¥59.00（含运费¥10.00）".
                myViewHolderFooter.mInfo.setText("共" + item.num + "件商品 合计：¥" + item.total_price + "（含运费¥" + item.lgs_price + "）");
            } else {
                // The refund page hides the button area and shows only a colored status line.
                // Listeners are still attached below, but their buttons sit inside the hidden
                // layout.
                myViewHolderFooter.mLayout_CustomerService.setVisibility(View.VISIBLE);
                myViewHolderFooter.mLayout_OrderStatus.setVisibility(View.GONE);
                switch (item.chk) {
                    case 7:
                        myViewHolderFooter.mOrderStatus.setText(R.string.refunding);
                        myViewHolderFooter.mOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.color_yellow_mine_bg));
                        break;

                    case 8:
                        myViewHolderFooter.mOrderStatus.setText(R.string.refund_success);
                        myViewHolderFooter.mOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.color_gray_text));
                        break;

                    case 9:
                        myViewHolderFooter.mOrderStatus.setText(R.string.refund_fail);
                        myViewHolderFooter.mOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.color_gray_text));
                        break;

                    // Statuses other than the three refund states hide the status line as well.
                    default:
                        myViewHolderFooter.mLayout_CustomerService.setVisibility(View.GONE);
                        break;

                }
                myViewHolderFooter.mInfo.setText("共" + item.num + "件商品 合计：¥" + item.total_price + "（含运费¥" + item.lgs_price + "）");
            }

            // Listeners are set on every bind, not only on inflate, so a recycled footer acts on
            // the order it shows now. The left button cancels an unpaid order (chk 0) or asks for
            // a refund (chk 3 to 5), each after a confirmation dialog.
            myViewHolderFooter.mLeftBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (item.chk == 0) {
                        new MyAlertDialog(context).builder().setTitle("提示").setMsg("取消订单后不可恢复，确定要取消该订单?").setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                buttonType = 1;
                                Network_OrderDetail noData = new Network_OrderDetail();
                                // Stored before the request so that showResult can find this
                                // order's rows when the reply comes back.
                                ord_no = item.ord_no;
                                noData.ord_no = item.ord_no;
                                // The request body is a Network_OrderDetail holding only ord_no,
                                // turned into JSON and passed through Common.encryptMode. The
                                // context is cast to MyOrderActivity, so it must be that activity
                                // or the tap throws ClassCastException. showResult branches on the
                                // same action names passed here.
                                String param = Common.encryptMode(com.alibaba.fastjson.JSON.toJSONString(noData));
                                new HttpsPresenter(MyOrderListAdapter.this, (MyOrderActivity) context).request(param, "OrderRemove");
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    } else if (item.chk == 3 || item.chk == 4 || item.chk == 5) {
                        new MyAlertDialog(context).builder().setTitle("提示").setMsg("确定要申请退款?").setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                buttonType = 2;
                                Network_OrderDetail noData = new Network_OrderDetail();
                                ord_no = item.ord_no;
                                noData.ord_no = item.ord_no;
                                String param = Common.encryptMode(com.alibaba.fastjson.JSON.toJSONString(noData));
                                new HttpsPresenter(MyOrderListAdapter.this, (MyOrderActivity) context).request(param, "OrderRefundApply");
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                }
            });

            // Only chk 3 to 5 show this button, as "查看物流", and only those open the logistics list
            // for the order.
            myViewHolderFooter.mMiddleBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    switch (item.chk) {
                        case 3:
                        case 4:
                        case 5:
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("ord_no", item.ord_no);
                            Common.openActivity(context, LogisticsListActivity.class, bundle1, R.anim.push_right_in, R.anim.push_left_out);
                            break;
                    }
                }
            });

            myViewHolderFooter.mRightBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Right button: 0 pays, 2 asks for a refund, 3 to 5 and 9 confirm receipt, and
                    // 6 opens evaluation. Status 7 shows a label here, but no case handles it, so a
                    // tap does nothing.
                    switch (item.chk) {
                        case 0:  //待付款
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("ord_no", item.ord_no);
                            bundle1.putString("lgs_type", item.lgs_type);
                            // The footer's total_price is sent as the amount to pay, together with
                            // the points and balance amounts.
                            bundle1.putString("pay_price", item.total_price);
                            bundle1.putString("pts_price", item.pts_price);
                            bundle1.putString("yue_price", item.yue_price);
                            Common.openActivity(context, PayActivity.class, bundle1, R.anim.push_right_in, R.anim.push_left_out);
                            break;

                        case 2:  //待发货
                            new MyAlertDialog(context).builder().setTitle("提示").setMsg("确定要申请退款?").setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    buttonType = 2;
                                    Network_OrderDetail noData = new Network_OrderDetail();
                                    ord_no = item.ord_no;
                                    noData.ord_no = item.ord_no;
                                    String param = Common.encryptMode(com.alibaba.fastjson.JSON.toJSONString(noData));
                                    new HttpsPresenter(MyOrderListAdapter.this, (MyOrderActivity) context).request(param, "OrderRefundApply");
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();

                            break;

                        case 3:
                        case 4:
                        case 5:
                        case 9:
                            new MyAlertDialog(context).builder().setTitle("提示").setMsg("确认收货后订单状态不可更改，确定要确认收货?").setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 3 marks a receipt confirmation. On success showResult
                                    // removes the whole order from the list rather than changing
                                    // its status.
                                    buttonType = 3;
                                    Network_OrderDetail noData = new Network_OrderDetail();
                                    ord_no = item.ord_no;
                                    noData.ord_no = item.ord_no;
                                    String param = Common.encryptMode(com.alibaba.fastjson.JSON.toJSONString(noData));
                                    new HttpsPresenter(MyOrderListAdapter.this, (MyOrderActivity) context).request(param, "OrderSigned");
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                            break;

                        case 6:
                            Bundle bundle = new Bundle();
                            // Passes the whole footer model, which must therefore be Serializable,
                            // plus page, so the evaluation screen knows which order and list page
                            // it serves.
                            bundle.putSerializable("item", item);
                            bundle.putInt("page", page);
                            Common.openActivity(context, EvalutionProductActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
                            break;
                    }
                }
            });
        }
        return view;
    }

    /**
     * Holder for the header row: the order date line and the status label.
     */
    class MyViewHolderHeader {
        private TextView mTime;
        private TextView mStatus;
    }

    class MyViewHolderContent {
        private SimpleDraweeView mImage;
        private TextView mTitle;
        private TextView mDesc;
        private TextView mPrice;
        private TextView mOldPrice;
        private TextView mNum;
    }

    /**
     * Holder for the footer row. The three buttons are plain TextViews, and mLayout_OrderStatus
     * and mLayout_CustomerService are the two footer forms that pagetype switches between.
     */
    class MyViewHolderFooter {
        private TextView mInfo;
        private TextView mLeftBtn;
        private TextView mMiddleBtn;
        private TextView mRightBtn;
        private RelativeLayout mLayout_OrderStatus;
        private TextView mOrderStatus;
        private RelativeLayout mLayout_CustomerService;
    }

    @Override
    public void showResult(String code, String message, String name) {
        if (code.equals("CX00F")) {
            if (name.equals("OrderRefundApply")) {
                ToastUtil.showShort("申请退款成功");
                // A refund keeps the order's rows but sets chk to 7 on its header and footer, so
                // they redraw as "refund in progress". Product rows carry no status and are
                // skipped.
                for (int i = data.size() - 1; i >= 0; i--) {
                    if (data.get(i) instanceof OrderHeadModel) {
                        if (((OrderHeadModel) data.get(i)).getOrd_no().equals(ord_no)) {
                            ((OrderHeadModel) data.get(i)).chk = 7;
                        }
                    } else if (data.get(i) instanceof ProductModel) {

                    } else if (data.get(i) instanceof OrderFooterModel) {
                        if (((OrderFooterModel) data.get(i)).getOrd_no().equals(ord_no)) {
                            ((OrderFooterModel) data.get(i)).chk = 7;
                        }
                    }
                }
                // Redraws with the new status. The footer's right button now reads "申请处理中", and
                // tapping it does nothing.
                notifyDataSetChanged();
            } else if (name.equals("OrderSigned")) {
                ToastUtil.showShort("确认收货成功");
                // Rows are scanned from the end so that a removal only shifts rows already
                // visited. With order A at rows 0 to 2 and order B at 3 to 5, removing A leaves B
                // at 0 to 2 and no row is skipped.
                for (int i = data.size() - 1; i >= 0; i--) {
                    if (data.get(i) instanceof OrderHeadModel) {
                        if (((OrderHeadModel) data.get(i)).getOrd_no().equals(ord_no)) {
                            data.remove(i);
                        }
                    } else if (data.get(i) instanceof ProductModel) {
                        if (((ProductModel) data.get(i)).getOrd_no().equals(ord_no)) {
                            data.remove(i);
                        }
                    } else if (data.get(i) instanceof OrderFooterModel) {
                        if (((OrderFooterModel) data.get(i)).getOrd_no().equals(ord_no)) {
                            data.remove(i);
                        }
                    }
                }
                // The empty-list event is posted only when the last order is gone. Its third
                // argument is 0.
                if (data.size() == 0) {
                    EventBus.getDefault().post(new MessageEvent("setemptyorderlist", page, 0));
                }
                notifyDataSetChanged();
                // Posted after every successful receipt confirmation, with the page and 2. A
                // cancellation posts the same event with 0.
                EventBus.getDefault().post(new MessageEvent("notifyorderlist", page, 2));
            } else if (name.equals("OrderRemove")) {
                ToastUtil.showShort("订单取消成功");
                for (int i = data.size() - 1; i >= 0; i--) {
                    if (data.get(i) instanceof OrderHeadModel) {
                        if (((OrderHeadModel) data.get(i)).getOrd_no().equals(ord_no)) {
                            data.remove(i);
                        }
                    } else if (data.get(i) instanceof ProductModel) {
                        if (((ProductModel) data.get(i)).getOrd_no().equals(ord_no)) {
                            data.remove(i);
                        }
                    } else if (data.get(i) instanceof OrderFooterModel) {
                        if (((OrderFooterModel) data.get(i)).getOrd_no().equals(ord_no)) {
                            data.remove(i);
                        }
                    }
                }
                // Same removal and empty-list check as after a receipt confirmation, applied to
                // the cancelled order.
                if (data.size() == 0) {
                    EventBus.getDefault().post(new MessageEvent("setemptyorderlist", page, 0));
                }
                notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEvent("notifyorderlist", page, 0));
            }
        }
    }
}
