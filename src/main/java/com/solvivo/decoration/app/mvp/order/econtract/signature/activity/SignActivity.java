/*
 * Shows an electronic contract from the server in a WebView and, when it may still be signed, lets
 * the user tap keyword placeholders in the page to open the signature API's handwriting dialog.
 * getWapView loads the HTML and its signature items, and init either shows the page read-only or
 * builds the API in intApi, which registers one signature object per keyword, numbered from 200,
 * and exposes SignatureByKey to the page's JavaScript. Each finished signature is drawn on white,
 * saved as a PNG and inlined as base64 in place of its keyword, which also marks that keyword as
 * signed. The header submit button uploads the latest saved signature file, attaches the
 * proof-chain photo for contract types 0 and 1, builds the encrypted packet and posts it together
 * with the returned image URL. All outcomes end in commitContractResult, and the maps
 * signKeyObject and signedKeyObject, contractcontent, showDialog and bitmap_by_url are shared
 * across these steps.
 */
package com.solvivo.decoration.app.mvp.order.econtract.signature.activity;

import Decoder.BASE64Encoder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.org.bjca.anysign.android.R2.api.DataObj;
import cn.org.bjca.anysign.android.R2.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.R2.api.SignRule;
import cn.org.bjca.anysign.android.R2.api.SignatureAPI;
import cn.org.bjca.anysign.android.R2.api.SignatureObj;
import cn.org.bjca.anysign.android.R2.api.Signer;
import cn.org.bjca.anysign.android.R2.api.exceptions.BadFormatException;
import cn.org.bjca.anysign.android.R2.api.exceptions.WrongContextIdException;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo.BaseResult;
import com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo.ContractDetailInfo;
import com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo.Signaturelist;
import com.solvivo.decoration.app.mvp.order.econtract.signature.utils.BitmapUtil;
import com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils;
import com.solvivo.decoration.app.net.NewHttpApi;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 电子合同阅读、电子签名
 */
public class SignActivity extends BaseActivity {
    /**
     * Holds the contract HTML; it is loaded again and reloaded after every placed signature.
     */
    private WebView wv_contractcontent;
    // 签名API
    private SignatureAPI api;
    // 签名者
    private Signer singer;
    // 合同是否签过标志
    private boolean contractstate = false;
    /**
     * True for read-only display: there is no submit button, JavaScript is switched off, the float
     * layer is shown and no signature API is built in init.
     */
    private boolean browsecontract = false;

    // 图片id
    private int img_context_id = 50;

    // 页面滚动位置坐标
    private int scrollX = 0;
    /**
     * Together with scrollX, captured just before the page reloads in refreshContractcontent and
     * restored in onPageFinished; when both are 0, no restore is attempted.
     */
    private int scrollY = 0;

    // 合同内容
    private String contractcontent = "";

    // 合同所著的Dialog
    Dialog showDialog = null;
    // 关键字key
    private Map<String, Integer> signKeyObject = new HashMap<String, Integer>();
    // 已经签名合同的key
    private Map<String, Integer> signedKeyObject = new HashMap<String, Integer>();
    // 添加个新的map对象，保存已经签名的图片对应的key和imageUrl
    private Map<String, String> signedKeyImageUrl = new HashMap<String, String>();

    // 浮层
    private LinearLayout wv_floatlayer;
    // 提交是否成功变量
    private boolean uploadSuccess = false;

    /**
     * Used in two roles: in commitContractResult it only closes the progress dialog, while in the
     * signature callback it means the bitmap is ready and UPDATE + 1 and UPDATE + 2 are its
     * failure codes.
     */
    private static final int UPDATE = 0;

    /**
     * All read from the launching Intent's extras; contracttype "0" or "1" switches on the
     * proof-chain photo steps, and "11" is always view-only.
     */
    private String orderid, contractid, contracttype, contracttypename, mOrdertype, signtype;

    // 代理证明链的照片
    private String proofchainpic, proofchainstate;

    /**
     * Root bean parsed from the template response and handed to intApi.
     */
    ContractDetailInfo contractDetailInfo;

    // 上传服务器得图片url
    private String netpicurl;
    /**
     * Text file holding the encrypted packet, written in generateEncryptionPack and only logged
     * afterwards.
     */
    private File submitfile = null;

