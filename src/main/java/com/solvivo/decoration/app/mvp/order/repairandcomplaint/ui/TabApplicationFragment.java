/*
 * Screen for filing a repair or complaint application against one order. The boolean argument
 * picks the mode: true means repair, and the company row stays hidden. On start it asks the
 * presenter for the type list and the company list; the answers come back through the
 * TabApplicationView callbacks and fill lists that the bottom-sheet pickers share. The user adds a
 * description and pictures, taken by camera or chosen from the album, and upLoadImageAsyncTask
 * uploads them. Submit validates the choices and sends the form. The picture grid is backed by
 * imageUrlList, which ends with the addStr placeholder cell while hasEnd is true.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.diary.newdiary.SelectPicsActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter.ChooseCompanyAdapter;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter.ChooseRapirTypeAdapter;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter.PicAdapter;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.GetUserCompanyListEntity;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.GetUserCompanyRoot;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairType;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter.TAPresenterImpl;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.AlbumAndComera;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.HttpApi;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.KeyboardWatcher;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * Implements the grid's item-click listener for the add-picture cell, and the presenter's view
 * callbacks.
 */
public class TabApplicationFragment extends BaseFragment implements OnItemClickListener, TabApplicationView {
    @BindView(R.id.rl_choosecompany)
    RelativeLayout rl_choosecompany;
    /**
     * Read from the "orderid" argument and sent as OrderID in both the company query and the final
     * submission.
     */
    private String orderid;
    @BindView(R.id.rl_chooserepairtype)
    RelativeLayout rl_chooserepairtype;

