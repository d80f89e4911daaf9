/*
 * Shows an electronic contract fetched from the server in a WebView and, in signing mode, lets the
 * user draw signatures for keyword placeholders through SignatureAPI. getWapView fetches the
 * contract, and init either renders it read-only or calls intApi. intApi registers the HTML as a
 * template, adds one image data object and one signature object per keyword, and exposes
 * SignatureByKey to page JavaScript. Each drawn signature is uploaded, and refreshContractcontent
 * swaps it into the HTML and records it in the signed maps. The header button runs SubmitTask,
 * which adds the proof image, writes and uploads the signed datagram, and then reports success to
 * a second endpoint.
 */
package com.solvivo.decoration.app.mvp.order.econtract.signature.activity;

import Decoder.BASE64Encoder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.org.bjca.anysign.android.R2.api.DataObj;
import cn.org.bjca.anysign.android.R2.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.R2.api.SignRule;
import cn.org.bjca.anysign.android.R2.api.SignatureAPI;
import cn.org.bjca.anysign.android.R2.api.SignatureObj;
import cn.org.bjca.anysign.android.R2.api.Signer;
import cn.org.bjca.anysign.android.R2.api.exceptions.BadFormatException;
import cn.org.bjca.anysign.android.R2.api.exceptions.WrongContextIdException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo.BaseResult;
import com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo.MultContractDetailInfo;
import com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo.ResultInfo;
import com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo.Signaturelist;
import com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo.UploadSignImgInfo;
import com.solvivo.decoration.app.mvp.order.econtract.signature.utils.BitmapUtil;
import com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils;
import com.solvivo.decoration.app.mvp.order.econtract.signature.utils.UploadImageService;
import com.solvivo.decoration.app.net.NewHttpApi;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One activity instance owns all the shared state below: the keyword maps, the working HTML in
 * contractcontent, the SignatureAPI and the downloaded proof bitmap. They are read and written
 * from UI callbacks, network observers and AsyncTasks.
 */
@SuppressLint("NewApi")
public class MultSignActivity extends BaseActivity {
    /**
     * Filled from intent extras in onCreate. loanid and contractid are overwritten by the contract
     * detail response in getWapView, so later requests use the server's values.
     */
    private String orderid,userid,loanid,contractid,contracttype,contractstate_temp;
    private WebView wv_contractcontent;
    private LinearLayout wv_floatlayer;
    /**
     * proofpic is a URL downloaded into bitmap_by_url. proofchainstate is compared against a fixed
     * status text in onCreate to choose read-only mode.
     */
    private String proofchainstate,proofpic;//公证处图片签字
    /**
     * When true, init never calls intApi and no JavaScript bridge is added, so api stays null and
     * the page is display-only.
     */
    private boolean  browsecontract;// 是否浏览
    /**
     * Context id of the image DataObj registered in intApi and filled in addImgToSign. Both places
     * must use this same id.
     */
    private int img_context_id = 50;
    /**
     * Scroll offsets saved just before the HTML is reloaded after a signature. onPageFinished
     * scrolls back to them when either one is above zero.
     */
    private int scrollX = 0;
    private int scrollY = 0;
    /**
     * Maps each keyword string from the server's signature list to its signature object id,
     * numbered from 200. SignatureByKey reads the same map instance, so the keys are expected to
     * include the surrounding # marks.
     */
    private Map<String, Integer> signKeyObject = new HashMap<String, Integer>();// 签字的关键词对象
    /**
     * Keywords whose signature image has been uploaded and inserted. checkSignatureStatus compares
     * its size with signKeyObject's size.
     */
    private Map<String, Integer> signedKeyObject = new HashMap<String, Integer>();//已签字的关键词对象
    /**
     * Keyword to image URL returned by the image upload. SubmitTask joins these pairs into
     * keyandurl.
     */
    private Map<String, String> signedKeyImageUrl = new HashMap<String, String>();//已签字的关键词和图片地址
    /**
     * contractcontent is the working HTML and is rewritten by each signature replacement.
     * keyandurl is built in SubmitTask and sent again in the success report.
     */
    String contractcontent="",keyandurl="";
    /**
     * The single progress dialog shared by every flow. removeDialog cancels it and nulls it.
     */
    Dialog showDialog = null;
    /**
     * Set on the background thread when the server accepts the upload. After that, onKeyDown stops
     * asking for confirmation.
     */
    private boolean uploadSuccess = false;
    private SignatureAPI api;
    MultContractDetailInfo contractDetailInfo;
    File submitfile1;
    /**
     * Holds the upload datagram taken from the API. generateEncryptionPack sets it to null on any
     * failure, and SubmitTask checks for that null.
     */
    String str = "";
    /**
     * Turns true after the first signature is applied to the page. Until then, the back key does
     * not ask for confirmation.
     */
    private boolean generateSigner = false;
    ImageView contract_iv;