    /**
     * Becomes true after the first signature is placed; until then the Back key keeps its default
     * behaviour.
     */
    private boolean generateSigner = false;

    /**
     * Proof-chain photo loaded in the background; for contract types 0 and 1, submitting needs it
     * to be non-null.
     */
    private Bitmap bitmap_by_url;
    /**
     * Absolute path of the signature PNG saved by the latest signature callback; SubmitTask
     * uploads only this one file.
     */
    private String imageUrlll;
    /**
     * Reads the extras, picks between a read-only header and one with a submit button, then builds
     * the WebView, requests the contract and, for types 0 and 1, starts loading the proof-chain
     * photo early.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.contract_browser, 3);


        Intent intent = getIntent();
        orderid = intent.getStringExtra("OrderID");
        contractid = intent.getStringExtra("ContractID");
        contracttype = intent.getStringExtra("ContractType");
        contracttypename = intent.getStringExtra("ContractName");
        mOrdertype = intent.getStringExtra("OrderType");
        //签名类型，0为导入签名
        signtype = intent.getStringExtra("SignType");

        // 标记合同签署是否通过
        String contractstate_temp = intent.getStringExtra("SignStateID");
        // SignStateID "1" marks the contract as already signed; contractstate then lets Back close
        // the page without asking.
        if ("1".equals(contractstate_temp)) {
            contractstate = true;
        }

        proofchainpic = intent.getStringExtra("ProofChainPic");
        proofchainstate = intent.getStringExtra("ProofChainStatus");
        //工长合同 信客合同等判断
        if ("0".equals(contracttype) || "1".equals(contracttype)) {
            // For types 0 and 1 the page is read-only when the contract is signed with signtype
            // "0", or unsigned with an empty proof-chain picture, or unsigned with a proof chain
            // that failed review. For example, SignStateID "0" with an empty ProofChainPic is
            // read-only in portrait; every other mix gets the submit button.
            if ("1".equals(contractstate_temp) && "0".equals(signtype)) {
                setHeaderBar(contracttypename);
                browsecontract = true;
                // Portrait is locked only in the read-only branches.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                //未签名合同，代理证明链为空
            } else if ("0".equals(contractstate_temp) && StringUtils.isNullOrEmpty(proofchainpic)) {
                setHeaderBar(contracttypename);
                browsecontract = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                //未签名合同，代理证明链审核失败
            } else if ("0".equals(contractstate_temp) && "审核失败".equals(proofchainstate)) {
                setHeaderBar(contracttypename);
                browsecontract = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                //其余情况可提交
            } else {
                setHeaderBar(contracttypename, "提交");
                baseLayout.btn_right1.setTextColor(Color.parseColor("#ff9900"));
            }
        } else {
            // Other types are view-only for imported signatures (signtype "0") or contract type
            // "11"; all others may submit.
            if ("0".equals(signtype)) {//导入签名得情况，不可提交
                setHeaderBar(contracttypename);
                browsecontract = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if ("11".equals(contracttype)) {
                setHeaderBar(contracttypename);
                browsecontract = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setHeaderBar(contracttypename, "提交");
                baseLayout.btn_right1.setTextColor(Color.parseColor("#ff9900"));
            }
        }
        // initView must run before getWapView, because the response handler writes into the
        // WebView.
        initView();
        getWapView();
        if ("0".equals(contracttype) || "1".equals(contracttype)) {
            // Early load so that submitting can skip the download; handleHeaderEvent loads the
            // photo again if this has not set a bitmap.
            new GetImageTask().execute();
        }
    }

    /**
     * Back asks for confirmation only when the contract is unsigned, nothing has been uploaded and
     * at least one signature is placed; in every other case the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (contractstate || uploadSuccess) {
            return super.onKeyDown(keyCode, event);
        }

        if (!generateSigner) {
            return super.onKeyDown(keyCode, event);
        }
        // The search key is consumed in both branches.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if (!isCanSearch()) { // 判断是否可以搜索
                return true;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Confirming finishes the activity and drops the signatures placed so far, which exist
            // only in this page's HTML and API.
            Dialog dialog = new DecorationDialog.Builder(SignActivity.this).setDialogType(0).setTitle("").setMessage(
                    "是否放弃本次签字").setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SignActivity.this.finish();
                }
            }).create();
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Loads proofchainpic off the main thread and stores the result in bitmap_by_url on the main
     * thread; the result may be null, and that is checked when submitting.
     */
    public class GetImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return BitmapUtil.getBitmapByUrl(proofchainpic);

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            bitmap_by_url = result;
        }
    }

    /**
     * 将图片转换为Base64字符串
     */
    public static String GetImageStr(Bitmap bitmap) {
        // Compresses the bitmap as JPEG at quality 100 into a memory buffer and Base64-encodes the
        // bytes; with a null bitmap, date stays null and is passed to the encoder as it is.
        byte[] date = null;
        BASE64Encoder encoder = new BASE64Encoder();
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                // The bytes are read after close(), which on a ByteArrayOutputStream keeps its
                // buffer.
                date = baos.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a second time has no effect on a ByteArrayOutputStream.
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return encoder.encode(date);
    }

    /**
     * 用签名图片替换合同中的关键字并刷新合同页面
     **/
    protected void refreshContractcontent(int data_type, Bitmap signature) {
        //将签名图片转换成Base64字符串
        String imageUrl = GetImageStr(signature);
        //获取关键字
        String key = getValueByKey(signKeyObject, data_type);
        // Finds the keyword through a reverse lookup of the signature id and swaps it for a 200x60
        // inline image. For example, id 201 maps back to the keyword registered second, say "#K#",
        // and String.replace changes every occurrence of "#K#" in the HTML.
        String imageUrlFormat = "<img width=\"200\" height=\"60\" src = \" data:image/png;base64," + imageUrl + "\">";
        contractcontent = contractcontent.replace(key, imageUrlFormat);
        // Strips every "display:none" text in the whole document, so parts hidden by that style
        // show after the first signature.
        contractcontent = contractcontent.replace("display:none", "");

        // Both maps are keyed by keyword, so signing the same keyword again overwrites its entry
        // and does not raise the count that checkSignatureStatus compares.
        signedKeyImageUrl.put(key, imageUrl);
        //  已经签名的合同的key
        signedKeyObject.put(key, data_type);
        //记住当前位置信息，刷新时使用
        scrollX = wv_contractcontent.getScrollX();
        // The scroll position is saved before loadData, which starts the page again at the top.
        scrollY = wv_contractcontent.getScrollY();
        // Loads the new HTML and reloads it 200 ms later; onPageFinished then scrolls back to the
        // saved position.
        wv_contractcontent.loadData(contractcontent, "text/html; charset=UTF-8", null);
        wv_contractcontent.postDelayed(new Runnable() {
            @Override
            public void run() {
                wv_contractcontent.reload();
            }
        }, 200);


        // From here on, Back asks before leaving.
        generateSigner = true;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Looks up the views and sets up the WebView; it needs the layout that onCreate set.
        wv_contractcontent = (WebView) findViewById(R.id.wv_content);
        wv_floatlayer = (LinearLayout) findViewById(R.id.wv_floatlayer);
        wv_contractcontent.getSettings().setDisplayZoomControls(false);
        initWebView();
    }

    /**
     * Runs on the header submit button. It continues only when every keyword is signed or the API
     * reports it is ready to upload; checkSignatureStatus shows a toast when signatures are
     * missing.
     */
    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        if (checkSignatureStatus() || (api != null && api.isReadyToUpload())) {
            showDialog = Utils.showProcessDialog(SignActivity.this, "提交中", false);

            // Types 0 and 1 need the proof-chain bitmap. If the early load has not produced it, it
            // is loaded now, and the submit goes ahead only with a non-null result; otherwise a
            // failure toast is shown and the dialog is closed.
            if (bitmap_by_url == null && (("0".equals(contracttype) || "1".equals(contracttype)))) {
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        return BitmapUtil.getBitmapByUrl(proofchainpic);
                    }

                    @Override
                    protected void onPostExecute(Bitmap result) {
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

    /**
     * Uploads the signature file at imageUrlll with order fields; a reply containing "http" is
     * taken as the stored image URL.
     */
    public class SubmitTask extends  AsyncTask<Void,Void,String>{

        @Override
        protected String doInBackground(Void... params) {
            Map<String, String> params1;
            params1 = new HashMap<>();
            HashMap<String, String> map = new HashMap<>();
            map.put("messagename", "UploadFile");
            map.put("OrderID", orderid);
            // Without a logged-in user, the id is sent empty.
            if (mApp.getUser_2() != null) {
                map.put("SolvivoID", mApp.getUser_2().userid);
            } else {
                map.put("SolvivoID", "");
            }
            map.put("ContractType", contracttype);
            //上传签名图片
            return NewHttpApi.uploadpIC(imageUrlll, map);
        }


        @Override
        protected void onPostExecute(String s) {
            //从服务器获取到图片得地址
            if (s != null && s.contains("http")) {
                // Kept as the SignatureUrl parameter for the confirm request.
                netpicurl = s;
                doConfirmSignature();
            } else {
                toast("提交合同失败！");
                removeDialog();
            }
        }
    }
    /**
     * 执行提交电子签名
     */
    private void doConfirmSignature() {
        // Runs on the main thread from SubmitTask.onPostExecute. For types 0 and 1 it first puts
        // the proof photo into API data object img_context_id, then builds the packet and posts
        // it.
        if ("0".equals(contracttype) || "1".equals(contracttype)) {
            //这里为信客合同 或者工长合同添加图片，其他合同类型不添加
            addImgToSign();
        }
        // Checked again because the photo has just been added; when neither condition holds,
        // UPDATE only closes the dialog.
        if (checkSignatureStatus() || api.isReadyToUpload()) {
            generateEncryptionPack();
            // signPack ends up null only when the API returned no datagram, because getBytes on
            // null throws inside generateEncryptionPack and is caught there.
            if (signPack == null) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = "生成签名文件时发生错误，请重试";
                commitContractResult(msg);
                return;
            }
        } else {
            Message msg = new Message();
            msg.what = UPDATE;
            commitContractResult(msg);
            return;
        }


        //提交参数
        Map<String, String> params;
        // The packet goes in APIJson; the whole map passes through RetrofitManager.buildDESMap
        // before it is sent.
        params = new HashMap<>();
        params.put("messagename", "Gethandler_DoConfirmSignature");
        params.put("Method", "DoConfirmSignature");
        params.put("Version","v2.8.0");
        params.put("SignatureUrl",netpicurl);
        if (mApp.getUser_2() != null) {
            params.put("soufunid", mApp.getUser_2().userid);
        } else {
            params.put("soufunid", "");
        }
        params.put("OrderID", orderid);
        params.put("ContractID", contractid);
        params.put("ContractType", contracttype);
        params.put("APIJson", signPack);
        // Results are observed on the main thread so commitContractResult can update the UI.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network failure gives code 2, which shows the failure toast.
                Message msg = new Message();
                msg.what = 2;
                commitContractResult(msg);
            }

            @Override
            public void onNext(String s) {
                try {
                    // The XML reply is parsed into BaseResult; issuccess "1" means success and
                    // sets uploadSuccess, so Back stops asking.
                    BaseResult baseResult = XmlParserManager.getBean(s, BaseResult.class);
                    if (baseResult != null) {
                        if (!StringUtils.isNullOrEmpty(baseResult.issuccess) && baseResult.issuccess.equals("1")) {
                            uploadSuccess = true;
                            Message message = new Message();
                            // The server message is attached, but cases 1 and 2 in
                            // commitContractResult show fixed texts and do not read obj.
                            message.obj = baseResult.errormessage;
                            message.what = 1;
                            commitContractResult(message);
                        } else {
                            Message message = new Message();
                            message.obj = baseResult.errormessage;
                            message.what = 2;
                            commitContractResult(message);
                        }
                    } else {
                        Message message = new Message();
                        message.obj = "签名提交失败，请重新提交";
                        message.what = 2;
                        commitContractResult(message);
                    }
                } catch (Exception e) {
                    // A parsing exception maps to UPDATE, which closes the dialog without a toast.
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = UPDATE;
                    commitContractResult(msg);
                }
            }
        });
    }

    /**
     * Routes result codes: 1 is success, which saves timestamps, shows a toast and exits; 0
     * (UPDATE) only closes the dialog; 2 shows the failure toast; any other code only closes the
     * dialog. A null message does nothing.
     */
    private void commitContractResult(Message result) {

        if (result != null) {
            switch (result.what) {
//                提交成功弹出提示
                case 1:
                    //重置一个新的提交时间，
                    SharedPreferences mySharedPreferences = getSharedPreferences("fifteenseconds", Context.MODE_PRIVATE);
                    // Writes the current time under the key contractid + contracttypename and
                    // under "NewTime" in the "fifteenseconds" preferences; the code shown here
                    // only writes them.
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putLong(contractid + contracttypename, System.currentTimeMillis());
                    editor.putLong("NewTime", System.currentTimeMillis());
                    editor.commit();
                    toast("提交过程需15秒左右，请稍候查看~");
                    removeDialog();
                    // Leaves the page after a successful submit.
                    exit();
                    break;
//                关闭进度框
                case UPDATE:
                    removeDialog();
                    break;
//                提交失败，弹出提示
                case 2:
                    removeDialog();
                    toast("提交合同失败！");
                    break;
                default:
                    removeDialog();
                    break;
            }
        }
    }

    /**
     * 检测签名完整性，true:完整
     */
    private boolean checkSignatureStatus() {
        // Complete only when at least one keyword exists and the signed count reaches it. For
        // example, 2 keywords with 1 signed gives false plus a toast, and with no keywords
        // registered it is never true; every false result shows the toast.
        int signedSize = signedKeyObject.size();
        int size = signKeyObject.size();
        if (size != 0 && signedSize >= size) {
            return true;
        } else {
            toast("您还没有签字哦！");
            return false;
        }
    }

    /**
     * Packet from the signature API; it stays "" until generateEncryptionPack runs.
     */
    String signPack = "";

    /**
     * 生成加密包数据
     */
    private void generateEncryptionPack() {
        // Reads the upload datagram and writes a UTF-8 copy to a .txt file named from the order
        // id, when present, and a date mark. Any exception is only printed, so signPack keeps
        // whatever value it had when the exception happened.
        try {
            signPack = (String) api.getUploadDataGram();
            byte[] content = signPack.getBytes("UTF-8");

            if (!StringUtils.isNullOrEmpty(orderid)) {
                submitfile = FileUtils.writeFile(content, null, orderid + StringUtils.getStringDateSign() + ".txt");
            } else {
                submitfile = FileUtils.writeFile(content, null, StringUtils.getStringDateSign() + ".txt");
            }
            UtilsLog.log("打印", submitfile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * JavaScript is on so the page can call the androidsignature bridge; init switches it off
     * again for read-only display.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = wv_contractcontent.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);


        wv_contractcontent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same WebView.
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
                //刷新合同 滚动到以前合同看到的位置
                if (scrollY > 0 || scrollX > 0) {
                    // Only a non-zero saved position is restored, and the 100 ms delay gives the
                    // new page time to lay out first.
                    wv_contractcontent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wv_contractcontent.scrollTo(scrollX, scrollY);
                        }
                    }, 100);
                }

            }

        });
        wv_contractcontent.setWebChromeClient(new WebChromeClient() {
        });
        // Cached content is used when present; the network is used otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * 获取电子合同
     */
    private void getWapView() {
        // Shows the progress state and requests the contract template. The reply is parsed into a
        // Query with one Signaturelist per "signatureitem" element and ContractDetailInfo as the
        // "root" bean; a retry goes through handleOnClickProgress.
        onPreExecuteProgress();
        Map<String, String> params;
        params = new HashMap<>();
        params.put("messagename", "Gethandler_GetMyEContractTemplet");
        params.put("Method", "GetMyEContractTemplet");
        params.put("Version","v2.8.0");
        if (mApp.getUser_2() != null) {
            params.put("soufunid", mApp.getUser_2().userid);
        } else {
            params.put("soufunid", "");
        }
        params.put("OrderID", orderid);
        params.put("ContractID", contractid);
        params.put("ContractType", contracttype);
        // IsKFPTYSD is sent only for OrderType "2" with contract type 4 to 8; for example, type
        // "6" adds it and type "3" does not.
        if ("2".equals(mOrdertype) && ("4".equals(contracttype)|| "5".equals(contracttype)|| "6".equals(contracttype) || "7".equals(contracttype) || "8".equals(contracttype))) {
            params.put("IsKFPTYSD", "1");
        }
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onExecuteProgressError();
            }

            @Override
            public void onNext(String s) {
                // An unparsable reply shows the error state, and the user can retry from there.
                Query<Signaturelist> result = XmlParserManager.getQuery(s, Signaturelist.class, "signatureitem", ContractDetailInfo.class, "root");
                if (result != null) {
                    onPostExecuteProgress();
                    init(result);
                } else {
                    onExecuteProgressError();
                }
            }
        });
    }

    /**
     * Retry after a failed load requests the template again.
     */
    @Override
    protected void handleOnClickProgress() {
        getWapView();
    }

    /**
     * Keeps the server HTML only when it is non-empty; otherwise contractcontent stays as it was.
     * When the page may be signed, the API and the JavaScript bridge are set up before the HTML
     * loads, so the page can call androidsignature as soon as it runs.
     */
    protected void init(Query<Signaturelist> result) {
        if (result.getBean() != null) {
            contractDetailInfo = (ContractDetailInfo) result.getBean();
            if (!StringUtils.isNullOrEmpty(((ContractDetailInfo) result.getBean()).contractcontent)) {
                contractcontent = ((ContractDetailInfo) result.getBean()).contractcontent;
            }
        }

        if (browsecontract) {
            WebSettings webSettings = wv_contractcontent.getSettings();
            webSettings.setJavaScriptEnabled(false);
            wv_floatlayer.setVisibility(View.VISIBLE);
            wv_contractcontent.loadDataWithBaseURL(null, contractcontent, "text/html", "UTF-8", null);
        } else {
            intApi(contractDetailInfo, result);
            wv_contractcontent.addJavascriptInterface(new SignatureByKey(this, api, signKeyObject), "androidsignature");
            wv_contractcontent.loadDataWithBaseURL(null, contractcontent, "text/html", "UTF-8", null);
        }

    }

    /**
     * Creates the signer and API and sets the template from the contract's UTF-8 bytes. Types 0
     * and 1 also get a required data object (id img_context_id, filled later by addImgToSign), and
     * then one keyword signature object is added per server item. commit() follows all additions,
     * and the result listener is set afterwards.
     */
    private void intApi(ContractDetailInfo result, Query<Signaturelist> queryresult) {
        try {
            try {
                singer = new Signer("test1", "test1");
            } catch (BadFormatException e) {
                e.printStackTrace();
            }

            api = new SignatureAPI(this, null, "CHANNEL_ID_PLACEHOLDER");
            // 加载模板
            byte[] contentByte = null;

            contentByte = contractcontent.getBytes("UTF-8");
            // 设置模板
            api.setTemplate(11, contentByte, orderid, contractid);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // 工长合同信客合同、添加照片
        if ("0".equals(contracttype) || "1".equals(contracttype)) {
            // 添加图片对象
            DataObj customBitmap = new DataObj(img_context_id, true);
            customBitmap.nessesary = true;
            try {
                //api 添加自定义数据项
                api.addDataObj(customBitmap);
            } catch (WrongContextIdException e) {
                e.printStackTrace();

            } catch (RuntimeException e) {
                e.printStackTrace();

            }
        }


        // A null list registers no keywords, so checkSignatureStatus can never pass.
        if (queryresult.getList() != null)
            //签名项
        {
            int size = queryresult.getList().size();
            //签名项从200开始向上增长
            int signObject = 200;
            // Signature ids start at 200 and go up by one for each item added.
            for (int i = 0; i < size; i++) {
                Signaturelist signaturelist = queryresult.getList().get(i);
                if (signaturelist != null) {
                    try {
                        SignRule rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
                        // Values 1 to 4 pick a placement next to the keyword, and any other value
                        // keeps overlap; for example, "3" places the signature to the right of the
                        // keyword.
                        int alignmethod = StringUtils.parseInt(signaturelist.alignmethod);
                        SignRule.KWRule.SigAlignMethod sigAlignMethod = SignRule.KWRule.SigAlignMethod.overlap;
                        switch (alignmethod) {
                            case 1://直接叠加在关键字的上层(对齐关键字左上角)
                                sigAlignMethod = SignRule.KWRule.SigAlignMethod.overlap;
                                break;
                            case 2://关键字的下方 (对齐关键字左下角)
                                sigAlignMethod = SignRule.KWRule.SigAlignMethod.below_keyword;
                                break;
                            case 3://关键字的右边 (左右居中)
                                sigAlignMethod = SignRule.KWRule.SigAlignMethod.to_right_of_keyword;
                                break;
                            case 4://关键字的右下角(对齐关键字右下角)
                                sigAlignMethod = SignRule.KWRule.SigAlignMethod.at_right_bottom_corner_of_keyword;
                                break;
                        }
                        // Zero x and y offsets from the aligned position.
                        rule.setKWRule(new SignRule.KWRule(signaturelist.keyword, sigAlignMethod, 0, 0));
                        // signKeyObject maps the keyword to this id so the page and
                        // refreshContractcontent can find it; a repeated keyword overwrites the
                        // earlier mapping.
                        SignatureObj signatureObj = new SignatureObj(signObject, rule, "签名框", -1, -1);
                        // key对应不同的关键字
                        signKeyObject.put(signaturelist.keyword, signObject);
                        signatureObj.single_height = 90f;
                        signatureObj.single_width = 120f;
                        signatureObj.nessesary = true;
                        signatureObj.IsTSS = false;
                        signatureObj.Signer = singer;
                        api.addSignatureObj(signatureObj);
                        // The id advances only when the object was added without an exception; a
                        // failing item is skipped without any message.
                        signObject++;
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Registration is committed before the listener is attached.
        api.commit();
        // 生成图片回调
        api.setOnSignatureResultListener(new OnSignatureResultListener() {
            @Override
            public void onSignatureResult(final int data_type, final Bitmap signature) {
                // Each finished signature shows its own progress dialog until onPostExecute closes
                // it.
                showDialog = Utils.showProcessDialog(SignActivity.this, "生成签字中");
                new AsyncTask<Void, Void, Message>() {
                    @Override
                    protected Message doInBackground(Void... voids) {
                        Message msg;
                        try {
                            // 将签名绘制到白色背景上
                            Bitmap bm0 = Bitmap.createBitmap(signature.getWidth(), signature.getHeight(), Bitmap.Config.ARGB_4444);
                            // Draws the signature over a white ARGB_4444 bitmap of the same size,
                            // so any transparent background becomes white.
                            Canvas canvas = new Canvas(bm0);
                            canvas.drawColor(Color.WHITE);
                            canvas.drawBitmap(signature, 0, 0, new Paint());
                            canvas = null;
                            Bitmap signature2 = bm0;
                            if (signature2 != null) {
                                msg = new Message();
                                msg.what = UPDATE;
                                // arg1 carries the signature id to the main thread so the right
                                // keyword is replaced.
                                msg.arg1 = data_type;
                                msg.obj = signature2;
                            } else {
                                msg = new Message();
                                msg.what = UPDATE + 1;
                                msg.obj = "签字提交失败，请重新签字";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg = new Message();
                            msg.what = UPDATE + 2;
                        }
                        return msg;
                    }


                    @Override
                    protected void onPostExecute(Message msg) {

                        if (msg != null) {
                            switch (msg.what) {
                                case UPDATE:
                                    Bitmap imageUrl = (Bitmap) msg.obj;
                                    int data_type = msg.arg1;
                                    //签名图片写入磁盘,获取文件路径。
                                    try {
                                        // Saves the PNG under a time-based name. If saving fails,
                                        // imageUrlll keeps the path from the previous signature,
                                        // and the contract is still refreshed below.
                                        File signatureImgFile = getSignImgFile();
                                        BitmapUtil.saveBmpToSd(imageUrl, signatureImgFile.getAbsolutePath(), Bitmap.CompressFormat.PNG, 100);
                                        imageUrlll = signatureImgFile.getAbsolutePath();
                                        System.out.println("生成的图片生成的图片生成的图片生成的图片" + imageUrlll);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    refreshContractcontent(data_type, imageUrl);
                                    removeDialog();
                                    break;
                                case UPDATE + 1:
                                    toast(msg.obj.toString());
                                    removeDialog();
                                    break;
                                case UPDATE + 2:
                                    removeDialog();
                                    break;
                            }
                        }
                    }
                }.execute();
            }

            // The remaining dialog and buffer callbacks are left empty.
            @Override
            public void onDialogCancel(int data_type) {
            }

            @Override
            public void onDialogDismiss(int data_type) {
            }

            @Override
            public void onBufferSaved(boolean saveRes) {
            }

            @Override
            public void onDataDeleted(int data_type, boolean deleteRes) {
            }

        });
    }

    /**
     * The file name is the current millis followed by the order id and contract id, then ".png",
     * inside the sign_pic cache folder.
     */
    private File getSignImgFile() throws IOException {
        //根据时间 生成图片名字
        String fileName = System.currentTimeMillis() + orderid + contractid + ".png";
        return FileUtils.getSimpleFileclear("/solvivo_decoration/res/cache/sign_pic", fileName, false);
    }

    /**
     * 供js调用的签名接口
     */
    public class SignatureByKey {

        /**
         * Bridge exposed to the page as androidsignature; it shares the activity's api and keyword
         * map, not copies of them.
         */
        Context context;
        private SignatureAPI api;
        private Map<String, Integer> signKeyObject;

        public SignatureByKey(Context context, SignatureAPI api, Map<String, Integer> signKeyObject) {
            this.context = context;
            this.api = api;
            this.signKeyObject = signKeyObject;
        }

        /**
         * Called from page JavaScript, which WebView runs on a background thread. The keyword is
         * wrapped in '#' to match the stored keys (for example, "A" becomes "#A#"), and unknown
         * keywords are ignored.
         */
        @JavascriptInterface
        public void executeSignature(String keyword) {
            //根据点击的签名关键字打开签名输入框
            String s = "#" + keyword + "#";
            if (api != null) {
                //通过关键字找到对应签名项
                Integer signObject = signKeyObject.get(s);
                if (signObject != null) {
                    try {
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
     * 关闭进度框
     */
    private void removeDialog() {
        // Null-safe. The reference is cleared only when the dialog is showing, so a hidden dialog
        // stays referenced.
        if (showDialog != null && showDialog.isShowing()) {
            showDialog.cancel();
            showDialog = null;
        }
    }

    /**
     * 根据值，得到key
     *
     * @param mapData
     * @param value
     * @return
     */
    public String getValueByKey(Map<String, Integer> mapData, int value) {
        // Despite its name, this finds a key by its value: it returns the first entry whose
        // Integer unboxes to value, or null when none matches.
        String key = null;
        Set<Map.Entry<String, Integer>> set = mapData.entrySet();
        for (Iterator<Map.Entry<String, Integer>> it = set.iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) it.next();
            if (entry.getValue() == value) {
                key = entry.getKey();
                break;
            }
        }
        return key;
    }

    /**
     * 添加图片
     */
    public void addImgToSign() {
        // Writes the proof photo as a quality-100 JPEG under external storage, reads it back and
        // saves it again at quality 60 under a "_small" name taken from proofchainpic
        // (".../abc.jpg" becomes "abc_small.jpg"). Those bytes are then set as API data object
        // img_context_id.
        String imgname = orderid + contractid + System.currentTimeMillis() + ".jpg";

        String imgpath = Environment.getExternalStorageDirectory() + "/solvivo_decoration/res/cache/sign_pic" + File.separator + imgname;
        File imageFile = new File(imgpath);
        // The current millis in the name normally makes the file new, so it is written each time.
        if (!imageFile.exists()) {
            try {


                imageFile.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);

                bitmap_by_url.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream );
                fileOutputStream.close();


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Bitmap bitmap_temp = BitmapUtil.ReadBitmapByPath(this, imageFile.getAbsolutePath());


        // 压缩后的图片写到磁盘中
        File fileImage = new File(proofchainpic);

        String fileName = fileImage.getName().replace(".jpg", "_small.jpg");
        File file_temp = null;
        try {
            file_temp = FileUtils.getSimpleFile(null, fileName, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String file_temp_path = file_temp.getAbsolutePath();
        BitmapUtil.saveBmpToSd(bitmap_temp, file_temp_path, Bitmap.CompressFormat.JPEG, 60);
        try {
            File file = new File(file_temp_path);
            InputStream input = new FileInputStream(file);
            // available() is taken as the whole file size for this local file, and a single read
            // fills the array.
            byte[] byt = new byte[input.available()];
            input.read(byt);
            if (input != null) {
                input.close();
            }

            // The id must match the DataObj added in intApi, or the API throws
            // WrongContextIdException.
            api.setData(img_context_id, byt);
        } catch (WrongContextIdException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the whole sign_pic cache folder, including the signature PNGs and proof JPEGs, when
     * the page is destroyed, then closes any open dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //       activity 销毁 清理掉sd卡中签名的图片与合同图片
        File filepic = FileUtils.getCachePath("/solvivo_decoration/res/cache/sign_pic");
        if (filepic.exists()) {
            FileUtils.clearFiles(filepic);
        }
        removeDialog();
    }
}