    /**
     * Shared with chooseRapirTypeAdapter and refilled in place by loadDataSuccess, so a
     * notifyDataSetChanged call is enough to refresh the picker.
     */
    private List<RepairType> repairTypeList;
    private ChooseRapirTypeAdapter chooseRapirTypeAdapter;
    private ChooseCompanyAdapter chooseCompanyAdapter;
    /**
     * Null until the user picks a type; Submit refuses to send while it is null.
     */
    private RepairType chooseType;
    /**
     * Required only in complaint mode, where its id and name are sent with the application.
     */
    private GetUserCompanyListEntity chooseCompany;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_remaintextnum)
    TextView tv_remaintextnum;
    @BindView(R.id.linearlayout)
    LinearLayout layout;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_repairtype)
    TextView tv_repairtype;
    @BindView(R.id.tv_choosecompanytype)
    TextView tv_choosecompanytype;
    @BindView(R.id.tv_chooserepairtype)
    TextView tv_chooseRepairType;
    private Context mContext;
    /**
     * Snapshot of the description, taken at submit time and sent untrimmed as ProblemDesc.
     */
    private String et_text;
    /**
     * Submit sends the request only while this is false; showSubmmitProgress resets it to false.
     */
    private boolean submmitCancle;
    private TAPresenterImpl rcPresenterImpl;
    /**
     * Boxed flag read from the arguments and unboxed in many places, so initData must run before
     * initView and registerLinster.
     */
    private Boolean isRepairOrComplaint;
    /**
     * Backs ChooseCompanyAdapter; loadCompanySuccess rebuilds it in place, keeping only entries
     * with a non-empty companyname.
     */
    private ArrayList<GetUserCompanyListEntity> companyList = new ArrayList<GetUserCompanyListEntity>();
    /**
     * True during the first type fetch, so its result only fills the list; later fetches come from
     * a tap on an empty picker, and their results open the dialog.
     */
    private boolean isFirstExecute = false;
    private MyGridView gv_img;
    /**
     * Uploaded image URLs in grid order, plus the trailing addStr entry whenever the add cell is
     * shown.
     */
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * Copy of imageUrlList taken just before the camera or album opens; onCancelled restores it if
     * the upload is aborted.
     */
    private List<String> before_imageUrlList = new ArrayList<>();
    // Placeholder entry that stands for the "add picture" cell in the grid
    String addStr = "addIcon";
    private PicAdapter myAdapter;
    private ImageItem addItem = new ImageItem();
    /**
     * True means the grid should end with the add cell. While the camera or album is open, the
     * placeholder is removed but this stays true, so the result handlers know to put it back.
     */
    private boolean hasEnd = true;

    /**
     * Camera output file from AlbumAndComera.getTempPath; onActivityResult reads it after the
     * shot.
     */
    private File tempFile = null;
    /**
     * Album selection state, passed to SelectPicsActivity and replaced by its result; isLoaded
     * marks pictures already uploaded, so they are not sent again.
     */
    private ArrayList<ImageItem> pics = new ArrayList<>();
    /**
     * Copy of pics taken before the album opens, restored by onCancelled.
     */
    private ArrayList<ImageItem> before_pics = new ArrayList<>();
    /**
     * Shared between onActivityResult and the upload task: it first holds the local photo path,
     * then is overwritten with the upload response.
     */
    private String imgPath = null;
    BitmapFactory.Options options = new BitmapFactory.Options();
    /**
     * Progress dialog shared by the submit flow and the upload task; each path dismisses it when
     * its work finishes.
     */
    private Dialog myDialog = null;
    private int TYPE = 2;


    /**
     * Request codes that let onActivityResult tell a camera shot from an album pick.
     */
    public static final int CHOOSE_CAMERA = 10;
    public static final int CHOOSE_ALBUM = 40;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through BaseFragment.setView and binds the views; mContext is kept for the
        // dialogs, toasts and the broadcast used later.
        View view = setView(LayoutInflater.from(getActivity()), R.layout.fragment_application_repair, 1);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData sets the mode flag and presenter that the next calls use, and
        // initChoosePic adds the first placeholder cell.
        initData();
        initView();
        registerLinster();
        initChoosePic();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.rl_chooserepairtype:
                showChosseTypeDialog();
                break;
            case R.id.rl_choosecompany:
                showChosseCompanyDialog();
                break;
            case R.id.btn_submit:
                Submit();
                break;
            default:
                break;
        }
    }

    /**
     * The company row is shown only in complaint mode; repair applications are not tied to a
     * company.
     */
    private void initView() {
        if (isRepairOrComplaint) {
            rl_choosecompany.setVisibility(View.GONE);
        } else {
            rl_choosecompany.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs an arguments bundle with "orderid" and "isRepairOrComplaint". Both adapters wrap the
     * same list objects that the callbacks later fill in place.
     */
    public void initData() {
        rcPresenterImpl = new TAPresenterImpl(TabApplicationFragment.this);
        orderid = getArguments().getString("orderid");
        isRepairOrComplaint = getArguments().getBoolean("isRepairOrComplaint");
        repairTypeList = new ArrayList<>();
        chooseRapirTypeAdapter = new ChooseRapirTypeAdapter(getActivity(), repairTypeList, isRepairOrComplaint);
        chooseCompanyAdapter = new ChooseCompanyAdapter(getActivity(), companyList, isRepairOrComplaint);
        // Set before getPopData so that the first loadDataSuccess fills the list without popping
        // the dialog.
        isFirstExecute = true;
        getPopData();
        getCompanyList();
    }

    /**
     * Wires the clicks, the description field's focus, text and touch behaviour, and the
     * keyboard-driven hiding of the selector rows.
     */
    private void registerLinster() {
        rl_chooserepairtype.setOnClickListener(this);
        rl_choosecompany.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint comes back only when focus is lost and the field is empty, so typed
                // text is never covered.
                if (hasFocus) {
                    tv_remaintextnum.setVisibility(View.VISIBLE);
                    tv_hint.setVisibility(View.INVISIBLE);
                } else {
                    tv_remaintextnum.setVisibility(View.INVISIBLE);
                    if (et_content.length() == 0) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down from 1000. For example, 960 characters gives "还可以输入40字"; since 960 ≥
                // 950, the span from index 5 to length−1 (positions 5–6) turns "40" red, leaving
                // the five-character prefix and the final character uncoloured.
                tv_remaintextnum.setVisibility(View.VISIBLE);
                String tip = "还可以输入" + (1000 - s.toString().length())
                        + "字";
                if (s.toString().length() >= 0
                        && s.toString().length() < 950) {
                    tv_remaintextnum.setText(tip);
                } else {
                    SpannableStringBuilder style = new SpannableStringBuilder(
                            tip);
                    style.setSpan(new ForegroundColorSpan(Color.RED), 5,
                            tip.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_remaintextnum.setText(style);
                }
            }
        });

        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the scrollable parent from stealing the gesture, so the multi-line field
                // can scroll its own text; the request is released on ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;

                    default:
                        break;
                }
                // Returning false lets the EditText still handle the touch normally.
                return false;
            }
        });

        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the background moves focus onto the layout and hides the soft keyboard.
                // Returning false lets the touch continue.
                layout.setFocusable(true);
                layout.setFocusableInTouchMode(true);
                layout.requestFocus();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher(getActivity());
        keyboardWatcher.setListener(new KeyboardWatcher.OnKeyboardToggleListener() {
            @Override
            public void onKeyboardShown(int keyboardSize) {
                // Hides the selector rows while the keyboard is up, to give the text area room.
                rl_chooserepairtype.setVisibility(View.GONE);

                // The company row is toggled only in complaint mode; in repair mode it must stay
                // gone.
                if (!isRepairOrComplaint)
                    rl_choosecompany.setVisibility(View.GONE);
                tv_remaintextnum.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardClosed() {
                // Restores the rows when the keyboard closes; the counter is hidden again, as on
                // focus loss.
                rl_chooserepairtype.setVisibility(View.VISIBLE);
                if (!isRepairOrComplaint)
                    rl_choosecompany.setVisibility(View.VISIBLE);
                tv_remaintextnum.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Requests the type configuration; the reply arrives in loadDataSuccess or loadDataFailure.
     */
    private void getPopData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "Gethandler_AppConfigByStatics");
        map.put("version", "AppConfig");
        map.put("Method", "AppConfigByStatics");
        rcPresenterImpl.netRepairAndCompliant(RetrofitManager.buildDESMap(map));
    }

    /**
     * The reply arrives in loadCompanySuccess.
     */
    private void getCompanyList() {
        HashMap<String, String> map = new HashMap<>();
        // SolvivoID is sent only when a user is logged in. Otherwise the request carries just the
        // order id.
        if (mApp.getUser_2() != null)
            map.put("SolvivoID", mApp.getUser_2().userid);
        map.put("OrderID", orderid);
        map.put("Method", "GetUserCompany");
        map.put("messagename", "Gethandler_GetUserCompany");
        map.put("Version", "v3.4.0");
        rcPresenterImpl.netCompanyTypes(RetrofitManager.buildDESMap(map));
    }

    /**
     * With no types loaded yet, a tap triggers a fetch instead of showing anything. Because
     * isFirstExecute is false by then, loadDataSuccess opens the dialog when the data arrives.
     */
    private void showChosseTypeDialog() {

        if (repairTypeList == null || repairTypeList.size() == 0) {

            getPopData();
        } else {
            // Builds a full-width list dialog anchored to the bottom of the screen; the padding is
            // zeroed so the list reaches the screen edges.
            final Dialog dialog = new Dialog(getActivity(),
                    R.style.Theme_Light_Dialog);
            ListView view = new ListView(getActivity());
            view.setBackgroundColor(Color.WHITE);
            view.setSelector(R.color.color_00000000);
            view.setAdapter(chooseRapirTypeAdapter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, params);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
            view.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The position indexes repairTypeList directly, which is valid because the
                    // adapter wraps that same list.
                    chooseType = repairTypeList.get(position);
                    tv_chooseRepairType.setText(chooseType.typename);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * With an empty list, a tap only refetches; loadCompanySuccess does not reopen the dialog, so
     * the user has to tap again.
     */
    private void showChosseCompanyDialog() {
        if (companyList == null || companyList.size() == 0) {
            getCompanyList();
        } else {
            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Light_Dialog);
            ListView view = new ListView(getActivity());
            view.setBackgroundColor(Color.WHITE);
            view.setSelector(R.color.color_00000000);
            view.setAdapter(chooseCompanyAdapter);
            LinearLayout.LayoutParams params = null;

            // Limit the list height to the first six items
            if (chooseCompanyAdapter.getCount() < 6) {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                int totalHeight = 0;
                int len = 6;
                for (int i = 0; i < len; i++) {
                    View listItem = chooseCompanyAdapter.getView(i, null, view);
                    listItem.measure(0, 0);
                    int list_child_item_height = listItem.getMeasuredHeight() + view.getDividerHeight();
                    totalHeight += list_child_item_height;
                    // params is rebuilt on each pass; the value from the last pass, covering all
                    // six rows, is the one used.
                    params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            totalHeight + 40);
                }
            }

            dialog.setContentView(view, params);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
            view.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    chooseCompany = companyList.get(position);
                    String s = chooseCompany.companyname;
                    // Names longer than 12 characters are cut to their first 12 plus "..."; a
                    // 15-character name shows 12 characters and the ellipsis.
                    if (12 < s.length()) {
                        StringBuilder sb = new StringBuilder();
                        String shortName = s.substring(0, 12);
                        sb = sb.append(shortName + "...");
                        tv_choosecompanytype.setText(sb);
                    } else {
                        tv_choosecompanytype.setText(s);
                    }

                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Bottom dialog offering camera or album, its width being the screen width minus 30 dp.
     */
    private void addPicDialog() {
        float density = getResources().getDisplayMetrics().density;

        int width = getResources().getDisplayMetrics().widthPixels;
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.jiaju_add_pic_dialogs, null);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
        TextView title_dialog = (TextView) view.findViewById(R.id.title_dialog);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = (int) (width - 30 * density);
        dialog.setContentView(view, params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        tv_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tempFile = AlbumAndComera.getTempPath();
                // Without a temp file, the camera is not opened and the placeholder stays in
                // place.
                if (tempFile == null) {
                    toast("SD卡不可用");
                } else {
                    // Snapshots the grid, then drops the trailing placeholder, so imageUrlList
                    // holds only real URLs while the camera is open; onActivityResult adds the
                    // placeholder back.
                    before_imageUrlList.clear();
                    before_imageUrlList.addAll(imageUrlList);
                    if (hasEnd) {
                        imageUrlList.remove(imageUrlList.size() - 1);
                    }
                    startActivityForResult(IntentUtils.createShotIntent(tempFile), CHOOSE_CAMERA);
                    dialog.dismiss();
                }
            }
        });
        tv_album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapshots both the URLs and the album state, so a cancelled upload can restore
                // them.
                before_imageUrlList.clear();
                before_imageUrlList.addAll(imageUrlList);
                before_pics.clear();
                before_pics.addAll(pics);
                if (hasEnd) {
                    imageUrlList.remove(imageUrlList.size() - 1);
                }
                // Passes the current selection back to the picker, along with the limit of 9 and
                // the count of images already in the grid (placeholder already removed).
                startActivityForResult(new Intent()
                        .setClass(mContext, SelectPicsActivity.class)
                        .putExtra("pics", pics)
                        .putExtra("PIC_NUM", 9).putExtra("PICS_NUM", imageUrlList.size()), CHOOSE_ALBUM);
                dialog.dismiss();
            }
        });
        title_dialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirmation dialog: OK finishes the host activity with a slide-out animation, discarding
     * the application; Cancel only closes the dialog.
     */
    private void createrDialog(String create) {
        final Dialog dialog = new Dialog(mContext, R.style.maintenance_details_dialog_style);
        final View myView = LayoutInflater.from(mContext).inflate(R.layout.maintenance_details_dialog, null);
        TextView dialog_content = (TextView) myView.findViewById(R.id.maintenance_details_dialog_content);
        dialog_content.setText(create);
        final Button ok = (Button) myView.findViewById(R.id.ok);
        Button cancel = (Button) myView.findViewById(R.id.cancel);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(myView);
        dialog.show();

    }

    /**
     * Validates in a fixed order — type, then company (complaint mode only), then a non-blank
     * description. The first failure toasts and gives that field a red border, and nothing is
     * sent.
     */
    private void Submit() {
        if (et_content != null)
            et_text = et_content.getText().toString();
        // Clears the type and description highlights from any earlier attempt before checking
        // again.
        tv_chooseRepairType.setBackgroundResource(R.color.color_00000000);
        et_content.setBackgroundColor(Color.parseColor("#efeff4"));
        if (chooseType == null) {
            Utils.toast(mContext, "为了更快的解决问题，请您选择" + ((isRepairOrComplaint) ? "维修类型" : "投诉类型"));
            tv_chooseRepairType.setBackgroundResource(R.drawable.shape_red_border);
        } else if (chooseCompany == null && !isRepairOrComplaint) {
            Utils.toast(mContext, "为了更快的解决问题，请您选择投诉公司");
            tv_choosecompanytype.setBackgroundResource(R.drawable.shape_red_border);
        } else if (StringUtils.isNullOrEmpty(et_content.getText().toString().trim())) {
            et_content.setBackgroundResource(R.drawable.shape_red_border);
            Utils.toast(mContext, "为了更快的解决问题，请您填写问题描述");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // The mode selects the method and message names; the company fields below are added
            // only for complaints.
            map.put("Method", isRepairOrComplaint ? "RepairApply" : "ComplaintApply");
            map.put("messagename", isRepairOrComplaint ? "Gethandler_RepairApply" : "Gethandler_ComplaintApply");
            map.put("OrderID", orderid);
            if (mApp.getUser_2() != null)
                map.put("SolvivoID", mApp.getUser_2().userid);
            map.put("TypeID", chooseType.typeid);
            map.put("ProblemDesc", et_text);
            map.put("version", "v2.9.0");
            if (!isRepairOrComplaint) {
                map.put("CompanyID", chooseCompany.companyid);
                map.put("CompanyName", chooseCompany.companyname);
            }
            // PicUrl is always present: the joined URL list, or an empty string when there are no
            // pictures.
            StringBuffer imgUrls = getUrls();
            if (!StringUtils.isNullOrEmpty(imgUrls.toString())) {
                map.put("PicUrl", imgUrls.toString());
            } else {
                map.put("PicUrl", "");
            }
            if (!submmitCancle) {
                // The form is packed by RetrofitManager.buildPOSTDESMap; the outcome comes back in
                // submmitSuccess.
                rcPresenterImpl.netSubmmit(RetrofitManager.buildPOSTDESMap(map));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the last cell while the placeholder is shown opens the add dialog; taps on uploaded
        // images do nothing here.
        if (hasEnd && position == imageUrlList.size() - 1) {
            Analytics.trackEvent(UtilsLog.GA + (isRepairOrComplaint ? "详情-售后维修" : "投诉建议"), "点击", "上传凭证");
            addPicDialog();
        }

    }

    /**
     * Parses the XML under "repairtype" or "complainttype", depending on the mode. An empty or
     * null parse leaves the existing list untouched.
     */
    @Override
    public void loadDataSuccess(String result) {
        List<RepairType> beanList = new ArrayList<RepairType>();

        try {
            if (isRepairOrComplaint)
                beanList = XmlParserManager.getBeanList(result, "repairtype", RepairType.class);
            else
                beanList = XmlParserManager.getBeanList(result, "complainttype", RepairType.class);
            if ((beanList != null) && (beanList.size() > 0)) {
                repairTypeList.clear();
                repairTypeList.addAll(beanList);
                chooseRapirTypeAdapter.notifyDataSetChanged();
                // Opens the picker only for fetches the user triggered, not for the first load.
                if (!isFirstExecute)
                    showChosseTypeDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared after every result, including a parse exception, so later fetches open the
        // dialog.
        isFirstExecute = false;
    }

    @Override
    public void loadDataFailure(String failMsg) {
        // Also cleared on failure, so the next tap-triggered fetch shows the dialog once data
        // arrives.
        isFirstExecute = false;
        toast(getString(R.string.net_error));
    }

    @Override
    public void loadCompanySuccess(Query<GetUserCompanyListEntity> result) {
        // The bean carries the status: "1" rebuilds the list, "0" shows the server message, and
        // any other value shows the generic network error. A null bean does nothing.
        if (result != null) {
            if (result.getBean() != null) {
                GetUserCompanyRoot rootentity = (GetUserCompanyRoot) result.getBean();
                if ("1".equals(rootentity.issuccess)) {
                    companyList.clear();
                    for (int i = 0; i < result.getList().size(); i++) {
                        if (!StringUtils.isNullOrEmpty(result.getList().get(i).companyname))
                            companyList.add(result.getList().get(i));
                    }
                    chooseCompanyAdapter.notifyDataSetChanged();
                } else if ("0".equals(rootentity.issuccess)) {
                    toast("数据获取错误" + rootentity.errormessage);
                } else {
                    toast(getResources().getString(R.string.net_error));
                }
            }
        } else {
            toast(getResources().getString(R.string.net_error));
        }
    }

    @Override
    public void showProgressDialog() {
    }

    /**
     * Resets submmitCancle and shows the progress dialog while the presenter submits.
     */
    @Override
    public void showSubmmitProgress() {
        submmitCancle = false;
        myDialog = Utils.showProcessDialog(mContext, "正在上传图片");

    }

    /**
     * Success ("1") toasts and closes the screen. A "0" with a message shows that message; any
     * other status only dismisses the progress dialog.
     */
    @Override
    public void submmitSuccess(CommonResult result) {
        if (myDialog != null)
            myDialog.dismiss();
        if (result != null) {
            if ("1".equals(result.issuccess)) {
                Utils.toast(mContext, "您的申请已成功提交，请等待处理");
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
            } else if ("0".equals(result.issuccess) && !StringUtils.isNullOrEmpty(result.errormessage)) {
                Utils.toast(mContext, result.errormessage);
            }
        } else {
            Utils.toast(mContext, getString(R.string.net_error));
        }

    }

    @Override
    public void uploadPicSuccess(String response) {
    }

    @Override
    public void uploadPicFailure(String failMsg) {
    }

    /**
     * Starts the grid with just the add cell. The adapter shares imageUrlList and pics, so
     * in-place edits plus notifyDataSetChanged refresh it; hasEnd is handed over as a copied
     * boolean value.
     */
    private void initChoosePic() {
        gv_img = (MyGridView) baseLayout.findViewById(R.id.gv_img);
        gv_img.setOnItemClickListener(this);

        imageUrlList.add(addStr);
        myAdapter = new PicAdapter(getActivity(), imageUrlList, pics, addStr, hasEnd);
        gv_img.setAdapter(myAdapter);
        myAdapter.setListener(new PicAdapter.PicSelectedListener() {
            @Override
            public void onFinished() {
                // The adapter's finish callback marks the add cell as present again.
                hasEnd = true;
            }
        });
    }

    /**
     * Joins the image URLs with commas for the PicUrl field.
     */
    private StringBuffer getUrls() {
        StringBuffer imgUrls = new StringBuffer();
        // With the placeholder present, the loop stops before the last element, so addStr is never
        // sent.
        if (hasEnd) {
            if (imageUrlList != null && imageUrlList.size() != 0) {
                for (int i = 0; i < imageUrlList.size() - 1; i++) {
                    imgUrls.append(imageUrlList.get(i));
                    if (imageUrlList.size() - 1 != i)
                        imgUrls.append(",");
                }
            }
        } else {
            if (imageUrlList != null && imageUrlList.size() != 0) {
                // Without the placeholder, every entry is a URL; for example ["a","b","c"] gives
                // "a,b,c", since the comma is skipped only after the last index.
                for (int i = 0; i < imageUrlList.size(); i++) {
                    imgUrls.append(imageUrlList.get(i));
                    if (imageUrlList.size() - 1 != i)
                        imgUrls.append(",");
                }
            }
        }
        return imgUrls;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for each result, so a stale path from an earlier shot is never uploaded.
        imgPath = "";
        if (requestCode == CHOOSE_ALBUM && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Replaces the album state with the picker's list; the task uploads only the
                // checked pictures that are not yet loaded, and it restores the placeholder
                // itself.
                pics = (ArrayList<ImageItem>) data.getSerializableExtra("pics");
                new upLoadImageAsyncTask().execute(1);
            } else {
                // An OK result without data still needs the placeholder put back, because it was
                // removed before launch.
                if (hasEnd) {
                    imageUrlList.add(addStr);
                    myAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == CHOOSE_CAMERA && resultCode == Activity.RESULT_OK) {
            boolean uploading = false;
            try {

                // Only a non-empty file counts as a shot. It is announced to the media scanner,
                // compressed in place by path, then uploaded in camera mode.
                if (tempFile.length() > 0) {
                    noticeRefresh(tempFile);
                    if (tempFile != null) {
                        if (tempFile.length() > 0) {
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            try {

                                imgPath = tempFile.getAbsolutePath();
                                AlbumAndComera.compressForupload(imgPath);
                                if (!StringUtils.isNullOrEmpty(imgPath)) {
                                    uploading = true;
                                    // The task adds the placeholder back itself, so uploading is
                                    // set to keep the code below from adding it twice.
                                    new upLoadImageAsyncTask().execute(0);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        if (hasEnd) {
                            imageUrlList.add(addStr);
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!uploading && hasEnd) {
                imageUrlList.add(addStr);
                myAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (hasEnd) {
                imageUrlList.add(addStr);
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Broadcasts a media-scan request, so the new photo appears in the device gallery.
     */
    private void noticeRefresh(File tempFile) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(tempFile);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    /**
     * Consumes the first back press when there is text or at least one image beyond the add cell,
     * and asks for confirmation instead. Otherwise it returns false and lets the back press
     * proceed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!StringUtils.isNullOrEmpty(et_content.getText().toString()) || imageUrlList.size() > 1) {
                createrDialog(isRepairOrComplaint ? "放弃本次维修申请？" : "放弃本次投诉申请");
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Uploads pictures off the main thread: parameter 1 uploads album selections, 0 uploads the
     * single camera photo. URLs that succeed are collected in uploaded and added to the grid in
     * onPostExecute.
     */
    class upLoadImageAsyncTask extends AsyncTask<Integer, Void, String> {
        boolean isCancel = false;
        private List<String> flag = new ArrayList<>();
        private List<String> uploaded = new ArrayList<>();
        /**
         * Returned as the result; it is set to "上传失败" when the camera upload fails, which triggers
         * a toast.
         */
        String photo_path = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isCancel = false;
            // Pressing back on the progress dialog marks the task cancelled and cancels it;
            // onCancelled then restores the snapshots. Returning false lets the dialog handle the
            // key too.
            myDialog = Utils.showProcessDialog(mContext, "正在上传图片");
            myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        isCancel = true;
                        upLoadImageAsyncTask.this.cancel(true);
                    }
                    return false;
                }
            });
        }


        @Override
        protected String doInBackground(Integer... params) {
            photo_path = "";
            flag.clear();
            // Album mode uploads each checked picture that is not yet loaded, in list order, and
            // skips the rest once isCancel is set.
            if (params[0] == 1) {
                if (pics != null) {
                    for (int i = 0; i < pics.size(); i++) {
                        UtilsLog.log("isCancel", pics.size() + "==>" + i + "   isCancel==>" + isCancel);
                        if (!isCancel) {
                            ImageItem pic = pics.get(i);
                            if (pic.isChecked && !pic.isLoaded) {
                                imgPath = HttpApi.uploadFile(pic.path);
                                // Marked loaded before the result is checked, so a failed picture
                                // is not retried on the next upload.
                                pic.isLoaded = true;
                                if (imgPath != null) {
                                    // Only a response that looks like an image URL is kept.
                                    // Failures post message 100 to mHandler so the toast runs on
                                    // the UI thread; only messages carrying a path produce a
                                    // toast.
                                    if (AlbumAndComera.isImage(imgPath)) {
                                        pic.url = imgPath;
                                        uploaded.add(imgPath);
                                    } else {
                                        Message message = new Message();
                                        message.what = 100;
                                        mHandler.sendMessage(message);
                                    }
                                } else {
                                    Message message = new Message();
                                    message.what = 100;
                                    message.obj = pic.path;
                                    mHandler.sendMessage(message);
                                }
                            }
                        }
                    }
                }
            } else if (params[0] == 0) {
                // Camera mode: imgPath is replaced by the upload response, and only an image-like
                // response is kept.
                if (!StringUtils.isNullOrEmpty(imgPath)) {
                    imgPath = HttpApi.uploadFile(imgPath);

                    if (AlbumAndComera.isImage(imgPath)) {
                        uploaded.add(imgPath);
                    } else {
                        photo_path = "上传失败";
                    }
                } else {
                    photo_path = "上传失败";
                }
            }
            return photo_path;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (myDialog != null)
                myDialog.dismiss();

            if (result.equals("上传失败")) {
                Utils.toast(mContext, "上传失败");
            }
            if (flag.size() != 0) {
                ArrayList<ImageItem> copy_pics = new ArrayList<>();
                copy_pics.addAll(pics);
                for (int j = 0; j < flag.size(); j++) {
                    String path = flag.get(j);
                    for (int i = 0; i < pics.size(); i++) {
                        if (pics.get(i).path.equals(path)) {
                            Utils.toast(mContext, pics.get(i).path + "上传失败");
                            copy_pics.remove(pics.get(i));
                        }
                    }
                }
                pics.clear();
                pics.addAll(copy_pics);
            }

            // Skipped after a cancel. Otherwise it appends the new URLs, then re-adds the add cell
            // if there are fewer than nine entries: 3 existing + 5 new = 8 gets the cell, while 4
            // + 5 = 9 sets hasEnd false and shows no add cell.
            if (!isCancel) {
                imageUrlList.addAll(uploaded);
                if (imageUrlList.size() < 9) {
                    imageUrlList.add(addStr);
                    hasEnd = true;
                } else if (imageUrlList.size() == 9) {
                    hasEnd = false;
                }
                myAdapter.notifyDataSetChanged();
            }

        }

        /**
         * Restores the grid and album state from the snapshots taken before launch, undoing any
         * partial progress.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            isCancel = true;
            imageUrlList.clear();
            imageUrlList.addAll(before_imageUrlList);

            pics.clear();
            pics.addAll(before_pics);
            myAdapter.notifyDataSetChanged();

        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * failure toasts run there rather than on the upload thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (msg.obj != null) {
                    Utils.toast(mContext, msg.obj.toString() + "上传失败");
                }
            }
        }
    };

}
