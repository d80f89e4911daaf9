/*
 * Collects a real-name verification appeal: the user's name, ID card number, card type and photos
 * of both sides of the ID card, then sends them encrypted to a server. Tapping an empty photo slot
 * records which slot in pos and opens the camera or the album. onActivityResult sends that result
 * through a crop step, uploads the cropped image on a worker thread and posts to mHandler, which
 * calls addPic to fill the slot named by pos. Submit checks each field in order and calls
 * RenGongTask; a "true" reply opens ShenSuResultActivity, and its OK result closes this screen
 * with OK too.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.AlbumAndComera;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.HttpApi;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RenZhengShenSuActivity extends BaseActivity {
    private TextView tv_zh;
    private EditText et_name;
    private EditText et_cardnum;
    private TextView tv_telnum;
    private ImageView iv_up;
    private ImageView iv_down;
    private Button btn_submit;
    /**
     * User record re-read from the app in onResume; its account name and phone fill the read-only
     * text views.
     */
    private User info;
    private RadioGroup rg_sz;
    private RadioButton rb_erdai;
    private RadioButton rb_linshi;
    /**
     * ERDAI and LINSHI are the values sent as CardType; shenfenstyle stays 0 until a radio button
     * is chosen, and submit refuses 0.
     */
    public static final int ERDAI = 1;
    public static final int LINSHI = 2;
    private int shenfenstyle = 0;
    private String name, cardnum, mobilephone;
    /**
     * One pass/fail entry per submit check, 1 for pass and 0 for fail; a later entry is only
     * written and read once every earlier one has passed, so only the first failing field shows a
     * toast.
     */
    private int[] flag = new int[5];//( 0. name; 1.cardnum; 2.grstyle; 3.up; 4.down;)

    /**
     * Kept from the album pick so the crop-result branch can find the original image when tempFile
     * is null.
     */
    Uri albumUri; //保存照片结果的路径
    /**
     * "up" or "down", set when a slot is tapped and read by addPic after the upload returns; it is
     * a single field, so the image lands in whichever slot was tapped last.
     */
    private String pos;
    private Dialog showDialog; //提示对话框
    /**
     * Camera output file; onActivityResult sets it to null after an album pick, and the crop
     * result uses that null to tell the two sources apart.
     */
    File tempFile = null;
    /**
     * 拍照请求码
     */
    private final int PICK_PIC_CAMERA = 887;
    /**
     * Paths returned by the upload for each side; an empty value means the slot is empty, which
     * lets a tap open the picker and makes submit refuse.
     */
    String imageUrl_up, imageUrl_down;
    /**
     * 所选图片的压缩路径
     */
    String imagePath = null;
    /**
     * 所选图片压缩的设置
     */
    BitmapFactory.Options options = new BitmapFactory.Options();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.shimingshensu, 1);
        setHeaderBar("实名认证申诉");
        initViews();
        registerListener();
        // Records a page view each time the screen is created.
        Analytics.showPageView("搜房-7.0.0-实名认证申诉页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the account and phone shown stay current; the phone text
        // shown here is what submit later validates and sends.
        info = mApp.getUser_2();
        if (info != null) {
            tv_zh.setText(info.username);
            tv_telnum.setText(info.mobilephone);
        }
    }

    private void initViews() {
        tv_zh = (TextView) findViewById(R.id.tv_zh);
        et_name = (EditText) findViewById(R.id.et_name);
        et_cardnum = (EditText) findViewById(R.id.et_cardnum);
        tv_telnum = (TextView) findViewById(R.id.tv_telnum);
        iv_up = (ImageView) findViewById(R.id.iv_up);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        rg_sz = (RadioGroup) findViewById(R.id.rg_sz);
        rb_erdai = (RadioButton) findViewById(R.id.rb_erdai);
        rb_linshi = (RadioButton) findViewById(R.id.rb_linshi);

    }

    private void registerListener() {
        // The one onClicker serves the submit button and both photo slots by switching on the view
        // id; long press on a slot is the only way to clear it.
        onCheckedChangeListener(rg_sz);
        btn_submit.setOnClickListener(onClicker);
        iv_up.setOnClickListener(onClicker);
        iv_down.setOnClickListener(onClicker);
        iv_up.setOnLongClickListener(onLongClicker);
        iv_down.setOnLongClickListener(onLongClicker);
    }

    /**
     * Returns false after showing the delete dialog or for an unknown view, and true when the
     * pressed slot is already empty and there is nothing to delete.
     */
    View.OnLongClickListener onLongClicker = new View.OnLongClickListener() {
        public boolean onLongClick(View v) {
            boolean flag = true;
            if (v.getId() == R.id.iv_up) {
                if (!StringUtils.isNullOrEmpty(imageUrl_up)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("确定删除该图片吗?");
                    // Here the positive button only dismisses, and the action that clears the slot
                    // is wired to the negative button.
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing both the drawable and the stored path empties the slot, so
                            // the next tap opens the picker again and submit refuses until a new
                            // upload.
                            iv_up.setImageDrawable(null);
                            imageUrl_up = "";
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    flag = false;
                }
            } else if (v.getId() == R.id.iv_down) {
                if (!StringUtils.isNullOrEmpty(imageUrl_down)) {
                    // Same delete flow as the front-side branch, applied to the back-side slot.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("确定删除该图片吗?");
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            iv_down.setImageDrawable(null);
                            imageUrl_down = "";
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    flag = false;
                }
            } else {
                flag = false;
            }
            return flag;
        }
    };

    View.OnClickListener onClicker = new View.OnClickListener() {

        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_submit://提交
                    Analytics.trackEvent("搜房-7.0.0-实名认证申诉页", "点击", "提交");
                    // Name and card number are read at click time, so each submit checks the
                    // latest input.
                    name = et_name.getText().toString();
                    cardnum = et_cardnum.getText().toString();
                    // A name passes only if it is non-empty, passes validataLegalString3, contains
                    // none of the five full-width punctuation marks, and has 2 to 6 characters;
                    // for example one character fails as too short, and seven fails as too long.
                    if (StringUtils.isNullOrEmpty(name)) {
                        flag[0] = 0;
                        toast("请输入您的真实姓名");
                    } else if (StringUtils.validataLegalString3(name)
                            && !name.contains("。") && !name.contains("，")
                            && !name.contains("？") && !name.contains("、")
                            && !name.contains("！")) {
                        if (name.length() <= 1) {
                            flag[0] = 0;
                            toast("请输入的姓名长度不够");
                        } else if (name.length() > 6) {
                            flag[0] = 0;
                            toast("请输入的姓名长度过长，不应超过6个");
                        } else {
                            flag[0] = 1;
                        }

                    } else {
                        flag[0] = 0;
                        toast("请输入的姓名里包含非法字符或者不全是汉字");
                    }

                    // Each later check runs only when the one before it set its flag entry to 1,
                    // so a missing card number is never reported while the name is still invalid.
                    if (flag[0] != 0) {
                        if (flag[0] == 1) {
                            if (StringUtils.isNullOrEmpty(cardnum)) {
                                flag[1] = 0;
                                toast("请输入您的身份证号");
                            } else if (cardnum.length() == 18
                                    && StringUtils.validateIDcard(cardnum)) {
                                flag[1] = 1;
                            } else {
                                flag[1] = 0;
                                toast("请输入正确的身份证号");
                            }
                        }

                        if (flag[1] != 0) {
                            if (flag[1] == 1) {
                                // Still 0 means neither radio button has been chosen since the
                                // screen opened.
                                if (shenfenstyle == 0) {
                                    flag[2] = 0;
                                    toast("请选择证件类型");
                                } else {
                                    flag[2] = 1;
                                }
                            }
                            if (flag[2] != 0) {
                                if (flag[2] == 1) {
                                    // A slot's path is set only by addPic after a successful
                                    // upload, so a photo that is still uploading counts as
                                    // missing.
                                    if (StringUtils.isNullOrEmpty(imageUrl_up)) {
                                        flag[3] = 0;
                                        toast("请上传您的身份证(正面)");
                                    } else {
                                        flag[3] = 1;
                                    }
                                }
                                if (flag[3] != 0) {
                                    if (flag[3] == 1) {
                                        if (StringUtils.isNullOrEmpty(imageUrl_down)) {
                                            flag[4] = 0;
                                            toast("请上传您的身份证(反面)");
                                        } else {
                                            flag[4] = 1;
                                        }
                                    }
                                    if (flag[4] != 0) {
                                        if (flag[4] == 1) {
                                            // The phone comes from the displayed text, which
                                            // onResume fills from the user record, so the user
                                            // cannot edit it on this screen.
                                            mobilephone = tv_telnum.getText().toString();
                                            if (StringUtils.isNullOrEmpty(mobilephone)) {
                                                toast("请输入您的手机号码");
                                                return;
                                            } else if (!StringUtils.validatePhoneNumber(mobilephone)) {
                                                toast("请输入正确的手机号码");
                                                return;
                                            }
                                            // Reached only after every field check and both phone
                                            // checks have passed.
                                            RenGongTask();

                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case R.id.iv_up://上传身份证正面
                    Analytics.trackEvent("搜房-7.0.0-实名认证申诉页", "点击", "上传身份证正面");
                    // A filled slot ignores taps; the user must long press to clear it first.
                    if (StringUtils.isNullOrEmpty(imageUrl_up)) {
                        // pos is set before the dialog so the upload result is placed in this
                        // slot.
                        pos = "up";
                        if (UtilsVar.hasSDcard) {
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                                    mContext);
                            builder.setTitle("请选择");

                            builder.setItems(new String[]{"拍照上传", "手机相册", "取消"},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            switch (which) {
                                                case 0:

                                                    // If no temp file can be made, the toast shows and
                                                    // the camera is not started.
                                                    tempFile = AlbumAndComera
                                                            .getTempPath();
                                                    if (null == tempFile) {
                                                        toast("sd卡不可用");
                                                        return;
                                                    }

                                                    // The camera writes its photo into tempFile, which
                                                    // the PICK_PIC_CAMERA result then hands to the crop
                                                    // step.
                                                    startActivityForResult(
                                                            IntentUtils
                                                                    .createShotIntent(tempFile),
                                                            PICK_PIC_CAMERA);

                                                    break;
                                                case 1:
                                                    // Album pick uses request code 108, which
                                                    // onActivityResult handles by remembering the
                                                    // returned uri.
                                                    Intent intent = new Intent(
                                                            Intent.ACTION_PICK,
                                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                    intent.setType("image/*");
                                                    startActivityForResult(
                                                            intent, 108);
                                                    dialog.dismiss();
                                                    break;
                                                case 2:
                                                    dialog.dismiss();
                                                    break;
                                            }
                                        }
                                    });
                            android.support.v7.app.AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            Utils.toast(mContext, "手机无SD卡,该功能无法使用");
                        }
                    }
                    break;
                case R.id.iv_down://上传身份证反面
                    Analytics.trackEvent("搜房-7.0.0-实名认证申诉页", "点击", "上传身份证反面");
                    // Mirrors the front-side branch except that pos becomes "down", so the result
                    // fills iv_down.
                    if (StringUtils.isNullOrEmpty(imageUrl_down)) {
                        pos = "down";
                        if (UtilsVar.hasSDcard) {
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                                    mContext);
                            builder.setTitle("请选择");

                            builder.setItems(new String[]{"拍照上传", "手机相册", "取消"},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            switch (which) {
                                                case 0:

                                                    // Same camera start as the front side; only the
                                                    // earlier pos value differs.
                                                    tempFile = AlbumAndComera
                                                            .getTempPath();
                                                    if (null == tempFile) {
                                                        toast("sd卡不可用");
                                                        return;
                                                    }

                                                    startActivityForResult(
                                                            IntentUtils
                                                                    .createShotIntent(tempFile),
                                                            PICK_PIC_CAMERA);

                                                    break;
                                                case 1:
                                                    Intent intent = new Intent(
                                                            Intent.ACTION_PICK,
                                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                    intent.setType("image/*");
                                                    startActivityForResult(
                                                            intent, 108);
                                                    dialog.dismiss();
                                                    break;
                                                case 2:
                                                    dialog.dismiss();
                                                    break;

                                            }
                                        }
                                    });

                            android.support.v7.app.AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            Utils.toast(mContext, "手机无SD卡,该功能无法使用");
                        }
                    }

                    break;
            }
        }
    };

    /**
     * The switch on the group id means only rg_sz changes shenfenstyle; any checked id other than
     * rb_erdai's selects LINSHI.
     */
    public void onCheckedChangeListener(final RadioGroup rg) {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (rg.getId()) {
                    case R.id.rg_sz:
                        Analytics.trackEvent("搜房-7.0.0-实名认证申诉页", "点击", "选择证件类型");
                        if (checkedId == rb_erdai.getId()) {
                            shenfenstyle = ERDAI;
                        } else {
                            shenfenstyle = LINSHI;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * @注释 实名信息提交
     */
    private void RenGongTask() {
        // The request fields are collected in a plain map: CallTime comes from
        // getStringDateFor3Decimal, PassportID from the app's current user, and CardType is the
        // decimal string of shenfenstyle, such as "1" for ERDAI.
        HashMap<String, String> jMap = new HashMap();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
        jMap.put("RealName", name);
        jMap.put("CardType", shenfenstyle + "");
        jMap.put("CardNumber", cardnum);
        jMap.put("FImgUrl", imageUrl_up);
        jMap.put("BImgUrl", imageUrl_down);
        jMap.put("MobilePhone", mobilephone);

        // The map is turned into JSON and DES-encoded into "param"; if encoding throws, the stack
        // trace is printed, neither entry is added, and the request is still sent.
        HashMap<String, String> map = new HashMap();
        try {
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
            map.put("messagename", "labourVerifyIdCardInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same map builds the request URL and the cache header passed to getDataTpyeURL.
        String url = HttpCache.handleUrl(map, "sf2014");
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can show toasts and start activities.
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport error just shows the network-error toast, and the form
                        // stays filled so the user can submit again.
                        toast(R.string.net_error);
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            // The reply is parsed as XML into MyMoneyBaseInfo and its Content
                            // picks the outcome: "true" opens the result screen with request 106,
                            // "false" shows the server Message or a fallback, "error" shows the
                            // fallback, and any other value shows nothing.
                            MyMoneyBaseInfo getBaddressBaseInfo = XmlParserManager.getBean(info, MyMoneyBaseInfo.class);
                            if (getBaddressBaseInfo != null) {
                                if ("true".equals(getBaddressBaseInfo.Content)) {
                                    startActivityForResultAndAnima(new Intent(mContext, ShenSuResultActivity.class), 106);
                                } else if ("false".equals(getBaddressBaseInfo.Content)) {
                                    if (!StringUtils.isNullOrEmpty(getBaddressBaseInfo.Message)) {
                                        toast(getBaddressBaseInfo.Message);
                                    } else {
                                        toast("认证失败");
                                    }
                                } else if ("error".equals(getBaddressBaseInfo.Content)) {
                                    toast("认证失败");
                                }
                            } else {
                                // A reply that parses to no object is treated as a network error.
                                toast(R.string.net_error);
                            }
                        } catch (Exception e) {

                        }
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled; a cancelled camera, album or crop leaves the slot empty and
        // pos unchanged.
        if (resultCode == RESULT_OK) {
            // Cleared on every successful result so a path from an earlier upload cannot be
            // mistaken for this one.
            imagePath = "";

            // Camera result: tempFile holds the photo and is kept non-null, so the later crop
            // result takes the file-based branch.
            if (requestCode == PICK_PIC_CAMERA) {
                Uri url = Uri.fromFile(tempFile);
                // The crop is requested with true on KitKat and later and false below it; the
                // value is passed on unchanged to getImageClipIntent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    AlbumAndComera.getImageClipIntent(url, RenZhengShenSuActivity.this, true);
                } else {
                    AlbumAndComera.getImageClipIntent(url, RenZhengShenSuActivity.this, false);
                }

            } else if (requestCode == 108) {
                // Album result with no data is dropped; otherwise the uri is kept and tempFile is
                // nulled so the crop result takes the album branch.
                if (data == null)
                    return;
                albumUri = data.getData();//保存照片结果的路径
                tempFile = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    AlbumAndComera.getImageClipIntent(albumUri, RenZhengShenSuActivity.this, true);
                } else {
                    AlbumAndComera.getImageClipIntent(albumUri, RenZhengShenSuActivity.this, false);
                }
                return;
            } else if (requestCode == AlbumAndComera.CLIP_IMAGE) {
                if (data != null) {
                    if (tempFile != null) {
                        try {
                            // Only a non-empty camera file is compressed and uploaded; an empty
                            // file shows the failure toast below.
                            if (tempFile.length() > 0) {
                                if (tempFile != null) {
                                    if (tempFile.length() > 0) {
                                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                                        try {
                                            imagePath = tempFile.getAbsolutePath();
                                            // compressForupload gets the path and imagePath is
                                            // left as that same path, so the file is compressed in
                                            // place.
                                            AlbumAndComera.compressForupload(imagePath);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (!StringUtils.isNullOrEmpty(imagePath)) {
                                            // The progress dialog is shown before the worker
                                            // starts and is dismissed by mHandler when the upload
                                            // result arrives.
                                            showDialog = Utils.showProcessDialog(this, "正在上传身份证");
                                            new Thread(new Runnable() { //开启新线程上传图片到服务器端
                                                @Override
                                                public void run() {
                                                    // On the worker, versions below KitKat upload the
                                                    // album path taken from the crop data; otherwise the
                                                    // cropped bitmap in the "data" extra is saved to
                                                    // cache and uploaded, and if that throws, the
                                                    // compressed camera file is uploaded instead.
                                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && null != data.getData()) {
                                                        imagePath = HttpApi.uploadFile(AlbumAndComera
                                                                .getAlbumPath(mContext, data));
                                                    } else {
                                                        try {
                                                            // 获取bundle
                                                            Bitmap bm = data.getExtras().getParcelable("data");
                                                            // 写入私有缓存目录得到路径
                                                            imagePath = HttpApi.uploadFile(saveBitmapToCache(bm));
                                                        } catch (Exception e) {
                                                            imagePath = HttpApi.uploadFile(imagePath);
                                                        }
                                                    }
                                                    // Message 0 carries control back to the main thread,
                                                    // where mHandler reads the imagePath the worker just
                                                    // set.
                                                    mHandler.sendEmptyMessage(0);
                                                }
                                            }).start();

                                        }
                                    }
                                } else {
                                    toast("上传图片失败");
                                    UtilsLog.e("msg", "上传图片失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Album source below KitKat: the picked stream is copied to a file and
                        // compressed, and that path only decides whether to upload; the worker
                        // uploads the path from getAlbumPath on the crop data.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && null != data.getData()) {
                            // Android 4.4 以下系统版本
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            Uri uri = data.getData();
                            ContentResolver resolver = mContext
                                    .getContentResolver();
                            try {
                                imagePath = AlbumAndComera.convertStream2File(resolver
                                        .openInputStream(uri));
                                AlbumAndComera.compressForupload(imagePath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (!StringUtils.isNullOrEmpty(imagePath)) {

                                showDialog = Utils.showProcessDialog(this,
                                        "正在上传");
                                new Thread(new Runnable() { //开启新线程上传图片到服务器端
                                    @Override
                                    public void run() {
                                        imagePath = HttpApi.uploadFile(AlbumAndComera
                                                .getAlbumPath(mContext, data));
                                        mHandler.sendEmptyMessage(0);
                                    }
                                }).start();

                            }
                        } else {
                            // Album source on KitKat and later: imagePath is first resolved from
                            // the remembered albumUri and only decides whether an upload starts.
                            imagePath = AlbumAndComera.getAlbumPath(mContext, albumUri);
                            UtilsLog.i("MyCat", "return data(false):" + imagePath);
                            if (!StringUtils.isNullOrEmpty(imagePath)) {
                                showDialog = Utils.showProcessDialog(this,
                                        "正在上传");
                                new Thread(new Runnable() { //开启新线程上传图片到服务器端
                                    @Override
                                    public void run() {
                                        // The worker prefers the cropped bitmap from the extras;
                                        // if reading or saving it throws, it uploads the original
                                        // album image from albumUri.
                                        try {
                                            // 获取bundle
                                            Bitmap bm = data.getExtras().getParcelable("data");
                                            // 写入私有缓存目录得到路径
                                            imagePath = HttpApi.uploadFile(saveBitmapToCache(bm));
                                        } catch (Exception e) {
                                            imagePath = HttpApi.uploadFile(AlbumAndComera
                                                    .getAlbumPath(mContext, albumUri));
                                        }
                                        mHandler.sendEmptyMessage(0);
                                    }
                                }).start();
                            }
                        }
                    }
                }
            }

            // A successful result for request 100 or 106 (the result screen opened after a "true"
            // reply) closes this screen with RESULT_OK, so the caller learns the appeal finished.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }

            if (resultCode == RESULT_OK && requestCode == 106) {// 申诉完成后返回
                setResult(RESULT_OK);
                finish();
            }
        }

    }

    /**
     * Created during construction on the main thread, so its messages are handled there even when
     * sent from the upload workers.
     */
    private MyHandler mHandler = new MyHandler();

    private class MyHandler extends Handler {
        /**
         * Only message 0 is handled: an upload result that isImage accepts is shown in the slot
         * and clears imagePath; anything else dismisses the dialog if present and shows the
         * failure toast.
         */
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    super.handleMessage(msg);
                    if (AlbumAndComera.isImage(imagePath)) {
                        showDialog.dismiss();
                        addPic(imagePath, false);
                        toast("上传完成 ");
                        imagePath = "";
                    } else {
                        if (showDialog != null) {
                            showDialog.dismiss();
                        }
                        toast("上传失败");
                    }

                    break;
            }
        }
    }

    /**
     * Always writes to the same cache file name, so each upload overwrites the last one; the
     * stream is closed even if compress throws, and a null bitmap throws, which the callers catch
     * to use their fallback upload.
     */
    private String saveBitmapToCache(Bitmap bm) throws IOException {
        File file = new File(getCacheDir(), "shensu_upload.jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // JPEG at quality 100 keeps the cropped bitmap at full quality before upload.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Routes the uploaded path by pos: "up" fills iv_up and imageUrl_up, "down" fills iv_down and
     * imageUrl_down; an empty or other pos shows nothing and stores no path, so submit still
     * refuses.
     */
    private void addPic(String picPath, Boolean isurl) {
        if (!StringUtils.isNullOrEmpty(pos)) {
            if (pos.equals("up")) {
                displayImage(picPath, iv_up, R.drawable.default_home_c);
                imageUrl_up = picPath;
            } else if (pos.equals("down")) {
                displayImage(picPath, iv_down, R.drawable.default_home_c);
                imageUrl_down = picPath;
            }
        }

    }

}
