/*
 * getView binds one NewQuery per row: getBean is the current member and getList the earlier
 * members. The evaluate tap is handed to the Callback with the row position. The photo, talk and
 * phone taps start activities directly from the captured member. The orderId set by setOrderId is
 * read only when the photo is tapped. The nested list of earlier members gets a fresh
 * JiaJuServiceTeamPersonAdapter each time it is unfolded.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.serviceteam.JiaJuDecorateCompanyDetailsAcivity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamNewInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamUserNew;
import com.solvivo.decoration.app.other.entity.NewQuery;
import com.solvivo.decoration.app.other.im.ChatActivity;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.List;

/**
 * One row per service team role: the member (tap the photo for the details), talk/call/evaluate actions, and the role's earlier
 * members unfolded under "see others" (JiaJuServiceTeamPersonAdapter).
 */
public class JiaJuServiceTeamAdapter extends BaseAdapter {
    private Context context;
    private List<NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew>> list;
    /**
     * mwidth and density are used only to build the nested JiaJuServiceTeamPersonAdapter.
     */
    private int mwidth;
    private float density;
    private Callback mCallback;
    /**
     * orderId stays null until setOrderId is called. It is read at tap time, so a later setOrderId
     * also affects rows already shown.
     */
    private String orderId;

    public JiaJuServiceTeamAdapter(Context context, List<NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew>> list, int mwidth, float density, Callback callback) {
        this.context = context;
        this.list = list;
        this.mwidth = mwidth;
        this.density = density;
        mCallback = callback;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jiaju_serviceteam_item, null);
        }
        final ServiceTeamNewInfo info = list.get(position).getBean();
        final List<ServiceTeamUserNew> others = list.get(position).getList();
        // Only the exact string "True" counts as internal; null or any other value does not.
        // Internal rows show the ziying badge and hide the right-hand name.
        boolean internal = "True".equals(info.isinternal);
        convertView.findViewById(R.id.ziying).setVisibility(internal ? View.VISIBLE : View.GONE);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_serviceteam_item_right_name);
        tv_name.setVisibility(internal ? View.GONE : View.VISIBLE);
        tv_name.setText(info.displayname);
        ((TextView) convertView.findViewById(R.id.staff_name)).setText(info.displayname);
        ((TextView) convertView.findViewById(R.id.tv_serviceteam_item_right_text)).setText(info.servicetypename);
        ((TextView) convertView.findViewById(R.id.tv_serviceteam_item_flower)).setText(info.flowercount);
        ((TextView) convertView.findViewById(R.id.tv_serviceteam_item_egg)).setText(info.eggcount);
        ((TextView) convertView.findViewById(R.id.tv_serviceteam_item_evaluate)).setText(info.commentcount);
        ImageView photo = (ImageView) convertView.findViewById(R.id.iv_serviceteam_item_left_photo);
        // A null or empty logourl shows the default icon. Otherwise the URL is trimmed and loaded
        // by Glide with a loading placeholder.
        if (StringUtils.isNullOrEmpty(info.logourl)) {
            photo.setImageResource(R.drawable.my_icon_default);
        } else {
            Glide.with(context).load(info.logourl.trim()).placeholder(R.drawable.icon_loading).into(photo);
        }
        // Listeners are reassigned on every bind, so a recycled row always acts on the info and
        // position of the item it now shows.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole ServiceTeamNewInfo goes along as the "entity" extra, together with the
                // current orderId.
                context.startActivity(new Intent(context, JiaJuDecorateCompanyDetailsAcivity.class).putExtra("entity", info).putExtra("OrderID", orderId));
            }
        });
        // A member counts as already evaluated only when iscommented is exactly "True". That
        // selects the icon and switches the label.
        boolean commented = "True".equals(info.iscommented);
        convertView.findViewById(R.id.iv_serviceteam_item_evalutionicon).setSelected(commented);
        TextView tv_comment = (TextView) convertView.findViewById(R.id.tv_serviceteam_item_right_comment);
        tv_comment.setText(commented ? "已评价" : "评价");
        // The text is grey (0xffcccccc) when issigned is exactly "False" or the member is already
        // commented, otherwise 0xff77778a. For example, issigned null and iscommented "False"
        // gives the darker colour.
        tv_comment.setTextColor("False".equals(info.issigned) || commented ? 0xffcccccc : 0xff77778a);
        // The tap is forwarded even for greyed rows; only the Callback decides what to do.
        convertView.findViewById(R.id.ll_serviceteam_item_right_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, so the receiver looks the row up in its own copy of
                // the list.
                mCallback.click(position);
            }
        });
        convertView.findViewById(R.id.ll_serviceteam_item_right_talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat opens with chatClass 3, addressed by the member's soufunname, with the
                // display name and soufunid as extras.
                context.startActivity(new Intent(context, ChatActivity.class).putExtra("chatClass", 3)
                        .putExtra("to", info.soufunname).putExtra("agentname", info.displayname).putExtra("soufunid", info.soufunid));
            }
        });
        convertView.findViewById(R.id.ll_serviceteam_item_right_tell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.phone)));
            }
        });
        final ListView lv_others = (ListView) convertView.findViewById(R.id.others);
        // Every bind starts collapsed, and no per-position state is kept, so a row scrolled away
        // and back is folded again.
        lv_others.setVisibility(View.GONE);
        View see_others = convertView.findViewById(R.id.see_others);
        // "See others" is hidden when the role has no earlier members, so the toggle below never
        // runs with an empty list.
        see_others.setVisibility(others == null || others.isEmpty() ? View.GONE : View.VISIBLE);
        see_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next state is taken from the nested list's current visibility, so each tap
                // flips it.
                boolean show = lv_others.getVisibility() != View.VISIBLE;
                if (show) {
                    // A new adapter is built on every unfold, with an empty callback, so taps
                    // inside the nested list have no effect here.
                    lv_others.setAdapter(new JiaJuServiceTeamPersonAdapter(context, others, mwidth, density, new JiaJuServiceTeamPersonAdapter.Callback() {
                        @Override
                        public void click(int p) {
                        }
                    }));
                }
                lv_others.setVisibility(show ? View.VISIBLE : View.GONE);
                ((TextView) v.findViewById(R.id.seeothers_tx)).setText(show ? "收起" : "查看其他");
                // The arrow's selected state mirrors the expanded state set just above.
                v.findViewById(R.id.seeothers_iv).setSelected(show);
            }
        });
        return convertView;
    }

    /**
     * Implemented by the owner of the list to handle the evaluate action for a row.
     */
    public interface Callback {
        void click(int position);
    }
}
