/*
 * Adapts ProductListEntity items into product cells and pads the count to at least five, so short
 * lists still fill five cells with blank, clickable placeholders. getView binds a real item by
 * loading its picture with Glide, turning full-width description characters into half-width
 * through ToDBC, and setting the struck-through old price and the current price. Every bind also
 * writes its position into the private "user" SharedPreferences under "position", so the stored
 * value is whichever cell was bound last.
 */
package com.solvivo.decoration.app.mvp.homepage.seckill.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.ProductListEntity;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {

    /**
     * Scratch reference that each getView call points at the holder of the row being bound.
     */
    private ViewHolder holder = null;
    private Context mContext;
    /**
     * Starts as the constructor argument; getView overwrites it with each real item it binds, so
     * it holds the last bound item.
     */
    private ProductListEntity productListEntity;
    private ArrayList<ProductListEntity> productListEntityList;

    public ProductListAdapter(Context mContext, ProductListEntity productListEntity,
                              ArrayList<ProductListEntity> productListEntityList) {
        this.mContext = mContext;
        this.productListEntity = productListEntity;
        this.productListEntityList = productListEntityList;
    }

    @Override
    public int getCount() {
        // Never fewer than five: 3 items give a count of 5, with positions 3 and 4 drawn as
        // placeholders; 8 items give 8.
        int size;
        if (productListEntityList.size() >= 5) {
            size = productListEntityList.size();
        } else {
            size = 5;
        }
        return size;

    }

    @Override
    public Object getItem(int position) {
        return productListEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_product_list, null);
            holder = new ViewHolder();

            holder.iv_product_pic = (ImageView) convertView.findViewById(R.id.iv_product_pic);
            holder.tv_productDes = (TextView) convertView.findViewById(R.id.tv_productDes);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.tv_¥ = (TextView) convertView.findViewById(R.id.tv_¥);
            holder.tv_product_oldprice = (TextView) convertView.findViewById(R.id.tv_product_oldprice);
            holder.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
            holder.ll_product_item = (LinearLayout) convertView.findViewById(R.id.ll_product_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //保存当前position
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        // commit() writes synchronously on every bind, and the key keeps only the last bound
        // position, which need not be the cell the user sees or taps.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("position", position);
        edit.commit();

        // Placeholder positions clear the image and every text, so a recycled view shows nothing
        // of an earlier item; making the cell clickable lets it handle taps itself instead of
        // passing them to the list's item click.
        if (position >= productListEntityList.size()) {

            displayImage("", holder.iv_product_pic);
            holder.tv_productDes.setText("");
            holder.tv_product_oldprice.setText("");
            holder.tv_old_price.setText("");
            holder.tv_¥.setText("");
            holder.tv_product_price.setText("");
            convertView.setBackgroundResource(R.color.color_00000000);
            convertView.setClickable(true);
        } else {
            // Real items turn clickable off again, so a view reused from a placeholder passes taps
            // to the list once more.
            productListEntity = productListEntityList.get(position);
            convertView.setClickable(false);
            //商品图
            String PicUrl = productListEntity.PicUrl;
            displayImage(PicUrl, holder.iv_product_pic);
            //商品描述
            String productDesStr = productListEntity.ProductDes;
            // Converted before trimming, so a full-width space (12288) becomes a plain space that
            // trim() can then remove.
            productDesStr = ToDBC(productDesStr);
            holder.tv_productDes.setText(productDesStr.trim());
            //原价
            holder.tv_product_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_old_price.setText("原价：¥");
            holder.tv_¥.setText("¥");
            holder.tv_product_oldprice.setText(productListEntity.OldPrice.trim());
            //促销价
            holder.tv_product_price.setText(productListEntity.Price.trim());
        }
        return convertView;
    }


    /**
     * Returns a converted copy: 12288 becomes 32, and characters 65281 to 65374 move down by 65248
     * to 33 to 126, so full-width 'Ａ' (65313) becomes 'A' (65); every other character is kept. The
     * input must not be null.
     */
    public String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    class ViewHolder {
        ImageView iv_product_pic;
        TextView tv_productDes, tv_old_price, tv_¥, tv_product_oldprice, tv_product_price;
        LinearLayout ll_product_item;
    }

    /**
     * Loads imgUrl into imgView with Glide and no fade animation, but only on the main thread;
     * called from any other thread it does nothing.
     */
    public void displayImage(String imgUrl, ImageView imgView) {

        //运行在主线程
        if (Util.isOnMainThread()) {
            Glide
                    .with(mContext)
                    .load(imgUrl)
                    .dontAnimate().into(imgView);
        }
    }

}
