/*
 * Feeds one of three option grids from a list of MyAccountInfo items, with Type choosing the grid:
 * 0 for stages, 1 for apartment layouts and 2 for styles. Each tapped row goes to the matching
 * presenter record method, which updates the items' isclick flags. Binding then reads Name and
 * isclick back into a DrawCircleView.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.presenter.IObtainInfoPresenter;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;

public class ObtainInfoGridLayoutAdapter extends RecyclerView.Adapter<ObtainInfoGridLayoutAdapter.ViewHolder> {
    private ArrayList<MyAccountInfo> list;
    /**
     * Fixed for the adapter's life; values other than 0, 1 or 2 make taps do nothing.
     */
    private final int Type;
    private IObtainInfoPresenter presenter;
    private IObtainInfoView view;

    public ObtainInfoGridLayoutAdapter(int type, IObtainInfoView view, IObtainInfoPresenter presenter, ArrayList<MyAccountInfo> list) {
        this.Type = type;
        this.view = view;
        this.presenter = presenter;
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public DrawCircleView dcv;
        public ImageView iv_obtain_info_style_check;

        public ViewHolder(View itemView) {
            super(itemView);
            dcv = (DrawCircleView) itemView.findViewById(R.id.dcv_item);
            iv_obtain_info_style_check = (ImageView) itemView.findViewById(R.id.iv_obtain_info_style_check);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (Type) {
                case 0:        //关于阶段的recyclerView
                    presenter.recordDecorationStage(getPosition());
                    break;
                case 1:          //关于用户选择的户型recyclerView
                    presenter.recordApartmentLayout(getPosition());
                    break;
                case 2:     //关于风格，可以选择3种的recyclerView
                    presenter.recordStyle(getPosition());
                    break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_obtain_info_grid, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.dcv.setText(list.get(position).Name);
        // Stage and layout circles use a 40 dp radius, style circles 34 dp.
        if (Type != 2) {
            viewHolder.dcv.setCircleRadius(StringUtils.dip2px(40));
        } else {
            viewHolder.dcv.setCircleRadius(StringUtils.dip2px(34));
        }
        viewHolder.dcv.setTextSize(StringUtils.dip2px(17));
        // Animation is requested on every bind, but setChecked acts only on a change. A recycled
        // holder whose previous item had the other state therefore plays the sweep or its reverse.
        viewHolder.dcv.setChecked(list.get(position).isclick, true);
        // The tick icon shows only on selected items of the style grid.
        if (list.get(position).isclick && Type == 2) {
            viewHolder.iv_obtain_info_style_check.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_obtain_info_style_check.setVisibility(View.GONE);
        }
        viewHolder.dcv.setOnAnimationEndListener(new DrawCircleView.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // When a stage or layout animation ends, the pager moves to page Type + 2 after
                // 600 ms, so stages lead to page 2 and layouts to page 3. Style taps never page.
                if (Type < 2) {
                    view.moveToPage(Type + 2, 600);
                }
            }

            @Override
            public void onAnimationStart() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
