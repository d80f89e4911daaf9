/*
 * Shows a list of WorksiteListInfo rows, each inflated from worksite_item, with a floor plan
 * image, a sitetype badge, estate and room names, a price in 万, a stage name and a distance.
 * CreateViewHolder inflates a row and caches its child views in ViewHolder. BindViewHolder passes
 * matching holders to fillDatas, which reads the row from mValues by position and fills each view.
 * fillDatas also sets a click listener that logs an analytics event and opens
 * JiaJuDecorationDiaryDetailsActivity with the row's coordinates, case id and datatype.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.WorksiteListInfo;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.JiaJuDecorationDiaryDetailsActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 装修首页工地浮窗列表adapter
 */
public class WorksiteListAdapter extends BaseListAdapter<WorksiteListInfo> {

    /**
     * Context used to inflate rows, to load images through Glide and to start the details screen
     * on a click.
     */
    private Context mContext;
    /**
     * Reference to the list passed to the constructor; fillDatas reads row data from it by
     * position, so it must have an entry for every position that gets bound.
     */
    private List<WorksiteListInfo> mValues;

    public WorksiteListAdapter(Context context, List<WorksiteListInfo> values) {
        super(context, values);
        this.mContext = context;
        this.mValues = values;
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.worksite_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder mholder, int position) {
        // Only this adapter's own ViewHolder type is filled; any other holder is left untouched.
        if (mholder instanceof ViewHolder) {
            fillDatas(position, mholder);
        }
    }


    private void fillDatas(int position, RecyclerView.ViewHolder mholder) {
        // Each field below is applied only when it is non-empty; a null or empty field skips its
        // setter.
        final WorksiteListInfo info = mValues.get(position);
        // With no floor plan URL a fixed drawable is shown; otherwise Glide loads the trimmed URL
        // and shows the loading drawable until the image arrives.
        if (StringUtils.isNullOrEmpty(info.FloorPlanUrl)) {
            ((ViewHolder) mholder).FloorPlanUrl.setImageResource(R.drawable.location3);
        } else {
            Glide.with(mContext).load(info.FloorPlanUrl.trim()).placeholder(R.drawable.pic_loading_offline).into(((ViewHolder) mholder).FloorPlanUrl);

        }
        //0表示非店商推荐,1表示店商推荐
        if (!StringUtils.isNullOrEmpty(info.datatype)) {
            // A badge is chosen only when datatype is non-empty, and then by sitetype: "0" and "1"
            // each select a badge background, and any other value sets none.
            if ("0".equals(info.sitetype)) {
                ((ViewHolder) mholder).sitetype.setBackgroundResource(R.drawable.worksite_map_feidianshang);// 非店
            } else if ("1".equals(info.sitetype)) {
                ((ViewHolder) mholder).sitetype.setBackgroundResource(R.drawable.worksite_map_dianshang);// 店
            }
        }

        if (!StringUtils.isNullOrEmpty(info.RealEstate)) {
            ((ViewHolder) mholder).RealEstate.setText(info.RealEstate);
        }

        if (!StringUtils.isNullOrEmpty(info.CaseRoomName)) {
            ((ViewHolder) mholder).CaseRoomName.setText(info.CaseRoomName);
        }

        if (!StringUtils.isNullOrEmpty(info.Price)) {
            ((ViewHolder) mholder).Price.setVisibility(View.VISIBLE);
            // Price is parsed and divided by 10000 to get the figure in 万, and the label shows
            // only when that rounds to 2 or more. Example: "123456" gives 12.3456, shown as "12万";
            // "14999" gives 1.4999, which rounds to 1, so the label is hidden.
            float price = (float) (StringUtils.parseFloat(info.Price) / 10000.0);
            if (Math.round(price) >= 2) {
                ((ViewHolder) mholder).Price.setText(Math.round(price) + "万");
            } else {
                ((ViewHolder) mholder).Price.setVisibility(View.GONE);
            }
        }

        if (!StringUtils.isNullOrEmpty(info.shigongstagename)) {
            ((ViewHolder) mholder).stage.setText(info.shigongstagename);
        }

        // Distance is hidden when distance, X or Y is empty or parses to 0; otherwise 1000 or more
        // is shown in km, and anything smaller is shown as the raw string followed by "m".
        if (StringUtils.isNullOrEmpty(info.distance) || 0 == StringUtils.parseDouble(info.distance)
                || StringUtils.isNullOrEmpty(info.X) || 0 == StringUtils.parseDouble(info.X)
                || StringUtils.isNullOrEmpty(info.Y) || 0 == StringUtils.parseDouble(info.Y)) {
            ((ViewHolder) mholder).distance.setVisibility(View.GONE);
        } else if (StringUtils.parseDouble(info.distance) >= 1000) {
            ((ViewHolder) mholder).distance.setVisibility(View.VISIBLE);
            // Converts metres to km with one decimal: "1234" becomes 1.234, which "#.0" formats as
            // "1.2km". Distance is at least 1000 here, so the optional integer digit in the
            // pattern is never empty.
            double distancenew = StringUtils.parseDouble(info.distance) * 0.001;
            DecimalFormat df = new DecimalFormat("#.0");
            ((ViewHolder) mholder).distance.setText(df.format(distancenew) + "km");

		} else {
            ((ViewHolder) mholder).distance.setVisibility(View.VISIBLE);
            ((ViewHolder) mholder).distance.setText(info.distance + "m");
        }

        ((ViewHolder) mholder).itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The analytics event is sent before the details screen starts; info is the row
                // captured at bind time, so a tap uses that row's data.
                Analytics.trackEvent(UtilsLog.GA + "列表-小区级地图", "点击", "浮层列表中某一条工地信息模块");
                Intent intent = new Intent();
                intent.setClass(mContext, JiaJuDecorationDiaryDetailsActivity.class);
                // Extras carry the site's X and Y, its CaseID under the key "OrderID" and its
                // datatype under "gongditype"; the receiving screen must read these same key
                // strings.
                intent.putExtra("GongDiX", info.X);
                intent.putExtra("GongDiY", info.Y);
                intent.putExtra("OrderID", info.CaseID);
                intent.putExtra("gongditype", info.datatype);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Holds a row's child views, looked up once per inflated row so that binding needs no
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView FloorPlanUrl;
        ImageView sitetype;
        TextView RealEstate;
        TextView CaseRoomName;
        TextView stage;
        TextView distance;
        TextView Price;

        public ViewHolder(View view) {
            super(view);
            // The field named FloorPlanUrl is bound to the view whose id is PicUrl.
            FloorPlanUrl = (ImageView) view.findViewById(R.id.PicUrl);
            sitetype = (ImageView) view.findViewById(R.id.sitetype);
            RealEstate = (TextView) view.findViewById(R.id.RealEstate);
            CaseRoomName = (TextView) view.findViewById(R.id.CaseRoomName);
            Price = (TextView) view.findViewById(R.id.Price);
            stage = (TextView) view.findViewById(R.id.stage);
            distance = (TextView) view.findViewById(R.id.distance);

        }
    }
}
