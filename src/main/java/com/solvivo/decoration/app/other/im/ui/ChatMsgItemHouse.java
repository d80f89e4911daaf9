/*
 * Fills the house-recommendation chat bubble as one ChatMsgItemInterface delegate. onFinishInflate
 * must run first to cache the card's views from the row. setContent then splits the message on
 * semicolons into title, room counts, area, price and image. Delete goes to the DB, while copy and
 * click do nothing.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.im.ChatMsgAdapter;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

public class ChatMsgItemHouse implements ChatMsgItemInterface {

    ImageView iv_logo;
    TextView tv_title;
    TextView tv_house_title;
    TextView tv_house_detail;
    TextView tv_house_price;
    ChatMsgAdapter.ColumnsMap mColumnsMap;
    Context mContext;

    DB mDb = SolvivoApp.getSelf().getDb();
    private final String CZ = "cz";
    private final String CS = "cs";

    @Override
    public void onFinishInflate(Context context, View v, ChatMsgAdapter.ColumnsMap cm) {
        this.mColumnsMap = cm;
        mContext = context;
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_house_title = (TextView) v.findViewById(R.id.tv_house_title);
        tv_house_detail = (TextView) v.findViewById(R.id.tv_house_detail);//户型详情 如：户型
        tv_house_price = (TextView) v.findViewById(R.id.tv_house_price);
        iv_logo = (ImageView) v.findViewById(R.id.iv_logo);
    }

    @Override
    public void setContent(Chat chat) {
        // Field layout by index: 1 listing kind, 3 image URL, 4 title, 5 to 7 room, hall and bath
        // counts, 8 area, 9 price. For example "x;cz;y;u;Flat;3;2;0;89;500" shows "3室2厅 89平" and
        // "500". Too few fields throw and are logged, and views set before that point keep their
        // new text. split drops trailing empty fields, so empty trailing values also shorten the
        // array.
        String content =  chat.message;
        if (content != null) {
            String[] array = content.split(";");
            try {
                // Any kind other than "cz" or "cs" leaves the title text unchanged.
                if ("cz".equals(array[1])) {// 出租
                    tv_title.setText("给你推荐一条租房房源");
                } else if ("cs".equals(array[1])) {
                    tv_title.setText("给你推荐一条二手房房源");
                }
                tv_house_title.setText(array[4]);// 标题
                StringBuffer sb = new StringBuffer();
                sb.append(isNotValidNumber(array[5])?"":(array[5]+"室"));
                sb.append(isNotValidNumber(array[6])?"":(array[6]+"厅"));
                sb.append(isNotValidNumber(array[7])?"":(array[7]+"卫"));
                sb.append(" ");//户型
                sb.append(isNotValidNumber(array[8])?"":(array[8]+"平"));//面积
                tv_house_detail.setText(sb.toString());
                tv_house_price.setText(""+array[9]);//price
                GlideUtils.loadImageView(mContext, array[3], iv_logo);//图像
            } catch (Exception e) {
                UtilsLog.d("ChatMsgItemHouse",e.getMessage());
            }
        }
    }

    /*
    * 非法数字不显示
    * 返回值：true 数字为空、非法或不大于0
    * false：正常显示
    * */
    private boolean isNotValidNumber(String value){
        // parseInt rejects decimals, so an area such as "89.5" counts as invalid and is left out,
        // just like "0" or a negative number.
        try {
            if(!StringUtils.isNullOrEmpty(value)&&Integer.parseInt(value)>0){
                return false;
            }
        }catch (NumberFormatException e){
            UtilsLog.d("ChatMsgItemHose","number is null or not valid");
        }
        return true;
    }

    @Override
    public void deleteContent(Chat chat) {
        // Deletion is handled entirely by the DB call; the caller removes the row from the adapter
        // afterwards.
        mDb.deleteAndUpdateTable(chat);
    }

    @Override
    public void copyContent(Chat chat) {
        // 只有文本类型才有复制
    }

    /**
     * Tapping a house card has no action.
     */
    @Override
    public void executeOnClick(Chat chat) {

    }

}
