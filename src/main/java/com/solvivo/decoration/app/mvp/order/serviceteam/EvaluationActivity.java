/*
 * Lets the user rate a service team member and post a comment. The person being rated, the avatar
 * and the order come from the launching intent. A star rating picks a label and a tag list from
 * UtilsVar.Starmap keyed by the star count, and the user toggles tags in a grid. The header's
 * publish button builds a parameter map and hands it to the presenter, with canAddTask guarding
 * against repeat submits. A success response broadcasts an action and closes the screen; any other
 * outcome shows a toast. Touches outside the focused field also hide the soft keyboard.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.CommentEvaluationADDEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamNewInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.presenter.EvaluationPresenterImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.EvaluationView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.StarsmodelList;
import com.solvivo.decoration.app.utils.ExecuteCallBack;
import com.solvivo.decoration.app.utils.GetDataTask;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.ImageCircleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Comment: 发表评价
 */
public class EvaluationActivity extends BaseActivity implements EvaluationView {

    @BindView(R.id.ic_head_logo)
    ImageCircleView ic_head_logo;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.ll_et)
    LinearLayout ll_et;
    @BindView(R.id.rb_star_pingjia)
    RatingBar rb_star_pingjia;
    @BindView(R.id.tv_pingjia)
    TextView tv_pingjia;
    @BindView(R.id.tv_inputnum)
    TextView tv_inputnum;
    @BindView(R.id.tv_serviceteam_name)
    TextView tv_serviceteam_name;
    @BindView(R.id.tv_serviceteam_item_right_text)
    TextView tv_serviceteam_item_right_text;
    @BindView(R.id.gv_comment_lable)
    GridView gv_comment_lable;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.sv_comment)
    ScrollView scrollView;
    private String betruename;//被评论人真实姓名
    private String besoufunid;//被评论人的SoufunID
    private String beidentity;//被评论人的身份
    private String useridentity;//用户身份
    private String projectType;//项目类型
    private String companyid;//服务人员公司id
    private String OrderID;//订单详情id
    private String pictureurl;//被评论人头像的url
    private boolean imagechange;
    private ServiceTeamNewInfo info;//服务人员的实体类
    /**
     * Current star rating as sent in StarsCount: "0" until at least one star is chosen, then "1"
     * to "5"; onEvaluationAddSuccess checks for "0" to explain a rejected submission.
     */
    private String value = "0";
    /**
     * Starts from the "0" entry of the shared tag map, which is read at field initialisation,
     * before initdata can request the map; the entry is null until the map is loaded, and the
     * grid then shows no tags.
     */
    private ArrayList<StarsmodelList> starslable = UtilsVar.Starmap.get("0");
    /**
     * Scratch reference reused by the adapter's getView for the tag being drawn.
     */
    private StarsmodelList s;
    private List<StarsmodelList> seleted;//已经选择的标签
    private Gvitemadapter adapter;//gv标签的适配器
    private String temp = "";//已选择的标签（用逗号连接）
    private Boolean canAddTask = true;//是否可以添加task（防止快速点击提交按钮，表单重复提交）
    private EvaluationPresenterImpl evaluationPresenterImpl;
    /**
     * Broadcast action sent once the server reports success, just before the screen closes.
     */
    public static final String SUCCEE_SENT_SECOMMENT = "com.solvivo.action.comment.succee";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_comment_new, 1);
        // initView must run first so the presenter exists; initdata allocates seleted, which the
        // rating and grid listeners registered afterwards read and clear.
        initView();
        initdata();
        registerListener();
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        // The header's right button, labelled "发布" by initdata, submits; canAddTask drops repeat
        // taps while a submission is outstanding.
        if(canAddTask) {
            addTask();
        }
    }

    /**
     * 数据填充
     */
    private void initdata() {
        seleted = new ArrayList<StarsmodelList>();
        // Expects a ServiceTeamNewInfo under the "entity" extra; a missing extra leaves info null
        // and the next line throws.
        info = (ServiceTeamNewInfo) getIntent().getSerializableExtra("entity");
        besoufunid = info.soufunid;
        betruename = info.displayname;
        tv_serviceteam_name.setText(betruename);
        beidentity = info.servicetypeid;
        pictureurl = getIntent().getStringExtra("icon");
        projectType = getIntent().getStringExtra("project");
        companyid = getIntent().getStringExtra("companyid");
        OrderID = getIntent().getStringExtra("OrderID");
        displayImage(pictureurl, ic_head_logo, R.drawable.agent_default);
        useridentity = info.servicetypename;
        setHeaderBar("评价" + useridentity, "发布");
        tv_serviceteam_item_right_text.setText(useridentity);
        //服务人员评价标签缓存到内存中
        if (UtilsVar.Starmap == null || UtilsVar.Starmap.size() == 0) {
            GetDataTask getDataTask = new GetDataTask();
            getDataTask.getAppConfigByStatics(new ExecuteCallBack() {
                @Override
                public void onSuccess(String msg) {
                }

                @Override
                public void onFail(String msg) {
                }
            });
        }
    }
    /**
     * 初始化控件
     */
    private void initView() {
        evaluationPresenterImpl = new EvaluationPresenterImpl(this);
        // A transparent selector hides the grid's own press highlight; chosen tags are shown
        // instead through setSelected on each item's text view.
        gv_comment_lable.setSelector(new ColorDrawable(0));
    }

    private void registerListener(){
       //解决scrollview和edittext的滑动冲突(edittext内部滑动的时候，scrollview不可划动)
        et_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the touch to the EditText's own handling, so only the
                // parent's interception is changed.
                return false;
            }
        });


        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the UTF-16 chars of the whole text, e.g. typing "好评" shows "已经输入2个字".
                String tip = "已经输入" + s.toString().length() + "个字";
                tv_inputnum.setText(tip);
            }
        });
        rb_star_pingjia.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The int cast applies only to rating - 1, before the multiply: with rating 3 and
                // a 500 px bar, x = 2 * 500 / 5 + 10 = 210, and case 3 then pads the label by 223
                // so it sits under the chosen star.
                int x = (int) (rating - 1) * rb_star_pingjia.getWidth() / 5 + 10;
                // Each star count from 1 to 5 picks its label text, label offset and tag list
                // keyed by that count; a rating below one star falls to default, which resets
                // value to "0" and hides the tag grid.
                switch ((int) rating) {
                    case 1:
                        value = "1";
                        tv_pingjia.setPadding(-1, 0, 0, 0);
                        tv_pingjia.setText("非常不满意");
                        // Can be null if the map lacks this key; the grid adapter then shows no
                        // tags.
                        starslable = UtilsVar.Starmap.get(value);
                        gv_comment_lable.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        value = "2";
                        tv_pingjia.setPadding(x + 10, 0, 0, 0);
                        tv_pingjia.setText("不满意");
                        starslable = UtilsVar.Starmap.get(value);
                        gv_comment_lable.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        value = "3";
                        tv_pingjia.setPadding(x + 13, 0, 0, 0);
                        tv_pingjia.setText("一般");
                        starslable = UtilsVar.Starmap.get(value);
                        gv_comment_lable.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        value = "4";
                        tv_pingjia.setPadding(x + 16, 0, 0, 0);
                        tv_pingjia.setText("满意");
                        starslable = UtilsVar.Starmap.get(value);
                        gv_comment_lable.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        value = "5";
                        tv_pingjia.setPadding(x - 5, 0, 0, 0);
                        tv_pingjia.setText("非常满意");
                        starslable = UtilsVar.Starmap.get(value);
                        gv_comment_lable.setVisibility(View.VISIBLE);
                        break;
                    default:
                        value = "0";
                        tv_pingjia.setText("");
                        gv_comment_lable.setVisibility(View.GONE);
                        break;
                }
                // Any change of rating drops the tags chosen so far and binds a fresh adapter,
                // since the tag list it reads may now be a different one.
                seleted.clear();
                adapter = new Gvitemadapter();
                gv_comment_lable.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
        gv_comment_lable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped tag: contains and remove go by StarsmodelList.equals, so
                // tapping a chosen tag again unselects it, and the redraw flips its selected
                // state.
                StarsmodelList starsmodelList = starslable.get(position);
                if (!seleted.contains(starsmodelList)) {
                    seleted.add(starsmodelList);
                } else {
                    seleted.remove(starsmodelList);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void addTask() {
        // Cleared before the request is built; in the code here only onEvaluationAddSuccess sets
        // it back to true.
        canAddTask = false;
        HashMap<String, String> map = new HashMap<String, String>();
        // SolvivoID and the user's names are added only when a user is logged in.
        if (SolvivoApp.getSelf().getUser_2() != null) {
            map.put("SolvivoID", mApp.getUser_2().userid);
        }
        map.put("Method", "EvaluationADD");
        map.put("messagename", "Gethandler_EvaluationADD");
        map.put("StarsCount", value);
        temp = "";
        // Joins the chosen tag ids in selection order, e.g. ids 3 and 7 give "3,7," and the
        // trailing comma is cut to "3,7"; with no tag chosen temp stays empty and an empty
        // StarsLableID is sent.
        for (int i = 0; i <= seleted.size() - 1; i++) {
            temp = temp + seleted.get(i).starslableid + ",";
        }
        if (!StringUtils.isNullOrEmpty(temp)) {
            temp = temp.substring(0, temp.length() - 1);
        }
        //标签
        map.put("StarsLableID", temp);
        // TrueName falls back to the username when the nickname is null or empty; neither name is
        // sent when no user is logged in.
        if (mApp.getUser_2() != null) {
            //真实姓名
            if (StringUtils.isNullOrEmpty(mApp.getUser_2().nickname)) {
                map.put("TrueName", mApp.getUser_2().username);
            } else {
                map.put("TrueName", mApp.getUser_2().nickname);
            }
            //用户名
            map.put("SolvivoName", mApp.getUser_2().username);
        }
        //被评论人真实姓名
        map.put("BeTrueName", betruename);
        //评论内容
        map.put("Content", et_comment.getText().toString().trim());
        //被评论人的SoufunID
        map.put("BeSolvivoID", companyid);
        //被评论人的servicetypeid
        map.put("BeIdentity", beidentity);
        //项目类型
        map.put("ProjectType", projectType);
        //版本
        map.put("version", "v3.2.0");
        //评论类型，服务人员为7
        map.put("CommentType", "7");
        //对应订单详情ID
        map.put("OrderID", OrderID);
        // The assembled map goes through RetrofitManager.buildDESMap and then to the presenter's
        // getEvaluationAdd.
        evaluationPresenterImpl.getEvaluationAdd(RetrofitManager.buildDESMap(map));
    }

    /**
     * 获取评论反馈
     */
    @Override
    public void onEvaluationAddSuccess(CommentEvaluationADDEntity result) {
        // Re-enables submission first, so every outcome below, including an error toast, lets the
        // user try again.
        canAddTask = true;
        if (result != null) {
            CommentEvaluationADDEntity addEntity = result;
            // Only an issuccess of exactly "1" counts as success; the broadcast tells listeners
            // for this action that a comment was posted, then the screen closes.
            if (!StringUtils.isNullOrEmpty(addEntity.issuccess) && "1".equals(addEntity.issuccess)) {
                toast("发布成功");
                Intent mIntent = new Intent();
                mIntent.setAction(SUCCEE_SENT_SECOMMENT);
                sendBroadcast(mIntent);
                finish();
            } else
                if ("0".equals(value)) {
                toast("您还没有对您的服务人员打分评价~");
            } else {
                toast(addEntity.errormessage);
            }
        } else {
            // A null result is reported as a network error.
            toast(getResources().getString(R.string.net_error));
        }
    }

    /**
     * 评价内容gridview的适配器
     */
    class Gvitemadapter extends BaseAdapter {
        /**
         * Caches the item's text view on the recycled row through its tag, so findViewById runs
         * only when a row is inflated.
         */
        class ViewHolder {
            TextView tv_gv_item;
        }

        ViewHolder holder;

        @Override
        public int getCount() {
            // Treating a null list as zero rows keeps the grid from asking getView for items of a
            // missing list.
            return starslable == null ? 0 : starslable.size();
        }

        @Override
        public Object getItem(int position) {
            return starslable.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(EvaluationActivity.this).inflate(R.layout.activity_comment_simpleadapter, null);
                holder = new ViewHolder();
                holder.tv_gv_item = (TextView) convertView.findViewById(R.id.tv_gv_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            s = starslable.get(position);
            // Both branches set the state, so a recycled row never keeps the selection of the tag
            // it showed before.
            if (seleted.contains(s)) {
                holder.tv_gv_item.setSelected(true);
            } else {
                holder.tv_gv_item.setSelected(false);
            }
            holder.tv_gv_item.setText(s.starslablename);
            return convertView;
        }
    }

    /**
     * 用户点击了输入框以外的地方时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on ACTION_DOWN only and before the event is passed on, so the keyboard hides as
        // a touch outside the field begins while the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 判断是否获取到焦点，获取到焦点则根据范围判断事件是否在哪里
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText is tested; another focused view, or none, leaves the keyboard
        // alone.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // Compares the event's coordinates with the field's position in the window; the bounds
            // are strict, so a touch exactly on the field's edge counts as outside and hides the
            // keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // 隐藏软键盘
    private void hideSoftInput(IBinder token) {
        // A null token, as from a view not attached to a window, skips the call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(
                    token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