    private String contracttypename;
    private String signtype;
    /**
     * A new datagram file is created on every submit attempt; this is the file that gets uploaded.
     */
    private File submitfile = null;// 生成并签字后的文件
    /**
     * contractpic selects loading contractpicurl instead of the HTML. contractstate is true when
     * SignStateID is "1".
     */
    private boolean contractpic=false,contractstate=false;
    private String contractpdfurl,contractpicurl;
    /**
     * Proof image used as the content of the image DataObj. It must be non-null before
     * addImgToSign runs.
     */
    private Bitmap bitmap_by_url;
    /**
     * Assigned to every SignatureObj. It stays null if the Signer constructor throws.
     */
    private Signer singer;

    /**
     * Reads the ids and states from the intent and picks one of three modes: picture view,
     * read-only HTML, or signing with a submit button. It then starts the contract request and
     * prefetches the proof image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.contract_browser, 3);
        Intent intent = getIntent();
        orderid=intent.getStringExtra("OrderID");
        userid=intent.getStringExtra("UserID");
        loanid=intent.getStringExtra("LoanID");
        contractid=intent.getStringExtra("ContractID");
        contracttype=intent.getStringExtra("ContractType");
        contracttypename = intent.getStringExtra("ContractName");
        signtype=intent.getStringExtra("SignType");
        contractpicurl=intent.getStringExtra("ContractUrl");
        contractstate_temp=intent.getStringExtra("SignStateID");
        // SignStateID "1" sets contractstate, and that also makes onKeyDown fall through to the
        // default handling.
        if("1".equals(contractstate_temp)){
            contractstate=true;
        }
        proofpic= intent.getStringExtra("ProofPic");
        proofchainstate=intent.getStringExtra("ProofChainStatus");

        // 从查看合同点击进入
        if("1".equals(contractstate_temp)&&"0".equals(signtype)){
            // Signed contract opened for viewing (SignType "0"): portrait, read-only, and init
            // loads the contract picture URL.
            setHeaderBar(contracttypename);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            browsecontract=true;
            contractpic=true;
        }else if("0".equals(contractstate_temp)&&StringUtils.isNullOrEmpty(proofpic)||"0".equals(contractstate_temp)&&"审核失败".equals(proofchainstate)){
            setHeaderBar(contracttypename);
            browsecontract=true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{ // 签署合同
            // Signing mode: the header gets a right-hand button whose clicks arrive in
            // handleHeaderEvent.
            setHeaderBar(contracttypename,"提交");
            baseLayout.btn_right1.setTextColor(Color.parseColor("#ff9900"));
        }
        // initView runs first because the contract callback loads content into the WebView.
        // GetImageTask prefetches the proof image in parallel, and handleHeaderEvent fetches it
        // again if it is still null.
        initView();
        getWapView();
        new GetImageTask().execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default key handling applies unless the user is in signing mode, has applied at least
        // one signature, and has not yet submitted successfully.
        if (contractstate || uploadSuccess || generateSigner == false) {
            return super.onKeyDown(keyCode, event);
        }
        // Both paths consume the search key, so it does nothing while signatures are pending.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if (contractstate || uploadSuccess || !isCanSearch()) {
                return true;
            }
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back asks whether to discard the signatures. Confirming finishes the activity
            // without submitting; cancelling only closes the dialog.
            DecorationDialog dialog_ = new DecorationDialog.Builder(MultSignActivity.this).setDialogType(0)
                    .setTitle("").setMessage("是否放弃本次签字")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MultSignActivity.this.finish();
                        }
                    }).create();
            dialog_.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads the proof image off the UI thread and stores it on the main thread. A failed
     * download leaves bitmap_by_url null, which handleHeaderEvent detects.
     */
    public class GetImageTask extends AsyncTask<Void , Void ,Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return BitmapUtil.getBitmapByUrl(proofpic);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            bitmap_by_url = bitmap;
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 and Base64-encodes the bytes with
     * BASE64Encoder. refreshContractcontent embeds the result as an inline data URI.
     */
    public static String GetImageStr(Bitmap order_sign_bitmap)
    {
        byte[] data = null;
        // 将Bitmap转换成字符串
        String order_sign_string = null;
        if(order_sign_bitmap!=null){
            ByteArrayOutputStream bStream = null;
            try
            {
                bStream = new ByteArrayOutputStream();
                order_sign_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                bStream.flush();
                bStream.close();
                data = bStream.toByteArray();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }finally{
                if(bStream != null){
                    try {
                        bStream.flush();
                        bStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        BASE64Encoder encoder = new BASE64Encoder();
        order_sign_string = encoder.encode(data);
        return order_sign_string;
    }

    /**
     * 获得合同多个关键词的签字回调
     *
     * @param data_type 签字对象的编号
     */
    protected void refreshContractcontent(int data_type, String imageUrl, Bitmap img) {
        // The bitmap here is the white-backed copy built in onSignatureResult.
        String signImgg = GetImageStr(img);
        // Reverse lookup from object id to keyword. For example, with "#A#"→200 and "#B#"→201,
        // data_type 201 gives "#B#".
        String key = getValueByKey(signKeyObject, data_type);
        String imageUrlFormat = "<img width=\"200\" height=\"60\" src = \" data:image/png;base64," + signImgg + "\">";
        // String.replace swaps every occurrence of the keyword, so a placeholder repeated in the
        // HTML gets the same image everywhere.
        contractcontent = contractcontent.replace(key, imageUrlFormat);
        // Recorded only after a successful image upload, so the signed count and keyandurl reflect
        // server-accepted images.
        signedKeyImageUrl.put(key, imageUrl);
        signedKeyObject.put(key, data_type);
        // Saved before the reload resets the view, so onPageFinished can scroll back to where the
        // user signed.
        scrollX = wv_contractcontent.getScrollX();
        scrollY = wv_contractcontent.getScrollY();
        //重新渲染,视图反馈到wap
        wv_contractcontent.loadData(contractcontent, "text/html; charset=UTF-8", null);
        wv_contractcontent.postDelayed(new Runnable() {
            @Override public void run() {
                wv_contractcontent.reload();
            }
        }, 200);
        generateSigner=true;
    }

    /**
     * Binds the views before initWebView configures the WebView; every later load depends on this.
     */
    private void initView() {
        wv_contractcontent = (WebView) findViewById(R.id.wv_content);
        wv_floatlayer = (LinearLayout) findViewById(R.id.wv_floatlayer);
        contract_iv = (ImageView) findViewById(R.id.contract_iv);
        wv_contractcontent.getSettings().setDisplayZoomControls(false);//去掉缩放控件
        initWebView();
    }

    /**
     * Submission starts only when every keyword is signed or the API itself reports it is ready to
     * upload. checkSignatureStatus still shows its toast when it fails, even if the API is ready.
     */
    @Override protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        // 合同上传,判定条件:所有关键词已经填写签字或签名对象已可上传
        if (checkSignatureStatus() || (api != null && api.isReadyToUpload())) {
            showDialog = Utils.showProcessDialog(this, "提交中", false);
            // SubmitTask needs the proof bitmap. If the prefetch has not delivered it, it is
            // downloaded again, and a second failure closes the dialog with an error toast instead
            // of submitting.
            if (bitmap_by_url == null) {
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override protected void onPreExecute() {
                        super.onPreExecute();
                    }
                    @Override protected Bitmap doInBackground(Void... params) {
                        return BitmapUtil.getBitmapByUrl(proofpic);
                    }
                    @Override protected void onPostExecute(Bitmap result) {
                        super.onPostExecute(result);
                        bitmap_by_url = result;
                        if (bitmap_by_url != null) {
                            new SubmitTask().execute();
                        } else {
                            toast("提交合同失败！");
                            removeDialog();
                        }
                    }
                }.execute();
            } else {
                new SubmitTask().execute();
            }
        }
    }

    // 检验是否签字完成全部关键词
    private boolean checkSignatureStatus() {
        boolean result = false;
        int signedSize = signedKeyObject.size();//已签的关键词个数
        int size = signKeyObject.size();//全部关键词
        if (size!=0&&signedSize < size) {
            toast("尚未完成全部签字，请签完字后再上传！");
        } else if (size==0) {
            toast("不存在签字部分，不能上传！");
        }else {
            result = true;
        }
        return result;
    }

    /**
     * Runs the upload off the UI thread and hands onPostExecute a Message. what=0 means close the
     * dialog silently, 1 means success, and 2 means failure with the text in obj.
     */
    public class SubmitTask extends AsyncTask<Void, Void, Message> {
        @Override
        protected Message doInBackground(Void... params) {
            //insert imgPath
            addImgToSign();
            // 包装上传的Json
            if (!checkSignatureStatus() && !api.isReadyToUpload()) {
                // Reached only when neither the keyword check nor the API allows upload, so
                // nothing is sent.
                Message msg = new Message();
                msg.what = 0;
                return msg;
            }
            // Writes the datagram to submitfile and sets str. A null str means that step failed.
            generateEncryptionPack();
            if(str==null){
                Message msg = new Message();
                msg.what = 2;
                msg.obj = "生成签名文件时发生错误，请重试";
                return msg;
            }else{
                //拼接关键词和url
                keyandurl="";
                // Builds "keyword|url" pairs joined by commas in HashMap order, not signing order.
                // For example, {"#A#"→"u1", "#B#"→"u2"} gives "#A#|u1,#B#|u2,". After # removal
                // this becomes "A|u1,B|u2,", and the trailing comma is then cut.
                if(signedKeyImageUrl!=null&&signedKeyImageUrl.size()>0){
                    Set<String> keyset = signedKeyImageUrl.keySet();
                    for (String key : keyset) {
                        keyandurl+=key+"|"+signedKeyImageUrl.get(key)+",";
                    }
                }
                // replaceAll strips every #, including any that occur inside the URLs.
                keyandurl= keyandurl.replaceAll("#","");
                if(keyandurl.length()>0){
                    keyandurl = keyandurl.substring(0, keyandurl.length()-1);
                }
                //提交的签字和包装内容
                HashMap<String,String> param = new HashMap<String, String>();
                param.put("loanid", loanid);
                param.put("contractid", contractid);
                param.put("userid", userid);
                // V is produced by StringUtils.getContractDesData from the three ids joined with
                // underscores. The server receives it with the ids.
                param.put("V", StringUtils.getContractDesData(loanid+"_"+contractid+"_"+userid));
                param.put("keyandurl", keyandurl); // 关键词|图片url，逗号分隔
                if(submitfile != null){
                    param.put("filename",submitfile.getName());
                }
                param.put("messagename", "SignatureAndGramSubmitTrains");
                // The parameters travel in the URL built by NewHttpApi, and the datagram file is
                // posted as the body by UploadImageService.upload.
                String url = NewHttpApi.getContractUploadUrl(param);
                UtilsLog.i("xutao", url);
                String result = UploadImageService.upload(submitfile, url,submitfile.getName());
                UtilsLog.i("xutao",result);
                if (!StringUtils.isNullOrEmpty(result)) {
                    try {
                        Gson gson = new Gson();
                        ResultInfo resultinfo = gson.fromJson(result, ResultInfo.class);
                        if (resultinfo != null) {
                            // Only a result of "100" counts as accepted. uploadSuccess is set here
                            // so the back key no longer prompts.
                            if (!StringUtils.isNullOrEmpty(resultinfo.result) && "100".equals(resultinfo.result)) {
                                uploadSuccess = true;
                                Message msg = new Message();
                                msg.obj = resultinfo.message;
                                msg.what = 1;
                                return msg;
                            } else {
                                Message msg = new Message();
                                msg.obj = resultinfo.message;
                                msg.what = 2;
                                return msg;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached when the JSON fails to parse or parses to null. The task returns
                    // code 0, so the dialog just closes with no message.
                    Message msg = new Message();
                    msg.what = 0;
                    return msg;
                } else {
                    // An empty response body becomes code 2 with a retry message.
                    Message msg = new Message();
                    msg.obj = "签名提交失败，请重新提交";
                    msg.what = 2;
                    return msg;
                }
            }
        }

        @Override
        protected void onPostExecute(Message result) {
            // Runs on the main thread, so dialog and toast calls are made here rather than in
            // doInBackground.
            if (result != null) {
                switch (result.what) {
                    // 上传失败
                    case 0:
                        removeDialog();
                        break;
                    case 1:
                        //成功主题回传
                        HashMap<String, String> Params = new HashMap<String, String>();
                        Params.put("messagename", "Gethandler_DoZxdSignatureSuccess");
                        Params.put("Method", "DoZxdSignatureSuccess");
                        Params.put("Version", "v2.8.0");
                        Params.put("OrderID",orderid);
                        Params.put("ContractType",contracttype);
                        // The user id parameter is sent empty when mApp has no second user object.
                        if(mApp.getUser_2()!=null){
                            Params.put("SolvivoID", mApp.getUser_2().userid);
                        }else{
                            Params.put("SolvivoID", "");
                        }
                        Params.put("SignatureUrl",keyandurl);
                        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(Params),OkHttpConfiguration.getCacheHeader(Params))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        toast("成功！！！");
                                        removeDialog();
                                        exit();
                                    }

                                    @Override
                                    public void onNext(String rawResult) {
                                        BaseResult result = null;
                                        try {
                                            result = XmlParserManager.getBean(rawResult, BaseResult.class);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if(result!=null){
                                            if ("1".equals(result.issuccess)) {
                                                toast("成功");
                                                removeDialog();
                                                exit();
                                            } else {
                                                toast("成功！！");
                                                removeDialog();
                                                exit();
                                            }
                                        }else{
                                            toast("成功！！！");
                                            removeDialog();
                                            exit();
                                        }
                                    }
                                });
                        break;
                    // Code 2 always carries a String in obj, so toString gives the message to
                    // show.
                    case 2:
                        removeDialog();
                        toast(result.obj.toString());
                        break;
                }
            }
        }
    }


    //生成签字包体文件和签字文件
    private void generateEncryptionPack() {
        // Takes the datagram from the API and writes it to a file named with a random UUID, so
        // every submit produces a new file. Any exception, including a failed cast, sets str to
        // null, and SubmitTask turns that into a code 2 error.
        try {
            str = (String) api.getUploadDataGram();
            //测试使用
            UtilsLog.i("+++++++++++++++strxutao++++++++++++++++", str);
            // 每一次都生成一个新的文件
            byte[] content = str.getBytes();
            submitfile = FileUtils.writeFile(content, null, ("file" + UUID.randomUUID().toString() + ".txt"));
            UtilsLog.i("+++++++++++++++strxutao++++++++++++++++", submitfile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }
    }

    /**
     * 增加图片到签名对象中
     */
    public void addImgToSign() {
        // Saves bitmap_by_url as a JPEG under external storage, re-saves it at quality 60 as a
        // "_small" copy, and loads those bytes into the image DataObj (id img_context_id). It
        // depends on bitmap_by_url being non-null. All I/O errors are printed and swallowed, which
        // can leave the data object unset.
        String imgname = loanid+contractid+System.currentTimeMillis()+".jpg";
        String imgpath = Environment.getExternalStorageDirectory() + "/solvivo_decoration/res/cache/sign_pic";
        UtilsLog.i("xutao",imgpath);
        File f1 = new File(imgpath);
        if (!f1.exists()) {
            f1.mkdirs();
        }
        // 保存图片
        File f2 = new File(f1, imgname);
        // The name includes the current milliseconds, so the file is normally new and always gets
        // written here.
        if(!f2.exists()){
            try {
                f2.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(f2);
                bitmap_by_url.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        /** 保存临时图片 */
        Bitmap bitmap_temp = BitmapUtil.ReadBitmapByPath(this, f2.getAbsolutePath());
        UtilsLog.i("xutao", f2.getAbsolutePath());
        File fileImage = new File(f2.getAbsolutePath());
        String fileName = fileImage.getName();
        // For example, "abc123.jpg" becomes "abc123_small.jpg".
        fileName = fileName.replace(".jpg", "_small.jpg");
        File file_temp = null;
        try {
            // 新建一个临时的文件用来保存压缩后的图片
            file_temp = FileUtils.getSimpleFile(null, fileName, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // file_temp stays null if getSimpleFile threw, and then this line would fail.
        String file_temp_path = file_temp.getAbsolutePath();
        BitmapUtil.saveBmpToSd(bitmap_temp, file_temp_path,Bitmap.CompressFormat.JPEG, 60);
        try {
            File file = new File(file_temp_path);
            InputStream input = new FileInputStream(file);
            // 按available()的长度建立字节数组
            byte[] byt = new byte[input.available()];
            // 然后开始读取文件的内容，其数据被放在一个字节数组中
            input.read(byt);
            if(input!=null)
            {
                input.close();
            }
            // Must use the same id as the DataObj added in intApi, or the library throws
            // WrongContextIdException, which is only printed.
            api.setData(img_context_id, byt);
        } catch (WrongContextIdException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = wv_contractcontent.getSettings();
        // JavaScript is needed so the contract page can call the androidsignature bridge added in
        // init.
        webSettings.setJavaScriptEnabled(true);
        wv_contractcontent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same WebView instead of handing it to another app.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only a nonzero saved offset is restored. The 100 ms delay gives the page time to
                // lay out before scrolling.
                if (scrollY >0||scrollX > 0) {
                //重跳复位
                    wv_contractcontent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wv_contractcontent.scrollTo(scrollX, scrollY);
                        }
                    }, 100);// 延时100毫秒
                }
            }
        });
        wv_contractcontent.setWebChromeClient(new WebChromeClient(){
        });
        // Cached copies are used when they exist, and the network is tried otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    @Override protected void onResume() {
    super.onResume();
}

    // 获得wap展示页面的html
    private void getWapView() {
        // Shows the loading state, then requests contract details keyed by loanid, contractid and
        // userid, with V derived from them as in SubmitTask.
        onPreExecuteProgress();
        HashMap<String, String> Params = new HashMap<String, String>();
        Params.put("loanid", loanid);
        Params.put("contractid", contractid);
        Params.put("userid", userid);
        Params.put("messagename", "ContractDetailInfo");
        Params.put("V", StringUtils.getContractDesData(loanid + "_" + contractid + "_" + userid));
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(Params),OkHttpConfiguration.getCacheHeader(Params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onExecuteProgressError();
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null) {
                            Gson gson = new Gson();
                            // The body is parsed as JSON into MultContractDetailInfo. A malformed
                            // body throws here, inside the observer.
                            contractDetailInfo = gson.fromJson(result, MultContractDetailInfo.class);
                            // The ids are overwritten before the result code is checked, so they
                            // change even when the request is rejected.
                            loanid = contractDetailInfo.loanid;
                            contractid = contractDetailInfo.contractid;
                            contractpdfurl = contractDetailInfo.contractpdfurl;
                            // Only "100" renders the contract. Any other value shows the error
                            // state, and the user can retry through handleOnClickProgress.
                            if ("100".equals(contractDetailInfo.result)) {
                                onPostExecuteProgress();
                                init(contractDetailInfo);
                            } else {
                                onExecuteProgressError();
                            }
                        } else {
                            onExecuteProgressError();
                        }
                    }
                });
    }
    /**
     * Retry from the error view repeats the full contract request.
     */
    @Override
    protected void handleOnClickProgress() {
        getWapView();
    }

    /**
     * Picks the rendering path: contract picture URL, read-only HTML with JavaScript off, or
     * signing setup followed by loading the HTML.
     */
    protected void init(MultContractDetailInfo result) {
        contractDetailInfo = result;
        contractcontent = result.contractcontent;
        if(browsecontract){
            if(contractpic){
                wv_floatlayer.setVisibility(View.VISIBLE);
                wv_contractcontent.loadUrl(contractpicurl);
            }else {
                WebSettings webSettings = wv_contractcontent.getSettings();
                webSettings.setJavaScriptEnabled(false);
                wv_floatlayer.setVisibility(View.VISIBLE);
                wv_contractcontent.loadDataWithBaseURL(null, contractcontent, "text/html", "UTF-8", null);
            }
        }else{
            // intApi must run first because SignatureByKey copies the api reference when it is
            // built. If api were still null, executeSignature would only log an error.
            intApi(contractDetailInfo);
            // The bridge is added before the HTML loads, so the page's scripts can find
            // androidsignature as soon as they run.
            wv_contractcontent.addJavascriptInterface(new SignatureByKey(MultSignActivity.this, api, signKeyObject), "androidsignature");
            wv_contractcontent.loadDataWithBaseURL(null, contractcontent, "text/html", "UTF-8", null);
        }
    }

    /**
     * Sets up the signing session: template, required image object, one keyword-anchored signature
     * object per list entry, commit, then the result listener. Each step catches its own
     * exceptions, so a failure in one still lets the later steps run.
     */
    private void intApi(MultContractDetailInfo result) {
        /** 初始化签字对象 */
        try {
            try {
                //获取signer对象
                singer = new Signer("test1", "test1");
            } catch (BadFormatException e) {
                e.printStackTrace();
            }
            // The third constructor argument is passed as given.
            api = new SignatureAPI(this, null, "80010144");
            contractcontent = result.contractcontent;
            byte[] contentttttt = contractcontent.getBytes();
            submitfile1 = FileUtils.writeFile(contentttttt, null, ("file" + UUID.randomUUID().toString() + ".txt"));
            UtilsLog.i("+++++++++++++++ccccccccccccontentttttt++++++++++++++++", submitfile1.getAbsolutePath());
            UtilsLog.i("11111111-----contractcontent-------11111111111111", contractcontent);
            // This file has a fixed name, so each call overwrites the same file with the UTF-8
            // bytes of the contract.
            submitfile1 = FileUtils.writeFile(contractcontent.getBytes("UTF-8"), null, ("file00000000000000000000000000000000000" + ".txt"));
            //设置参数
            byte[] contentByte = contractcontent.getBytes("UTF-8");
            //设置模板：模板内容，以loanid和contractid作为标识
            api.setTemplate(11,contentByte,loanid,contractid);
            UtilsLog.i("+++++++++++++++orderid-----++++++++++++++++", loanid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The image object is marked required. Per the comment on the signature objects, required
        // objects must be filled (here by addImgToSign) before the API can complete.
        DataObj customBitmap = new DataObj(img_context_id, true);
        customBitmap.nessesary = true;
        try {
            api.addDataObj(customBitmap);
        } catch (WrongContextIdException e) {
            e.printStackTrace();
        } catch(RuntimeException re){
            re.printStackTrace();
        }
        //添加签字对象
        if (contractDetailInfo.signaturelist != null) {
            // Ids start at 200 and go up by one per successful registration; null entries are
            // skipped without using an id. For example, [A, null, B] gives A=200 and B=201.
            int size = contractDetailInfo.signaturelist.size();
            int signObject = 200;
            for (int i = 0; i < size; i++) {
                Signaturelist signaturelist = contractDetailInfo.signaturelist.get(i);
                if (signaturelist == null) {
                    continue;
                }
                try {
                    //创建一个关键词签字规则对象
                    SignRule rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
                    //构造KWRule规则：关键词、对齐方式、偏移量、页码
                    int alignmethod = StringUtils.parseInt(signaturelist.alignmethod);
                    // Overlap is the default, so an alignmethod outside 0–3, including an
                    // unparsable one, behaves like 3.
                    SignRule.KWRule.SigAlignMethod sigAlignMethod = SignRule.KWRule.SigAlignMethod.overlap;
                    switch (alignmethod) {
                        case 0:
                            //签名框的右下角与寻找到的keyword的右下角对齐
                            sigAlignMethod = SignRule.KWRule.SigAlignMethod.at_right_bottom_corner_of_keyword;
                            break;
                        case 1:
                            //签名框在keyword的正下方对齐
                            sigAlignMethod = SignRule.KWRule.SigAlignMethod.below_keyword;
                            break;
                        case 2:
                            //签名框在寻找到的Keyword的正右边对齐
                            sigAlignMethod = SignRule.KWRule.SigAlignMethod.to_right_of_keyword;
                            break;
                        case 3:
                            //签名框的正中心与寻找到的keyword的正中心对齐
                            sigAlignMethod = SignRule.KWRule.SigAlignMethod.overlap;
                            break;
                        default:
                            break;
                    }
                    // Offset and page number are parsed from strings with StringUtils.parseInt
                    // before building the keyword rule.
                    rule.setKWRule(new SignRule.KWRule(signaturelist.keyword, sigAlignMethod,
                            StringUtils.parseInt(signaturelist.offset), StringUtils.parseInt(signaturelist.pagenum)));
                    SignatureObj signatureObj = new SignatureObj(signObject, rule, "签名框", -1, -1);
                    // The keyword is added to the map before addSignatureObj. If that call throws,
                    // the entry stays in the map, signObject is not advanced, and the next keyword
                    // gets the same id.
                    signKeyObject.put(signaturelist.keyword, signObject);
                    //签名对象的高度和宽度
                    signatureObj.single_height = 150;
                    signatureObj.single_width = 200;
                    //是否必须替换，若是必须替换的签字对象，在没有设置值之前，签字对象不能完成
                    signatureObj.nessesary = true;
                    signatureObj.IsTSS = false;
                    signatureObj.Signer = singer;
                    api.addSignatureObj(signatureObj);
                    signObject = signObject + 1;
                } catch (Exception e) {
                }
            }
        }
        /** 生成合同 */
        api.commit();
        // Fires when the user finishes drawing. The stroke bitmap is flattened onto white,
        // uploaded, and only then applied to the page.
        api.setOnSignatureResultListener(new OnSignatureResultListener() {
            @Override
            public void onSignatureResult(final int data_type, Bitmap bitmap) {
                showDialog = Utils.showProcessDialog(MultSignActivity.this, "生成签字中");
                /** 填充图片 */
                Bitmap bm = bitmap;
                // The copy is filled white and the signature is drawn over it, so transparent
                // areas become white in the uploaded PNG and in the inline JPEG.
                Bitmap bm0 = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bm0);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bm, 0.0f, 0.0f, new Paint());
                final Bitmap  signImg = bm0;

                // Encoded as lossless PNG for the image upload; the inline copy is encoded
                // separately as JPEG in refreshContractcontent.
                final String stringObject = bitmaptoString(signImg) ;

                HashMap<String, String> param = new HashMap<String, String>();
                param.put("messagename", "UploadImgTrains");
                param.put("StreamObject",stringObject);
                // The upload is tagged with the keyword found for the returned id, so the server
                // ties the image to its placeholder.
                param.put("SignatureKeyword",getValueByKey(signKeyObject,data_type));
                param.put("ContractID",contractid);
                param.put("V",StringUtils.getContractDesData(contractid));
                RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(param), OkHttpConfiguration.getCacheHeader(param))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                removeDialog();
                                toast("签字提交失败，请重新签字");
                            }

                            @Override
                            public void onNext(String stringgson) {
                                try {
                                    if (stringgson != null) {
                                        Gson gson = new Gson();
                                        UploadSignImgInfo usii = gson.fromJson(stringgson, UploadSignImgInfo.class);
                                        String result = usii.result;
                                        String imageUrl = usii.ImgUrl;
                                        // Only "100" applies the signature. Otherwise the user is
                                        // asked to sign again, and the keyword stays unsigned.
                                        if ("100".equals(result)) {
                                            refreshContractcontent(data_type,imageUrl,signImg);
                                            removeDialog();
                                        } else {
                                            removeDialog();
                                            toast("签字提交失败，请重新签字");
                                        }
                                    } else {
                                        // A null body just closes the dialog without a message,
                                        // and the keyword stays unsigned.
                                        removeDialog();
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    removeDialog();
                                    toast("签字提交失败，请重新签字");
                                }
                            }
                        });
            }

            // The remaining listener callbacks do nothing; only completed signatures are handled.
            @Override
            public void onDataDeleted(int data_type, boolean deleteRes) {
            }

            @Override
            public void onBufferSaved(boolean saveRes) {
            }

            @Override
            public void onDialogCancel(int data_type) {
            }

            @Override
            public void onDialogDismiss(int data_type) {
            }
        });
    }


    /**
     * js与android交互
     */
    public class SignatureByKey {

        /**
         * Holds the activity's api and the same signKeyObject instance. Any entries added after
         * construction are still visible through it.
         */
        private SignatureAPI api;
        private Map<String, Integer> signKeyObject;
        Context context;

        public SignatureByKey(Context context, SignatureAPI api, Map<String, Integer> signKeyObject) {
            this.context = context;
            this.api = api;
            this.signKeyObject = signKeyObject;
        }

        /** 与js交互：sign关键字转dataobj */
        @JavascriptInterface
        public void executeSignature(String keyword) {
            // The page passes the bare keyword and the # marks are added for the lookup. For
            // example, "Party" becomes "#Party#". An unknown keyword does nothing.
            String s = "#" + keyword + "#";
            if (api != null) {
                Integer signObject = signKeyObject.get(s);
                if (signObject != null) {
                    try {
                        // Opens the library's drawing dialog for that object id. The result comes
                        // back through onSignatureResult.
                        api.showInputDialog(signObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                UtilsLog.e("error", "未初始化签名API");
            }
        }
    }

    /**
     * Builds a PNG file name from fixed text, the current milliseconds and loanid, and creates it
     * with FileUtils.getSimpleFile.
     */
    private File getSignImgFile() throws IOException {
        String fileName = "SignaturePathIMG_PREFIX" + System.currentTimeMillis() + loanid
                + "SignaturePathIMG_SUFFIX_PNG" + ".png";
        File file = FileUtils.getSimpleFile(null, fileName, false);
        return file;
    }

    /**
     * Setting the field to null makes repeated calls from the many callbacks no-ops.
     */
    private void removeDialog(){
        if (showDialog != null && showDialog.isShowing()) {
            showDialog.cancel();
            showDialog = null;
        }
    }

    /**
     * Linear reverse lookup. Comparing an Integer with an int unboxes it, so the values are
     * compared. It returns the first match in HashMap order, or null when no entry has that value.
     */
    public String getValueByKey(Map<String, Integer> mapData, int value){
        Set<Map.Entry<String,Integer>> set = mapData.entrySet();
        Iterator<Map.Entry<String,Integer>> it = set.iterator();

        while(it.hasNext()){
            Map.Entry<String,Integer> entry = it.next();
            if(entry.getValue()==value){
                return entry.getKey();
            }
        }
        return null;
    }


    /**
     * Base64.DEFAULT wraps lines, so the result contains line breaks every 76 characters.
     */
    public String bitmaptoString(Bitmap bitmap){
        //将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,bStream);
        byte[] bytes = bStream.toByteArray();
        string= Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }
    /**
     * Cancels a progress dialog that may still be showing when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeDialog();
    }

}
