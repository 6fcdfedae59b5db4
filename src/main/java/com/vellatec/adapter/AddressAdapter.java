/*
 * Fills address rows for a list and gives each row three actions: make it the default address,
 * open it for editing, or delete it after a confirm dialog. The default and delete actions send an
 * encrypted request through HttpsPresenter with this adapter as the result view. showResult then
 * posts a "notifyaddresslist" MessageEvent on EventBus, carrying 4 for a default change or 3 for a
 * removal, plus curPosition. The adapter never edits mList itself. Every click handler writes
 * curPosition, and showResult reads it only when a reply arrives.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.activity.AddAddressActivity;
import com.vellatec.activity.ChooseAddressActivity;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.model.AddressModel;
import com.vellatec.model.MessageEvent;
import com.vellatec.util.Common;
import com.vellatec.view.IBaseView;
import com.vellatec.view.NoDoubleClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressAdapter extends BaseAdapter implements IBaseView {

    private LayoutInflater mInflater;
    private List<AddressModel> mList = new ArrayList<AddressModel>();
    private Context mContext;
    private Drawable drawable_unchecked, drawable_checked;
    /**
     * The value is -1 until the first click. After that it holds the position of the most recent
     * click, and showResult reports whatever value it holds when a reply comes in.
     */
    private int curPosition = -1;

    public AddressAdapter(Context mContext, List<AddressModel> list) {
        super();
        this.mInflater = LayoutInflater.from(mContext);
        // The caller's list is used directly, replacing the empty list from the field initializer,
        // so getCount and getView always read the caller's current contents.
        this.mList = list;
        this.mContext = mContext;
        // The two check icons are loaded once and shared by all rows. Each is given bounds just
        // before use, because setCompoundDrawables draws a drawable only within bounds already
        // set.
        drawable_unchecked = mContext.getResources().getDrawable(R.drawable.check_n);
        drawable_checked = mContext.getResources().getDrawable(R.drawable.check_p);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already has its ViewHolder stored in its tag, so the findViewById calls
        // run only for newly inflated rows.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_addresslist, null);
            holder.mName = view.findViewById(R.id.mName);
            holder.mContactPhone = view.findViewById(R.id.mIdCardNumber);
            holder.mAddress = view.findViewById(R.id.mAddress);
            holder.mDefaultAddress = view.findViewById(R.id.tv_defaultaddress_check);
            holder.btn_Edit = view.findViewById(R.id.btn_address_edit);
            holder.btn_Delete = view.findViewById(R.id.btn_address_delete);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        final AddressModel item = mList.get(position);
        // A chk value of "1" shows the checked icon and any other value shows the unchecked one. A
        // null chk would throw a NullPointerException here.
        if (item.chk.equals("1")) {
            drawable_checked.setBounds(0, 0, drawable_checked.getMinimumWidth(), drawable_checked.getMinimumHeight());
            holder.mDefaultAddress.setCompoundDrawables(drawable_checked, null, null, null);
        } else {
            drawable_unchecked.setBounds(0, 0, drawable_unchecked.getMinimumWidth(), drawable_unchecked.getMinimumHeight());
            holder.mDefaultAddress.setCompoundDrawables(drawable_unchecked, null, null, null);
        }
        holder.mName.setText(item.name);
        holder.mContactPhone.setText(item.phone);
        holder.mAddress.setText(Common.getAddress(item.prov, item.city, item.area, item.addr));
        // All three listeners are set on every bind, because a recycled row must act on its new
        // position and not the one it was first built for.
        holder.mDefaultAddress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                curPosition = position;
                // Only an address whose chk is "0" sends a request. Tapping any other address only
                // updates curPosition.
                if (mList.get(position).chk.equals("0")) {
                    AddressModel network_addressDefault = new AddressModel();
                    network_addressDefault.id = mList.get(position).id;
                    String requestParams = Common.encryptMode(JSON.toJSONString(network_addressDefault));
                    // This cast requires the adapter's Context to be a ChooseAddressActivity. Any
                    // other Context throws a ClassCastException on click.
                    HttpsPresenter httpsPresenter = new HttpsPresenter(AddressAdapter.this, (ChooseAddressActivity) mContext);
                    httpsPresenter.request(requestParams, "LogisticDefault");
                }
            }
        });
        holder.btn_Edit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                curPosition = position;
                Bundle bundle = new Bundle();
                // The model is cast to Serializable so it can go into the Bundle, and the position
                // travels with it so the edit screen receives both.
                bundle.putSerializable("item", (Serializable) mList.get(position));
                bundle.putInt("curPosition", position);
                Common.openActivity(mContext, AddAddressActivity.class, bundle, 1, R.anim.push_right_in, R.anim.push_left_out);
            }
        });
        holder.btn_Delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                curPosition = position;
                // The delete request is sent only from the positive button. The negative button's
                // handler does nothing.
                new MyAlertDialog(mContext).builder().setTitle("提示")
                        .setMsg("确定删除该地址?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A fresh AddressModel with only id set serves as the delete
                                // request, as it does for the default request.
                                AddressModel network_addressDefault = new AddressModel();
                                network_addressDefault.id = mList.get(position).id;
                                String requestParams = Common.encryptMode(JSON.toJSONString(network_addressDefault));
                                HttpsPresenter httpsPresenter = new HttpsPresenter(AddressAdapter.this, (ChooseAddressActivity) mContext);
                                httpsPresenter.request(requestParams, "LogisticRemove");
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        });
        return view;
    }

    /**
     * The holder is kept in each row's tag so that recycled rows can skip their view lookups.
     */
    private class ViewHolder {
        TextView mName, mContactPhone, mAddress, mDefaultAddress;
        private TextView btn_Edit, btn_Delete;
    }

    @Override
    public void showResult(String code, String values, String methodTag) {
        // Replies whose code is not "CX00F" are ignored, so no event is posted for them.
        if (code.equals("CX00F")) {
            if (methodTag.equals("LogisticDefault")) {
                // The event code tells subscribers which action finished: 4 means a new default
                // was set and 3 means an address was removed.
                EventBus.getDefault().post(new MessageEvent("notifyaddresslist", 4, curPosition));
            } else if (methodTag.equals("LogisticRemove")) {
                EventBus.getDefault().post(new MessageEvent("notifyaddresslist", 3, curPosition));
            }
        }
    }
}
