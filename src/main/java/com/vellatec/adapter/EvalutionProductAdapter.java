/*
 * Fills a list of product-review rows from EvalutionProductModel items, each with a product image,
 * a title, a three-way rating, a review text box and a photo grid. getView hands off to
 * getStyleView, which inflates or recycles a row, caches its views in a MyViewHolder stored as the
 * view tag, and rebinds everything from the item at that position. Rating and photo-grid clicks
 * write into the item or open other screens through the context, which must be an
 * EvalutionProductActivity, or the casts throw. Review-text edits are reported through the
 * ChanggeTextListener, which must be set before the user types.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveria.myphotowall.activity.PhotoPickerActivity;
import com.zalveria.myphotowall.adapter.PhotoWallAdapter;
import com.vellatec.R;
import com.vellatec.activity.EvalutionProductActivity;
import com.vellatec.activity.ImageBrowserActivity;
import com.vellatec.adapter.holder.PhotosViewHolder_EvalutionProduct;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.EvalutionProductModel;
import com.vellatec.model.PicModel;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class EvalutionProductAdapter extends BaseAdapter{

    private Context context;
    private List<EvalutionProductModel> data;
    /**
     * Holds whichever holder getStyleView bound last, not one per row. Code that reads it outside
     * getStyleView sees the most recently bound row.
     */
    private MyViewHolder myViewHolder;
    private PhotosViewHolder_EvalutionProduct adapter;
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length=s.length();
            // The counter shows the current length over 300; for example, 42 characters display as
            // "42/300".
            myViewHolder.tvRemainword.setText(length+"/300");
        }

        public void afterTextChanged(Editable s) {
            editStart = myViewHolder.etContent.getSelectionStart();
            editEnd = myViewHolder.etContent.getSelectionEnd();
            if (temp.length()-1 == 300) {
                ToastUtil.showShort("您输入的字数已经达到了可输入字数上限！");
                // Removes the character just before the caret, writes the text back, and moves the
                // caret one place left to where that character was.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart - 1;
                myViewHolder.etContent.setText(s);
                myViewHolder.etContent.setSelection(tempSelection);
            }
        }
    };

    /**
     * The list is kept by reference, so the caller's later changes to it appear once the adapter
     * is asked to refresh.
     */
    public EvalutionProductAdapter(Context context, List<EvalutionProductModel> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Called with the row's root view and the new count text after every edit of a review box.
     * There is no null check at the call site.
     */
    ChanggeTextListener listener;

    public void setListener(ChanggeTextListener listener) {
        this.listener = listener;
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
        // The item id is just the position, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        // BaseAdapter's default getItemViewType returns 0 here, and getStyleView does not read
        // type.
        int type = getItemViewType(position);
        return getStyleView(position,  convertView, parent, type);
    }

    private View getStyleView(final int position, View convertView, ViewGroup parent, final int type) {
        final EvalutionProductModel item = data.get(position);
        // A fresh row finds each view once and stores the holder as the view tag. Recycled rows
        // fetch that holder back instead of searching again.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evalution_product, parent, false);
            myViewHolder = new MyViewHolder();
            myViewHolder.mImage = (SimpleDraweeView) convertView.findViewById(R.id.mImage);
            myViewHolder.mTitle = (TextView) convertView.findViewById(R.id.mTitle);
            myViewHolder.mGoodPraise = (TextView) convertView.findViewById(R.id.mGoodPraise);
            myViewHolder.mMiddlePraise = (TextView) convertView.findViewById(R.id.mMiddlePraise);
            myViewHolder.mBadPraise = (TextView) convertView.findViewById(R.id.mBadPraise);
            myViewHolder.etContent= (EditText) convertView.findViewById(R.id.et_content);
            myViewHolder.tvRemainword= (TextView) convertView.findViewById(R.id.tv_remainword);
            myViewHolder.mGridView= (GridView) convertView.findViewById(R.id.mGridView);
            myViewHolder.mImageContainer= (LinearLayout) convertView.findViewById(R.id.mImageContainer);
            myViewHolder.mAdd= (ImageView) convertView.findViewById(R.id.mAdd);
            myViewHolder.etContent.setTag(item);
            convertView.setTag(myViewHolder);
        }else {
            myViewHolder = (MyViewHolder)convertView.getTag();
        }
        if (item.mCashpics.size()>0){
            for (PicModel i:item.mCashpics) {
                Log.e("path=",i.url);
            }
        }
        // img may hold several comma-separated paths, and only the first is shown; for example,
        // "a.jpg,b.jpg" displays "a.jpg".
        if (item.img.contains(",")){
            FrescoUtil.display(myViewHolder.mImage,item.img.split(",")[0],250,250,false);
        }else {
            FrescoUtil.display(myViewHolder.mImage,item.img,250,250,false);
        }
        // For a recycled row the watcher from the previous bind is still attached at this point.
        // That watcher captured this same row view, so the listener already gets the new text
        // length.
        myViewHolder.etContent.setText(item.getConts());
        myViewHolder.mTitle.setText(item.title);
        // num 1, 2 or 3 selects good, middle or bad respectively. Any other value, such as 0,
        // leaves all three unselected.
        if (item.num==1){
            myViewHolder.mGoodPraise.setSelected(true);
            myViewHolder.mMiddlePraise.setSelected(false);
            myViewHolder.mBadPraise.setSelected(false);
        }else if (item.num==2){
            myViewHolder.mGoodPraise.setSelected(false);
            myViewHolder.mMiddlePraise.setSelected(true);
            myViewHolder.mBadPraise.setSelected(false);
        }else if (item.num==3){
            myViewHolder.mGoodPraise.setSelected(false);
            myViewHolder.mMiddlePraise.setSelected(false);
            myViewHolder.mBadPraise.setSelected(true);
        }else {
            myViewHolder.mGoodPraise.setSelected(false);
            myViewHolder.mMiddlePraise.setSelected(false);
            myViewHolder.mBadPraise.setSelected(false);
        }
        // A new grid adapter is built on each bind over the item's own mCashpics list, so entries
        // added to that list below show up after notifyDataSetChanged.
        PhotosViewHolder_EvalutionProduct holder_evalutionProduct = new PhotosViewHolder_EvalutionProduct(context,item.mCashpics,position);
        myViewHolder.mGridView.setAdapter(holder_evalutionProduct);
        if (item.mCashpics.size()==0){
            // placeholder "add picture" entry
            final PicModel picModel = new PicModel();
            picModel.url= "drawable://2131230863";
            item.mCashpics.add(picModel);
            item.pics.add(picModel);
            holder_evalutionProduct.notifyDataSetChanged();
        }
        myViewHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // last entry is the "add picture" placeholder
                if (position==item.mCashpics.size()-1&&item.mCashpics.get(position).url.startsWith("drawable://")){
                    CacheDataUtil.saveObject(item.pno,"pno");
                    PhotoWallAdapter.mSelectedImage=new ArrayList<>();
                    // The count passed is 5 - size + 1; for example, one photo plus the entry
                    // gives 5 - 2 + 1 = 4.
                    PhotoPickerActivity.actionStart((EvalutionProductActivity)context,5-item.mCashpics.size()+1,null,true,true);
                } else {

                    int size=item.mCashpics.size();
                    ArrayList<String> mCashpics=new ArrayList<>();
                    for (int i=0;i<size;i++){
                        if (item.mCashpics.get(i).url.startsWith("drawable://")){
                            continue;
                        }
                        mCashpics.add(item.mCashpics.get(i).url);

                    }
                    Bundle b = new Bundle();
                    b.putInt("position", position);
                    b.putBoolean("isShowSave",false);
                    b.putSerializable("images",mCashpics);
                    Common.openActivity(context, ImageBrowserActivity.class, b, R.anim.zoomin,R.anim.zoomout);
                }
            }
        });
        // Captured so the watcher reports against this row's view rather than the shared
        // myViewHolder.
        final View rootView = convertView;
        // Removing the previous watcher before adding a new one keeps a recycled row from firing
        // once per earlier bind, and from reporting for items it no longer shows.
        if (myViewHolder.contentWatcher != null) {
            myViewHolder.etContent.removeTextChangedListener(myViewHolder.contentWatcher);
        }
        myViewHolder.contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports the length after the edit; for example, 12 characters send "12/300".
                listener.setText(rootView, s.length() + "/300");

            }
        };
        myViewHolder.etContent.addTextChangedListener(myViewHolder.contentWatcher);
        myViewHolder.mGoodPraise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only the model changes here. The selected states are redrawn by the next getView
                // for this position.
                item.num=1;
                ((EvalutionProductActivity)context).notifyDataChanged();
            }
        });
        myViewHolder.mMiddlePraise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                item.num=2;
                ((EvalutionProductActivity)context).notifyDataChanged();
            }
        });
        myViewHolder.mBadPraise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                item.num=3;
                ((EvalutionProductActivity)context).notifyDataChanged();
            }
        });
        return convertView;
    }

    /**
     * contentWatcher is stored so the next bind of the same row can detach it before attaching its
     * own.
     */
    class MyViewHolder {
        LinearLayout mImageContainer;
        TextView mGoodPraise,mMiddlePraise,mBadPraise;
        ImageView mAdd;
        EditText etContent;
        TextWatcher contentWatcher;
        TextView tvRemainword;
        GridView mGridView;
        SimpleDraweeView mImage;
        TextView mTitle;
    }
    /**
     * Callback through which each row reports its review-text count, paired with that row's root
     * view.
     */
    public interface ChanggeTextListener{
        void setText(View v,String str);
    }


}
