/*
 * Renders a flat order list in which each order appears as a header row, one row per product and a
 * footer row, all read from one List<Object>. getItemViewType picks a row kind from the runtime
 * class of each entry, getView passes it to getStyleView, and getStyleView inflates or reuses the
 * matching layout and fills it from the model. ListView keeps a separate recycle pool per view
 * type, so a reused convertView always carries a holder of the same kind. The three holder fields
 * only ever hold the holder bound in the latest getStyleView call.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellatec.R;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.Network_Attr;
import com.vellatec.model.OrderFooterModel;
import com.vellatec.model.OrderHeadModel;
import com.vellatec.model.ProductModel;
import com.vellatec.util.Common;
import com.vellatec.util.DES3;
import com.vellatec.util.TextViewUtil;
import com.vellatec.util.TimeUtil;

import java.net.URLDecoder;
import java.util.List;

public class MyOrderListAdapter_Business extends BaseAdapter {
    private Context context;
    private List<Object> data;
    private int page = 0;
    private String ord_no = "";

    /**
     * Type ids must stay within 0..getViewTypeCount()-1, because ListView uses them as indexes
     * into its recycle pools; adding a fourth row kind means raising getViewTypeCount as well.
     */
    private int ITEM_HEADER = 0;
    private int ITEM_CONTENT = 1;
    private int ITEM_FOOTER = 2;

    /**
     * data is kept by reference, so changes the caller makes to that list show up after
     * notifyDataSetChanged.
     */
    public MyOrderListAdapter_Business(Context context, List<Object> data,
                                       int page, int status) {
        this.context = context;
        this.data = data;
        this.page = page;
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
     * Scratch slots that are set on each getStyleView call for the row kind being bound; they
     * carry no state from one row to the next.
     */
    MyViewHolderHeader myViewHolderHeader = null;
    MyViewHolderContent myViewHolderContent = null;
    MyViewHolderFooter myViewHolderFooter = null;

    /**
     * Must equal the number of distinct values getItemViewType can return: header, content and
     * footer.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        // Entries are classed by runtime type. Anything other than the three models falls through
        // to content and is later cast to ProductModel, so data should hold only these three
        // types.
        if (data.get(position) instanceof OrderHeadModel) {
            return ITEM_HEADER;
        } else if(data.get(position) instanceof ProductModel){
            return ITEM_CONTENT;
        } else if(data.get(position) instanceof OrderFooterModel){
            return ITEM_FOOTER;
        } else {
            return ITEM_CONTENT;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        return getStyleView(position, convertView, parent,
                getItemViewType(position));
    }

    private View getStyleView(final int position, View convertView,
                              ViewGroup parent, int type) {

        // Each branch inflates with parent and attachToRoot false so the XML layout params apply.
        // It stores its holder as the view tag, and on reuse reads the holder back instead of
        // repeating findViewById.
        if (type == ITEM_HEADER) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_allorder_header, parent, false);

                myViewHolderHeader = new MyViewHolderHeader();
                myViewHolderHeader.mTime = (TextView) convertView.findViewById(R.id.mTime);
                myViewHolderHeader.mStatus = (TextView) convertView.findViewById(R.id.mStatus);

                convertView.setTag(myViewHolderHeader);
            } else {
                myViewHolderHeader = (MyViewHolderHeader) convertView.getTag();
            }
            OrderHeadModel info = (OrderHeadModel)data.get(position);

            // ord_time is a string of epoch seconds, and multiplying it by 1000 gives the
            // milliseconds TimeUtil expects; for example, "1500000000" becomes 1500000000000. A
            // non-numeric value makes parseLong throw NumberFormatException.
            if(!Common.empty(info.ord_time)){
                myViewHolderHeader.mTime.setText("下单日期："+TimeUtil.longToString(Long.parseLong(info.ord_time) * 1000, "yyyy/MM/dd"));
            }
            // Maps the chk code to a status label. Codes 3 and 4 share one label, and 1 or any
            // code not listed clears the text, so a recycled header shows no earlier status.
            switch (info.chk) {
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
                default:
                    myViewHolderHeader.mStatus.setText("");
                    break;
            }
        } else if (type == ITEM_CONTENT) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_allorder_content, parent, false);

                myViewHolderContent = new MyViewHolderContent();
                myViewHolderContent.mImage = (SimpleDraweeView) convertView.findViewById(R.id.mImage);
                myViewHolderContent.mTitle = (TextView) convertView.findViewById(R.id.mTitle);
                myViewHolderContent.mDesc = (TextView) convertView.findViewById(R.id.mDesc);
                myViewHolderContent.mPrice = (TextView) convertView.findViewById(R.id.mPrice);
                myViewHolderContent.mOldPrice = (TextView) convertView.findViewById(R.id.mOldPrice);
                myViewHolderContent.mNum = (TextView) convertView.findViewById(R.id.mNum);

                convertView.setTag(myViewHolderContent);
            } else {
                myViewHolderContent = (MyViewHolderContent) convertView.getTag();
            }
            ProductModel info = (ProductModel)data.get(position);
            myViewHolderContent.mTitle.setText(info.title);

            // attr is URL-decoded as UTF-8, passed to DES3.decode, then parsed by fastjson as an
            // array of Network_Attr. Each entry becomes t:s followed by two spaces; for example,
            // entries (A,1) and (B,2) give "A:1  B:2  ".
            if(Common.empty(info.attr)){
                myViewHolderContent.mDesc.setVisibility(View.GONE);
            } else {
                myViewHolderContent.mDesc.setVisibility(View.VISIBLE);
                try {
                    String deCode = DES3.decode(URLDecoder.decode(info.attr, "utf-8"));
                    List<Network_Attr> list = JSON.parseArray(deCode, Network_Attr.class);
                    int count = list.size();
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < count; i++) {
                        buffer.append(list.get(i).t+":"+list.get(i).s+"  ");
                    }
                    myViewHolderContent.mDesc.setText(buffer.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Price formatting is left to TextViewUtil. The quantity is shown as x followed by
            // num; for example, num 2 gives "x2".
            new TextViewUtil(context).setPriceText(myViewHolderContent.mPrice,info.price);
            myViewHolderContent.mNum.setText("x"+info.num);

            // pic may list several images separated by commas, and only the first is shown; for
            // example, "a.jpg,b.jpg" displays a.jpg.
            if (info.pic.contains(","))
                FrescoUtil.display(myViewHolderContent.mImage,
                        info.pic.split(",")[0], 250, 250, false);
            else
                FrescoUtil.display(myViewHolderContent.mImage,
                        info.pic, 250, 250, false);
        } else if (type == ITEM_FOOTER) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_allorder_footer, parent, false);

                myViewHolderFooter = new MyViewHolderFooter();
                myViewHolderFooter.mInfo = (TextView) convertView.findViewById(R.id.mInfo);
                myViewHolderFooter.mLeftBtn = (TextView) convertView.findViewById(R.id.btn_refundrequest);
                myViewHolderFooter.mMiddleBtn = (TextView) convertView.findViewById(R.id.btn_contactsellers);
                myViewHolderFooter.mRightBtn = (TextView) convertView.findViewById(R.id.btn_confirmreceive);

                myViewHolderFooter.mLayout_OrderStatus = (RelativeLayout) convertView.findViewById(R.id.mLayout_OrderStatus);
                myViewHolderFooter.mOrderStatus = (TextView) convertView.findViewById(R.id.mOrderStatus);
                myViewHolderFooter.mLayout_CustomerService = (RelativeLayout) convertView.findViewById(R.id.mLayout_CustomerService);

                convertView.setTag(myViewHolderFooter);
            } else {
                myViewHolderFooter = (MyViewHolderFooter) convertView.getTag();
            }
            OrderFooterModel info = (OrderFooterModel)data.get(position);

            // Both optional layouts are hidden on every bind, so a recycled footer never shows
            // them.
            myViewHolderFooter.mLayout_CustomerService.setVisibility(View.GONE);
            myViewHolderFooter.mLayout_OrderStatus.setVisibility(View.GONE);
            // Builds the summary from item count, total price and shipping; for example, num 3,
            // total_price 59 and lgs_price 6 give 共3件商品 合计：¥59（含运费¥6）.
            myViewHolderFooter.mInfo.setText("共"+info.num+"件商品 合计：¥"+info.total_price+"（含运费¥"+info.lgs_price+"）");
        } else {
            convertView = null;
        }

        return convertView;
    }

    /**
     * Holders cache the child views of each layout so that binding skips repeated findViewById
     * lookups.
     */
    class MyViewHolderHeader{
        private TextView mTime,mStatus;
    }


    class MyViewHolderContent{
        private SimpleDraweeView mImage;
        private TextView mTitle,mDesc,mPrice,mOldPrice,mNum;
    }


    class MyViewHolderFooter{
        private TextView mInfo;
        private TextView mLeftBtn,mMiddleBtn,mRightBtn;
        private RelativeLayout mLayout_OrderStatus,mLayout_CustomerService;
        private TextView mOrderStatus;
    }
}
