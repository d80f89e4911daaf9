/*
 * Binds a list of service-team members into rows, each showing an avatar, a name, a service type,
 * flower, egg and comment counts, and three actions: chat, phone call and rating. getItemView
 * reuses rows through a ViewHolder kept as the row view's tag, resets two visibilities and then
 * fills every field from the member at that position. The chat action goes through talk, which
 * opens ChatActivity. The call action goes through call, which asks for confirmation in a dialog
 * before dialing. The rating action hands the row position to the Callback given to the
 * constructor, so the host screen decides what rating means.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamUserNew;
import com.solvivo.decoration.app.other.im.ChatActivity;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;

import java.util.List;

/**
 * mValues and mContext used below are not declared here, so they come from BaseListAdapter, which
 * receives the same context and list in the constructor.
 */
public class JiaJuServiceTeamPersonAdapter extends BaseListAdapter<ServiceTeamUserNew> {
    Context context;
    int mwidth;
    float density;
    /**
     * Stored as passed; the rating click calls it with no null check, so a Callback must be
     * supplied whenever rating rows can be tapped.
     */
    private Callback mCallback;

    public JiaJuServiceTeamPersonAdapter(Context context, List<ServiceTeamUserNew> values, int mwidth, float density, Callback callback) {
        super(context, values);
        this.context = context;
        this.mwidth = mwidth;
        this.density = density;
        mCallback = callback;
        // mwidth is an int and 480 * density is a float, so the division is done in floating
        // point; for example mwidth 1080 and density 3.0 give 1080 / 1440 = 0.75.
        size = (mwidth / (480 * density));
    }

    float size;

    /**
     * Called per visible row; position is final so the click listeners below can capture it for
     * this binding.
     */
    @Override
    protected View getItemView(View convertView, final int position) {
        final ViewHolder holder;
        // A row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.jiaju_serviceteam_item, null);

            holder.iv_serviceteam_item_left_photo = (ImageView) convertView.findViewById(R.id.iv_serviceteam_item_left_photo);
            holder.seeothers_iv = (ImageView) convertView.findViewById(R.id.seeothers_iv);
            holder.tv_serviceteam_item_right_talk = (TextView) convertView.findViewById(R.id.tv_serviceteam_item_right_talk);
            holder.staff_name = (TextView) convertView.findViewById(R.id.staff_name);
            holder.seeothers_tx = (TextView) convertView.findViewById(R.id.seeothers_tx);

            holder.tv_serviceteam_item_right_tell = (TextView) convertView.findViewById(R.id.tv_serviceteam_item_right_tell);
            holder.tv_serviceteam_item_right_text = (TextView) convertView.findViewById(R.id.tv_serviceteam_item_right_text);
            holder.tv_serviceteam_item_right_comment = (TextView) convertView.findViewById(R.id.tv_serviceteam_item_right_comment);
            holder.iv_serviceteam_item_evalutionicon = (ImageView) convertView.findViewById(R.id.iv_serviceteam_item_evalutionicon);
            holder.tv_serviceteam_item_right_name = (TextView) convertView.findViewById(R.id.tv_serviceteam_item_right_name);

            holder.tv_serviceteam_item_flower = (TextView) convertView.findViewById(R.id.tv_serviceteam_item_flower);

            holder.tv_serviceteam_item_egg = (TextView) convertView.findViewById(R.id.tv_serviceteam_item_egg);

            holder.tv_serviceteam_item_evaluate = (TextView) convertView.findViewById(R.id.tv_serviceteam_item_evaluate);

            holder.ziying = (RelativeLayout) convertView.findViewById(R.id.ziying);
            holder.others = (ListView) convertView.findViewById(R.id.others);

            holder.ll_serviceteam_item_right_tell = (LinearLayout) convertView.findViewById(R.id.ll_serviceteam_item_right_tell);
            holder.ll_serviceteam_item_right_talk = (LinearLayout) convertView.findViewById(R.id.ll_serviceteam_item_right_talk);
            holder.ll_serviceteam_item_right_comment = (LinearLayout) convertView.findViewById(R.id.ll_serviceteam_item_right_comment);
            holder.see_others = (LinearLayout) convertView.findViewById(R.id.see_others);
            // Keeping the holder in the tag is what lets the else branch skip every findViewById
            // on recycled rows.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled row may arrive with any earlier state; the
        // see-others block is always hidden by this adapter.
        holder.ll_serviceteam_item_right_comment.setVisibility(View.VISIBLE);
        holder.see_others.setVisibility(View.GONE);

        final ServiceTeamUserNew minfo = mValues.get(position);
        // The comparison is exact and case sensitive, so only the string "True" marks an internal
        // member; any other value, including "true" or null, takes the else branch.
        if (minfo != null && "True".equals(minfo.isinternal)) {
            holder.ziying.setVisibility(View.VISIBLE);
            holder.tv_serviceteam_item_right_name.setVisibility(View.GONE);
            // Both sides of the length check set the full display name, so names longer than five
            // characters are shown untruncated.
            if (!StringUtils.isNullOrEmpty(minfo.displayname)) {
                if (minfo.displayname.length() > 5) {

                    String stringyiying = minfo.displayname.substring(0, 5);

                    String s = stringyiying + "...";

                    holder.staff_name.setText(minfo.displayname);
                } else {
                    holder.staff_name.setText(minfo.displayname);
                }
            }

        } else {
            // Non-internal members hide the ziying block and show their name in the right-side
            // name view instead.
            holder.ziying.setVisibility(View.GONE);
            holder.tv_serviceteam_item_right_name.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(minfo.displayname)) {
                if (minfo.displayname.length() > 12) {
                    String stringyiying = minfo.displayname.substring(0, 12);

                    String s = stringyiying + "...";

                    holder.tv_serviceteam_item_right_name.setText(minfo.displayname);
                } else {
                    holder.tv_serviceteam_item_right_name.setText(minfo.displayname);
                }
            }
            // Runs regardless of the checks above, so even a null or empty name replaces text left
            // from a recycled row.
            holder.tv_serviceteam_item_right_name.setText(minfo.displayname);
        }
        // When servicetypename is null or empty the view is not touched and keeps whatever text it
        // already had; the counts below follow the same rule.
        if (!StringUtils.isNullOrEmpty(minfo.servicetypename)) {

            holder.tv_serviceteam_item_right_text.setText(minfo.servicetypename);
        }
        // The image path is built for a 140 by 140 size and icon_loading is shown until Glide
        // delivers; a null or empty URL shows my_icon_default instead.
        if (!StringUtils.isNullOrEmpty(minfo.logourl)) {
            Glide.with(mContext)
                    .load(StringUtils.getImgPath(minfo.logourl.trim(), 140, 140))
                    .placeholder(R.drawable.icon_loading).into(holder.iv_serviceteam_item_left_photo);

            // A URL made only of spaces is empty once trimmed, so it also ends on the default
            // icon.
            if (!StringUtils.isNullOrEmpty(minfo.logourl.trim())) {
                Glide.with(mContext)
                        .load(StringUtils.getImgPath(minfo.logourl.trim(), 140, 140))
                        .placeholder(R.drawable.icon_loading).into(holder.iv_serviceteam_item_left_photo);
            } else {
                holder.iv_serviceteam_item_left_photo.setImageResource(R.drawable.my_icon_default);
            }
        } else {
            holder.iv_serviceteam_item_left_photo.setImageResource(R.drawable.my_icon_default);
        }

