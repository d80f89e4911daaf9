/*
 * Lets the user write a diary entry with text, a decoration stage, a label, a date and a grid of
 * pictures, and posts it either as a new entry or as an edit of an existing one, depending on the
 * "type" extra. Stage and label come back from SelectStageActivity and SelectLabelActivity through
 * onActivityResult. Pictures come from the camera or from SelectPicsActivity, are uploaded by
 * upLoadImageAsyncTask, and their returned URLs are appended to imageUrlList, which MyAdapter
 * draws one cell per entry. imageUrlList ends with the "myAdd" sentinel while hasAddIcon is true;
 * the sentinel is taken off before picking and put back after, so uploaded URLs land before it.
 * Publishing runs check(), then a POSTDIARY message to mHandler, then postDiary(), which sends all
 * fields and getUrls()'s comma-joined list in one POST.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.DocumentaryNodeBeenEntity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.NewDiaryResult;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.AlbumAndComera;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.HttpApi;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.wheel.DateDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 发表日记和编辑日记
 */
@SuppressWarnings("deprecation")
public class NewOrEditDiaryActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
    private MyGridView gv_img;
    private EditText et_diarycontent;
    private RelativeLayout rl_decoration_stage, rl_decoration_label, rl_decoration_date;
    private TextView tv_stagename, tv_labelname, tv_date, tv_cancel, tv_ok, tv_cancel_content;
    /**
     * Entry being edited, read from the "dnbe" extra only when type is neither "0" nor "1";
     * initContent and postDiary read it only for type "2", and postDiary needs it non-null then.
     */
    private DocumentaryNodeBeenEntity documentaryNodeBeenEntity;
    private Dialog dialog;
    private Button btn_right1;
    private MyAdapter myAdapter;
    /**
     * Handler message code for publishing; it shares the value 12 with SELECTSTAGE, but one is a
     * Message.what and the other a request code, so they never meet.
     */
    private static final int POSTDIARY = 12;
    /**
     * type picks the mode ("0" create, "1" continue, "2" edit), baseid is sent only for non-edit
     * posts, and indetailpage decides whether success sets a result or sends a broadcast.
     */
    private String type, baseid, indetailpage;
    private int SELECTSTAGE = 12;
    private final static int SELECTLABEL = 13;
    /**
     * Selected stage and label: the ids are what check() requires and postDiary sends, while the
     * names only fill the text views.
     */
    String nodestagename;
    String nodelabelname;
    String nodestageid;
    String nodelabelid;
    /**
     * Sent as publishTime; starts as today in yyyy-MM-dd and, after the date dialog, holds
     * year-month-day followed by four spaces.
     */
    String createDate;
    private String diaryContent;
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mTime;
    public static final int CHOOSE_CAMERA = 10;
    public static final int CHOOSE_ALBUM = 40;
    // 拍照传递文件
    private File tempFile = null;
    /**
     * Grid data: uploaded image URLs in display order, plus addStr as the last entry whenever
     * hasAddIcon is true.
     */
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * Snapshot of imageUrlList taken just before picking, with the sentinel still in; onCancelled
     * restores it.
     */
    private List<String> before_imageUrlList = new ArrayList<>();
    /**
     * True while imageUrlList ends with the sentinel; getUrls, onItemClick and the sentinel
     * restore paths all rely on this pairing.
     */
    private boolean hasAddIcon = true;
    /**
     * Picked album items handed to and returned from SelectPicsActivity; after upload each item's
     * url links it to an imageUrlList entry so deleting a cell can drop it here too.
     */
    private ArrayList<ImageItem> pics = new ArrayList<ImageItem>();
    /**
     * Snapshot of pics taken only when the album option is chosen, restored by onCancelled.
     */
    private ArrayList<ImageItem> before_pics = new ArrayList<ImageItem>();
    private BitmapFactory.Options options = new BitmapFactory.Options();
    /**
     * Reused buffer for the date string built in the date dialog callback.
     */
    private StringBuffer sbf = new StringBuffer();
    /**
     * Shared between the camera path and the upload task: first the captured file's local path,
     * then the URL returned by the upload.
     */
    private String imgPath = null;
    /**
     * Sentinel entry marking the "add picture" cell; compared with equals, so a real URL with the
     * same text would be drawn as the add cell.
     */
    private String addStr = "myAdd";
    /**
     * Image URLs split from the edited entry; filled by extractPics.
     */
    private String[] imgs;//加载图片集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initView and initContent so the mode is known when the form
        // is filled.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_new_or_edit_diary, 1);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        baseid = intent.getStringExtra("baseid");
        indetailpage = intent.getStringExtra("indetailpage");
        // initView must run before initContent, since initContent writes into the views and into
        // the imageUrlList that initView seeds.
        initView();
        initListener();
        String title = "";
        if ("0".equals(type.trim())) {
            title = "创建日记";
        } else if ("1".equals(type.trim())) {
            title = "续写日记";
        } else {
            title = "编辑日记";
            documentaryNodeBeenEntity = (DocumentaryNodeBeenEntity) intent.getSerializableExtra("dnbe");
        }
        // Only "2" loads stored content; a type other than "0", "1" or "2" gets the edit title but
        // an empty form.
        if ("2".equals(type)) {
            initContent();
        }
        setHeaderBar(title, "发布");
    }

    private void initView() {
        baseLayout.btn_back.setVisibility(View.VISIBLE);
        btn_right1 = baseLayout.btn_right1;
        btn_right1.setTextColor(getResources().getColor(R.color.color_ff9900));
        btn_right1.setTextSize(16);

        et_diarycontent = (EditText) findViewById(R.id.et_diarycontent);
        rl_decoration_stage = (RelativeLayout) findViewById(R.id.rl_decoration_stage);
        tv_stagename = (TextView) findViewById(R.id.tv_stagename);
        rl_decoration_label = (RelativeLayout) findViewById(R.id.rl_decoration_label);
        tv_labelname = (TextView) findViewById(R.id.tv_labelname);
        rl_decoration_date = (RelativeLayout) findViewById(R.id.rl_decoration_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        createDate = getCurrentDate();
        tv_date.setText(createDate);
        gv_img = (MyGridView) findViewById(R.id.gv_img);
        // A new form starts with just the add cell, matching hasAddIcon's initial true.
        imageUrlList.add(addStr);
        myAdapter = new MyAdapter();
        gv_img.setAdapter(myAdapter);
    }

    /**
     * Copies the entity's text, stage and label into the fields and views, so an edit posts them
     * unchanged unless the user picks others; with no entity it leaves the blank form.
     */
    private void initContent() {
        if (documentaryNodeBeenEntity != null) {
            diaryContent = documentaryNodeBeenEntity.documentarycontent;
            et_diarycontent.setText(diaryContent);
            nodestagename = documentaryNodeBeenEntity.nodestagename;
            nodelabelname = documentaryNodeBeenEntity.nodename;
            nodestageid = documentaryNodeBeenEntity.nodestageid;
            nodelabelid = documentaryNodeBeenEntity.nodeid;
            tv_stagename.setText(nodestagename);
            tv_labelname.setText(nodelabelname);
            extractPics();
        }
    }

    /**
     * 从实体中获取图片,并展示
     */
    private void extractPics() {
        // Drops the sentinel put in by initView so the stored URLs come first.
        imageUrlList.clear();
        if (!StringUtils.isNullOrEmpty(documentaryNodeBeenEntity.imgs)) {
            // A value like "u1,u2" gives two entries; an empty or null imgs leaves the list empty
            // before the sentinel step.
            imgs = documentaryNodeBeenEntity.imgs.split(",");
            for (String img : imgs) {
                imageUrlList.add(img);
            }
        }
        // Three URLs give size 3, so the sentinel is added and four cells show; nine URLs skip the
        // sentinel and the grid is full.
        if (imageUrlList.size() < 9) {
            imageUrlList.add(addStr);
            hasAddIcon = true;
        } else {
            hasAddIcon = false;
        }
    }

    private void initListener() {
        gv_img.setOnItemClickListener(this);
        rl_decoration_stage.setOnClickListener(this);
        rl_decoration_label.setOnClickListener(this);
        rl_decoration_date.setOnClickListener(this);
        baseLayout.btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back asks for confirmation; only the dialog's OK finishes the activity.
                CreatAlertDialog("您还没有保存当前编辑内容，\n  确认要退出吗？");
            }
        });
        btn_right1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read at click time so check() and postDiary see the current text.
                diaryContent = et_diarycontent.getText().toString();

                if (check()) {
                    // Publishing goes through mHandler, so postDiary runs when the handler's
                    // looper handles POSTDIARY rather than inside this click.
                    Message postMsg = mHandler.obtainMessage(POSTDIARY);
                    mHandler.sendMessage(postMsg);
                }
            }
        });
    }

    /**
     * Builds the request from the fields as they are now, posts it on an io thread and handles the
     * reply on the main thread.
     */
    private void postDiary() {
        HashMap<String, String> map = new HashMap<>();
        map.put("publishTime", StringUtils.isNullOrEmpty(createDate) ? "" : createDate);
        // Edit mode calls the edit method; create and continue both call the add method, with
        // messagename mirroring method.
        map.put("method", "2".equals(type) ? "EditFollowUpBySolvivoID" : "AddFollowUpBySolvivoID");
        map.put("messagename", "2".equals(type) ? "EditFollowUpBySolvivoID" : "AddFollowUpBySolvivoID");
        map.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
        map.put("soufunname", SolvivoApp.getSelf().getUser_2().username);
        map.put("dataformat", "json");
        map.put("summary", diaryContent);
        // A new or continued entry is tied to baseid, an edit to the entity's id; each side sends
        // an empty string for the other key.
        map.put("baseid", "2".equals(type.trim()) ? "" : baseid);
        map.put("id", "2".equals(type.trim()) ? documentaryNodeBeenEntity.id : "");
        map.put("stageid", nodestageid);
        map.put("nodeid", nodelabelid);
        // getUrls leaves out the sentinel, so ["a","b","myAdd"] gives "a,b".
        StringBuffer imgUrls = getUrls();
        if (!StringUtils.isNullOrEmpty(imgUrls.toString())) {
            map.put("imgs", imgUrls.toString());
        } else {
            map.put("imgs", "");
        }
        map.put("version", "v3.4.0");
        // Observing on the main thread lets onNext call toast, setResult and finish directly.
        RetrofitManager.builder().getApiInterface().PostStringRequest(RetrofitManager.buildPOSTDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toast("提交失败，请重试!");
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty reply shows nothing and leaves the form open; only result "1"
                        // counts as success.
                        if (!StringUtils.isNullOrEmpty(s)) {
                            NewDiaryResult result = new Gson().fromJson(s, NewDiaryResult.class);
                            if (result != null) {
                                if ("1".equals(result.result)) {
                                    // Opened from a detail page, the caller just gets RESULT_OK;
                                    // otherwise the new baseid from the reply is broadcast with
                                    // action "newDairyCreat" for other screens to pick up.
                                    if ("indetailpage".equals(indetailpage)) {
                                        setResult(RESULT_OK);
                                    } else {
                                        baseid = result.baseid;
                                        Intent intent = new Intent();
                                        intent.putExtra("baseid", baseid);
                                        intent.setAction("newDairyCreat");
                                        sendBroadcast(intent);
                                    }
                                    finish();
                                    toast("您的日记已进入审核,请耐心等待!");
                                } else
                                    toast("提交失败，请重试!");
                            } else
                                toast("提交失败，请重试!");
                        }
                    }
                });
    }

    /**
     * Confirmation dialog: OK finishes the activity without saving, cancel closes only the dialog.
     */
    private void CreatAlertDialog(String content) {
        View myView = LayoutInflater.from(NewOrEditDiaryActivity.this).inflate(R.layout.activity_alertdialog_cancel, null);
        tv_cancel_content = (TextView) myView.findViewById(R.id.tv_cancel_content);
        tv_cancel_content.setText(content);
        tv_ok = (TextView) myView.findViewById(R.id.ok);
        tv_cancel = (TextView) myView.findViewById(R.id.cancel);
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Kept in the field so the cancel listener can dismiss it; each call builds and shows a
        // fresh dialog.
        dialog = new Dialog(mContext, R.style.newdairy_dialog_cancle_style);
        dialog.setContentView(myView);
        dialog.show();
    }

    /**
     * Created with the activity on the main thread, so it binds to the main looper; the upload
     * task posts what 100 from its background thread so the failure toast shows on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                Utils.toast(mContext, msg.obj.toString() + "上传失败");
            } else if (msg.what == POSTDIARY) {
                postDiary();
            }
        }
    };

    /**
     * Checks in order and toasts only the first failure: text under ten non-blank-edge characters
     * (e.g. "hello" is 5), then missing stage id, then missing label id.
     */
    private boolean check() {
        boolean flag = false;
        if (diaryContent.trim().length() < 10) {
            toast("输入内容不足十字哦");
        } else if (StringUtils.isNullOrEmpty(nodestageid)) {
            toast("您还未选择装修阶段");
        } else if (StringUtils.isNullOrEmpty(nodelabelid)) {
            toast("您还未选择装修标签");
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public void onClick(View v) {
        // Runs BaseActivity's handler first, then the form's own rows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_decoration_stage:// 装修阶段
                Intent selStage = new Intent();
                selStage.setClass(this, SelectStageActivity.class);
                // The current stage id goes along so the picker can start from it; the reply comes
                // back under SELECTSTAGE.
                selStage.putExtra("stageId", nodestageid);
                startActivityForResult(selStage, SELECTSTAGE);
                break;
            case R.id.rl_decoration_label:
                // The label picker is given a stage id, so it can only open after a stage is
                // chosen.
                if (StringUtils.isNullOrEmpty(nodestageid)) {
                    Utils.toast(this, "请先选择装修阶段");
                } else {
                    Intent selLabel = new Intent(this, SelectLabelActivity.class);
                    selLabel.putExtra("stageid", nodestageid);
                    selLabel.putExtra("labelid", nodelabelid);
                    startActivityForResult(selLabel, SELECTLABEL);
                }
                break;
            case R.id.rl_decoration_date:// 装修日期
                getDate();
                break;
            default:
                break;
        }
    }

    /**
     * Bottom sheet offering camera or album; its width is the screen less 30dp, e.g. density 2 on
     * a 1080px screen gives 1020px.
     */
    private void addPicDialog() {
        float dimension = getResources().getDisplayMetrics().density;
        int width = getResources().getDisplayMetrics().widthPixels;
        final Dialog dialog = new Dialog(NewOrEditDiaryActivity.this, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(NewOrEditDiaryActivity.this).inflate(R.layout.jiaju_add_pic_dialogs, null);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
        TextView title_dialog = (TextView) view.findViewById(R.id.title_dialog);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int) (width - 30 * dimension);
        dialog.setContentView(view, layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        dialog.show();

        tv_camera.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no temp file the toast shows and imageUrlList is left as it was, sentinel
                // included.
                tempFile = AlbumAndComera.getTempPath();
                if (tempFile == null) {
                    toast("SD卡不可用");
                } else {
                    // Snapshot taken before the sentinel is removed, so a cancelled upload
                    // restores the grid as it was.
                    before_imageUrlList.clear();
                    before_imageUrlList.addAll(imageUrlList);
                    // The sentinel is taken off while picking, so that uploaded URLs are appended
                    // after the real images. It is put back when the camera permission is refused,
                    // when picking is cancelled or when the upload finishes.
                    if (hasAddIcon) {//在这里删除添加的图片集合
                        imageUrlList.remove(imageUrlList.size() - 1);
                    }
                    // The permission result comes back asynchronously; on refusal the sentinel is
                    // put back here because no result will reach onActivityResult.
                    new RxPermissions(NewOrEditDiaryActivity.this)
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        startActivityForResult(IntentUtils.createShotIntent(tempFile), CHOOSE_CAMERA);
                                        dialog.dismiss();
                                    } else {
                                        Utils.toast(NewOrEditDiaryActivity.this, getString(R.string.RequestPermission, "拍照"));
                                        if (hasAddIcon) {
                                            imageUrlList.add(addStr);
                                            myAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                }
            }
        });
        tv_album.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The album path snapshots both lists, so onCancelled can undo URL and pick
                // changes together.
                before_imageUrlList.clear();
                before_imageUrlList.addAll(imageUrlList);
                before_pics.clear();
                before_pics.addAll(pics);
                if (hasAddIcon) {//在这里删除添加的图片集合
                    imageUrlList.remove(imageUrlList.size() - 1);
                }
                // After the sentinel is removed, PICS_NUM is the count of real images: four images
                // plus sentinel send 4.
                startActivityForResult(new Intent().setClass(mContext, SelectPicsActivity.class).
                        putExtra("pics", pics).putExtra("PIC_NUM", 9).
                        putExtra("PICS_NUM", imageUrlList.size()), CHOOSE_ALBUM);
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
     * One grid cell per imageUrlList entry, sentinel included, so counts and positions match the
     * list exactly.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageUrlList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageUrlList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHoler viewHoler;
            if (convertView == null) {
                viewHoler = new ViewHoler();
                convertView = LayoutInflater.from(NewOrEditDiaryActivity.this).inflate(R.layout.mygridview_item, null);
                viewHoler.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
                viewHoler.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();
            }
            // Recycled cells keep their old visibility, so the delete icon is reset before
            // deciding per entry.
            viewHoler.iv_delete.setVisibility(View.GONE);
            // The sentinel cell shows the add drawable and never a delete icon.
            if (imageUrlList.get(position).equals(addStr)) {
                GlideUtils.loadImageView(mContext.getApplicationContext(), R.drawable.addpicnew, viewHoler.iv_photo);
                viewHoler.iv_delete.setVisibility(View.GONE);
            } else {
                GlideUtils.loadImageView(mContext.getApplicationContext(), imageUrlList.get(position).trim(), viewHoler.iv_photo, R.drawable.default_home_c);
                viewHoler.iv_delete.setVisibility(View.VISIBLE);
                // The listener captures this cell's position and is replaced on each getView, so
                // it acts on the entry currently at that position.
                viewHoler.iv_delete.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Drops the pics item whose url matches this cell, so the list next handed
                        // to SelectPicsActivity no longer holds it.
                        for (int i = 0; i < pics.size(); i++) {
                            if (imageUrlList.get(position).equals(pics.get(i).url)) {
                                pics.remove(i);
                            }
                        }
                        imageUrlList.remove(position);
                        // A full grid has no sentinel; removing one image frees a slot, so nine
                        // images become eight plus the add cell.
                        if (!hasAddIcon) {
                            imageUrlList.add(addStr);
                            hasAddIcon = true;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        class ViewHoler {
            ImageView iv_photo;
            ImageView iv_delete;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only the last cell while it is the sentinel opens the picker; taps on images do nothing.
        if (hasAddIcon && position == imageUrlList.size() - 1) {
            addPicDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stage and label replies are handled before the picture codes; each branch needs
        // RESULT_OK except the final cancel branch.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECTSTAGE && resultCode == RESULT_OK) {
            String stageid = data.getStringExtra("stageid");
            String stagename = data.getStringExtra("stagename");

            // With no stage yet, an empty reply clears both labels' text, and a real one becomes
            // the stage.
            if (StringUtils.isNullOrEmpty(nodestageid)) {//如果阶段为空，而编辑了阶段--要判断是否为空
                if (StringUtils.isNullOrEmpty(stageid)) {
                    tv_stagename.setText("");
                    tv_labelname.setText("");
                } else {
                    tv_stagename.setText(stagename);
                    nodestageid = stageid;
                    nodestagename = stagename;
                    tv_stagename.setText(stagename);
                }
            } else {
                // With a stage already set, an empty reply keeps it; a different id replaces it
                // and clears the label, since labels are chosen per stage; the same id changes
                // nothing.
                if (!StringUtils.isNullOrEmpty(stageid)) {
                    if (!stageid.trim().equals(nodestageid.trim())) {//如果阶段没改变，不用改标签，否则改变
                        nodestageid = stageid;
                        nodestagename = stagename;
                        tv_stagename.setText(stagename);
                        nodelabelid = "";
                        nodelabelname = "";
                        tv_labelname.setText("");
                    }
                }
            }
        } else if (requestCode == SELECTLABEL && resultCode == RESULT_OK) {//选择标签

            String labelid = data.getStringExtra("labelid");
            String labelname = data.getStringExtra("labelname");
            // Same pattern as the stage: an empty reply keeps any current label, and a different
            // id replaces it.
            if (StringUtils.isNullOrEmpty(nodelabelid)) {
                if (StringUtils.isNullOrEmpty(labelid)) {
                    tv_labelname.setText("");
                } else {
                    nodelabelid = labelid;
                    nodelabelname = labelname;
                    tv_labelname.setText(labelname);
                }
            } else {
                if (!StringUtils.isNullOrEmpty(labelid)) {
                    if (!labelid.equals(nodelabelid)) {
                        nodelabelid = labelid;
                        nodelabelname = labelname;
                        tv_labelname.setText(labelname);
                    }
                }
            }

        } else if (requestCode == CHOOSE_ALBUM && resultCode == RESULT_OK) {
            if (data != null) {
                // The returned list replaces pics; the mode-1 upload then sends only items that
                // are checked and not yet loaded.
                pics = (ArrayList<ImageItem>) data.getSerializableExtra("pics");
                new upLoadImageAsyncTask().execute(1);
            } else {
                // An OK with no data uploads nothing, so the sentinel removed before picking is
                // put back here.
                if (hasAddIcon) {
                    imageUrlList.add(addStr);
                    myAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == CHOOSE_CAMERA && resultCode == RESULT_OK) {
            try {
                // Only a captured file with content is scanned, compressed and uploaded.
                if (tempFile.length() > 0) {
                    // Announces the new photo to the media scanner so it shows in the gallery.
                    noticeRefresh(tempFile);
                    if (tempFile != null) {
                        if (tempFile.length() > 0) {
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            try {
                                // imgPath holds the local file path until the mode-0 upload
                                // replaces it with the returned URL.
                                imgPath = tempFile.getAbsolutePath();
                                // 照片压缩
                                AlbumAndComera.compressForupload(imgPath);
                                if (!StringUtils.isNullOrEmpty(imgPath)) {
                                    // Mode 0 uploads the single camera file held in imgPath.
                                    new upLoadImageAsyncTask().execute(0);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (hasAddIcon) {
                            imageUrlList.add(addStr);
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ((requestCode == CHOOSE_CAMERA || requestCode == CHOOSE_ALBUM) && resultCode == RESULT_CANCELED) {
            if (hasAddIcon) {
                imageUrlList.add(addStr);
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Joins image URLs with commas, leaving out the last entry when it is the sentinel:
     * ["a","myAdd"] gives "a", and a full list of nine gives all nine joined; an empty list gives
     * "".
     */
    private StringBuffer getUrls() {
        StringBuffer imgUrls = new StringBuffer();
        if (hasAddIcon) {
            if (imageUrlList != null && imageUrlList.size() != 0) {
                for (int i = 0; i < imageUrlList.size() - 1; i++) {
                    imgUrls.append(imageUrlList.get(i));
                    if (imageUrlList.size() - 2 != i) {
                        imgUrls.append(",");
                    }
                }
            }
        } else {
            if (imageUrlList != null && imageUrlList.size() != 0) {
                for (int i = 0; i < imageUrlList.size(); i++) {
                    imgUrls.append(imageUrlList.get(i));
                    if (imageUrlList.size() - 1 != i) {
                        imgUrls.append(",");
                    }
                }
            }
        }
        return imgUrls;
    }

    /**
     * Today in yyyy-MM-dd, from the device's default calendar and time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(c.getTime());
    }

    /**
     * Splits a date string by a separator into a five-slot int array, leaving unused slots 0;
     * "1-2-3" with "-" gives {1,2,3,0,0}, and a part that is not an integer throws
     * NumberFormatException.
     */
    public static int[] getYMDArray(String datetime, String splite) {
        int[] date = {0, 0, 0, 0, 0};

        if (datetime != null && datetime.length() > 0) {
            int poistion = 0;
            String[] dates = datetime.split(splite);
            for (String temp : dates) {
                date[poistion] = Integer.valueOf(temp);
                poistion++;
            }

        }

        return date;
    }

    /**
     * 时间选择dialog
     */
    public void getDate() {
        // Screen size is passed to DateDialog for its layout.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The dialog always opens on today, not on a date picked earlier.
        int[] date = getYMDArray(getCurrentDate(), "-");
        // 弹出时间选择对话框
        DateDialog.PriorityListener dl = new DateDialog.PriorityListener() {
            public void refreshPriorityUI(String year, String month,
                                          String day, DateDialog.CallBack back) {

                // Empties the shared buffer so each pick replaces the previous string rather than
                // appending to it.
                if (!StringUtils.isNullOrEmpty(sbf.toString())) {
                    sbf.delete(0, sbf.length());
                }
                mYear = year;
                mMonth = month;
                mDay = day;
                // Builds year-month-day plus four spaces; that same string is shown and sent as
                // publishTime.
                sbf.append(year + "-").append(month + "-").append(day + "    ");
                tv_date.setText(sbf.toString());
                createDate = sbf.toString();

            }
        };

        DateDialog dateDiolog = new DateDialog(this, dl,
                new DateDialog.CallBack() {

                    @Override
                    public void tranData(String time) {
                    }
                },
                date[0], date[1], date[2], width, height, "选择日期",
                1);

        Window window = dateDiolog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        dateDiolog.setCancelable(true);
        dateDiolog.show();
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the captured photo's file URI.
     */
    private void noticeRefresh(File tempFile) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(tempFile);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    /**
     * Progress dialog shared with upLoadImageAsyncTask so onPostExecute can dismiss it.
     */
    private Dialog myDialog;

    @SuppressWarnings("unused")
    class upLoadImageAsyncTask extends AsyncTask<Integer, Void, String> {
        /**
         * Set when the user presses back on the progress dialog; the album loop checks it before
         * each item.
         */
        boolean isCancel = false;
        private List<String> flag = new ArrayList<String>();
        String photo_path = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isCancel = false;
            myDialog = Utils.showProcessDialog(mContext, "正在上传图片");
            // Back pressed on the progress dialog cancels the task, which then ends in onCancelled
            // instead of onPostExecute.
            myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {
                    if (i == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        isCancel = true;
                        upLoadImageAsyncTask.this.cancel(true);
                    }
                    return false;
                }
            });

        }

        @Override
        protected String doInBackground(Integer... params) {
            // Cleared on each run so an earlier failure marker does not carry over.
            photo_path = "";
            flag.clear();
            if (params[0] == 1) {
                if (pics != null) {
                    for (int i = 0; i < pics.size(); i++) {
                        UtilsLog.log("isCancel", pics.size() + "==>" + i + "   isCancel==>" + isCancel);
                        if (!isCancel) {
                            ImageItem p = pics.get(i);
                            // Each item is marked loaded whether or not its upload worked, so a
                            // later run skips it.
                            if (p.isChecked && !p.isLoaded) {
                                imgPath = HttpApi.uploadFile(p.path);
                                p.isLoaded = true;
                                // A returned path that AlbumAndComera.isImage accepts is kept as
                                // the item's url and appended to the grid; any other result sends
                                // a what 100 message carrying the local path.
                                if (imgPath != null) {
                                    if (AlbumAndComera.isImage(imgPath)) {
                                        p.url = imgPath;
                                        imageUrlList.add(imgPath);
                                    } else {
                                        Message message = new Message();
                                        message.what = 100;
                                        message.obj = p.path;
                                        mHandler.sendMessage(message);
                                    }
                                } else {
                                    Message message = new Message();
                                    message.what = 100;
                                    message.obj = p.path;
                                    mHandler.sendMessage(message);
                                }
                            }
                        }
                    }
                }
            } else if (params[0] == 0) {
                // Camera mode replaces the local imgPath with the returned URL and appends it if
                // it is an image; otherwise it returns the failure text for onPostExecute to
                // toast.
                if (!StringUtils.isNullOrEmpty(imgPath)) {
                    imgPath = HttpApi.uploadFile(imgPath);
                    if (AlbumAndComera.isImage(imgPath)) {
                        imageUrlList.add(imgPath);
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
            // Runs on the main thread after a completed run, dismissing the progress dialog first.
            if (myDialog != null) {
                myDialog.dismiss();
            }
            // Only camera mode returns the failure text; album failures were already toasted
            // through mHandler.
            if (result.equals("上传失败")) {
                Utils.toast(mContext, "上传失败");
            }
            if (flag.size() != 0) {
                ArrayList<ImageItem> copy_pics = new ArrayList<ImageItem>();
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
            // Adds the sentinel back when there is room: five images become six cells, exactly
            // nine leave the grid full with hasAddIcon false.
            if (!isCancel) {
                if (imageUrlList.size() < 9) {
                    imageUrlList.add(addStr);
                    hasAddIcon = true;
                } else if (imageUrlList.size() == 9) {
                    hasAddIcon = false;
                }
                myAdapter.notifyDataSetChanged();
            }
        }
        /**
         * Rolls the grid and picks back to the snapshots taken before picking, discarding URLs the
         * loop had already appended.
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

}
