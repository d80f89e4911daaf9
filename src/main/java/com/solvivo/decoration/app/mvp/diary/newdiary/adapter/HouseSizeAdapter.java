/*
 * Lists house-size strings and shows a check mark only on the row whose text equals the currently
 * chosen size. The constructor sets the chosen value and setCurrent can replace it.
 * BaseListAdapter calls getItemView to build each row, which reuses convertView and the ViewHolder
 * stored in its tag.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;

import java.util.List;

public class HouseSizeAdapter extends BaseListAdapter<String> {

    private String size;

    public HouseSizeAdapter(Context context, List<String> objects, String size) {
        super(context, objects);
        this.size = size;
    }

    public void setCurrent(String size){
        // Only stores the value. Rows already on screen keep their old mark until they are bound
        // again.
        this.size = size;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_house_size, null);
            holder.tv_house_size = (TextView) convertView.findViewById(R.id.tv_house_size);
            holder.iv_chose = (ImageView) convertView.findViewById(R.id.iv_chose);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_house_size.setText(mValues.get(position));
        // The match is plain string equality, so a null size leaves every row unmarked and
        // duplicate entries are all marked. The GONE branch is needed because a recycled row may
        // still show the mark from the position it held before.
        if(size!=null&&size.equals(mValues.get(position))){
            holder.iv_chose.setVisibility(View.VISIBLE);
        }else{
            holder.iv_chose.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_house_size;
        private ImageView iv_chose;
    }
}