        if (!StringUtils.isNullOrEmpty(minfo.flowercount)) {
            holder.tv_serviceteam_item_flower.setText(minfo.flowercount);
        }
        if (!StringUtils.isNullOrEmpty(minfo.eggcount)) {
            holder.tv_serviceteam_item_egg.setText(minfo.eggcount);
        }
        if (!StringUtils.isNullOrEmpty(minfo.commentcount)) {
            holder.tv_serviceteam_item_evaluate.setText(minfo.commentcount);
        }
        // issigned and iscommented are dereferenced directly, so both must be non-null. Unsigned
        // members get an unselected icon with grey "评价"; a member with iscommented "True" gets a
        // selected icon with grey "已评价"; every other member gets an unselected icon with "评价" in
        // #77778a.
        if (minfo.issigned.equals("False")) {
            holder.iv_serviceteam_item_evalutionicon.setSelected(false);
            int greyC = context.getResources().getColor(R.color.color_ccc);
            holder.tv_serviceteam_item_right_comment.setTextColor(greyC);
            holder.tv_serviceteam_item_right_comment.setText("评价");
        } else if ((!minfo.iscommented.trim().equals("") && !minfo.iscommented.trim().trim().equals("False"))) {
            if (minfo.iscommented.trim().equals("True")) {
                holder.iv_serviceteam_item_evalutionicon.setSelected(true);
                holder.tv_serviceteam_item_right_comment.setText("已评价");
                int greyC = context.getResources().getColor(R.color.color_ccc);
                holder.tv_serviceteam_item_right_comment.setTextColor(greyC);
            }
        } else {
            holder.iv_serviceteam_item_evalutionicon.setSelected(false);
            holder.tv_serviceteam_item_right_comment.setText("评价");
            holder.tv_serviceteam_item_right_comment.setTextColor(Color.parseColor("#77778a"));

        }

        // Logs the tap to Analytics and to Umeng as event "2135", then opens chat with soufunname
        // as recipient, displayname as shown name and soufunid as id.
        holder.ll_serviceteam_item_right_talk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-服务团队列表页", "点击",
                        "主材顾问的咨询");
                UmengUtil.TrackEvent(
                        mContext,
                        "2135");
                talk(minfo.soufunname, minfo.displayname, minfo.soufunid);
            }
        });
        // Returning false leaves the touch unconsumed, so the click listener above still receives
        // the tap.
        holder.ll_serviceteam_item_right_talk
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:

                                break;
                            case MotionEvent.ACTION_UP:
                                break;

                            case MotionEvent.ACTION_CANCEL:

                                break;

                        }
                        return false;
                    }
                });
        // Logs the tap as Umeng event "2134" and keeps the number in phoneNum before asking for
        // confirmation.
        holder.ll_serviceteam_item_right_tell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-服务团队列表页", "点击",
                        "主材顾问的通话");
                UmengUtil.TrackEvent(
                        mContext,
                        "2134");
                phoneNum = minfo.phone;
                call(phoneNum);
            }
        });
        // Also returns false so the call click is not swallowed.
        holder.ll_serviceteam_item_right_tell
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:

                                break;
                            case MotionEvent.ACTION_UP:
                                break;

                            case MotionEvent.ACTION_CANCEL:

                                break;

                        }
                        return false;
                    }
                });
        holder.ll_serviceteam_item_right_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Uses the position captured when this row was bound; the listener is replaced
                    // on every bind, so a recycled row reports its current position.
                    mCallback.click(position);

            }

        });
        // Returning false in every case lets the rating click listener fire after the touch.
        holder.ll_serviceteam_item_right_comment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!"False".equals(minfo.issigned)) {
                            if ("True".equals(minfo.iscommented.trim())) {
                                if ("True".equals(minfo.iscommented.trim())) {
                                }
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        if (!"False".equals(minfo.issigned)) {
                            if (!"True".equals(minfo.iscommented.trim())) {


                            }
                        }

                        break;

                    case MotionEvent.ACTION_CANCEL:
                        if (!"False".equals(minfo.issigned)) {
                            if (!"True".equals(minfo.iscommented.trim())) {


                            }
                        }

                        break;

                }
                return false;
            }
        });
        // The position is also stored as this view's tag, so code holding only the view can
        // recover the row.
        holder.ll_serviceteam_item_right_comment.setTag(position);
        return convertView;
    }

    /**
     * phoneNum holds the number of the most recently tapped call action.
     */
    String phoneNum;
    String servicepeople;

    /**
     * Nothing is dialed until the user confirms; both the confirm and cancel buttons dismiss the
     * dialog themselves.
     */
    public void call(String telnum) {
        final String phoneNo = telnum;
        final String phoneNoDesc = phoneNo;
        final String telPhone = phoneNo;
        final String telPhoneDesc = phoneNoDesc;

        new DecorationDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确认拨打" + telPhoneDesc)
                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {


                                // ACTION_CALL starts the call at once without stopping in the
                                // dialer, which on Android needs the CALL_PHONE permission.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));//系统插件直接拨打
                                context.startActivity(intent);

                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();


    }

    /**
     * Opens ChatActivity addressed to the member. SolvivoName becomes the "to" extra and
     * DesigerName is shown as "agentname".
     */
    public void talk(String SolvivoName, String DesigerName, String solvivoID) {
        // chatClass 3 is passed along with the recipient, display name and id as extras that
        // ChatActivity reads.
        context.startActivity(new Intent(context, ChatActivity.class)
                .putExtra("chatClass", 3)
                .putExtra("to", SolvivoName)
                .putExtra("agentname", DesigerName)
                .putExtra("soufunid", solvivoID));
    }

    /**
     * Holds every view of one row so lookups happen once per inflated row; some fields are looked
     * up but not written to in getItemView.
     */
    class ViewHolder {
        ImageView iv_serviceteam_item_left_photo;
        ImageView iv_serviceteam_item_evalutionicon;
        TextView tv_serviceteam_item_right_talk;
        TextView tv_serviceteam_item_egg;
        TextView tv_serviceteam_item_evaluate;
        TextView staff_name;
        TextView seeothers_tx;
        TextView tv_serviceteam_item_right_tell;
        TextView tv_serviceteam_item_right_text;
        TextView tv_serviceteam_item_right_comment;
        TextView tv_serviceteam_item_right_name;
        TextView tv_serviceteam_item_flower;
        RelativeLayout ziying;
        ImageView seeothers_iv;
        ListView others;
        LinearLayout ll_serviceteam_item_right_tell;
        LinearLayout ll_serviceteam_item_right_talk;
        LinearLayout ll_serviceteam_item_right_comment;
        LinearLayout see_others;


    }

    /**
     * Implemented by the host to handle a rating tap; it receives the adapter position of the
     * tapped row.
     */
    public interface Callback {
        void click(int position);
    }
}
