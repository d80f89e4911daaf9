/*
 * Shows one electronic contract of an order together with its proof image, and lets the user view,
 * add, replace or delete that proof and go on to signing or downloading. onResume calls
 * onPreExecuteProgress, which calls getMyEContract; it fetches the order's contract list, stores
 * the entry whose type matches the intent's contractType in contractEntity, and redraws the view
 * through changeUI. Clicks go through onClick. Camera or album picks return in onActivityResult
 * and start uploadProof, which uploads the file and then registers its URL. deleteProof
 * unregisters the proof. All of these read and change the shared contractEntity, and each network
 * callback dismisses processDialog, so that dialog must be shown before a request starts.
 */
package com.solvivo.decoration.app.mvp.order.econtract;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.SelectPicsActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;
import com.solvivo.decoration.app.mvp.order.econtract.adapter.EmptyAdapter;
import com.solvivo.decoration.app.mvp.order.econtract.entity.ContractItemEntity;
import com.solvivo.decoration.app.mvp.order.econtract.entity.EContractEntity;
import com.solvivo.decoration.app.mvp.order.econtract.entity.IsSuccessEntity;
import com.solvivo.decoration.app.mvp.order.econtract.net.ContractDownloader;
import com.solvivo.decoration.app.mvp.order.econtract.signature.activity.SignActivity;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumDetailListOne;
import com.solvivo.decoration.app.mvp.picture.ui.DecorateInspiratonPicActivity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.AlbumAndComera;
import com.solvivo.decoration.app.utils.HttpApi;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The header views send their clicks to onClick, which passes each click on to the base class once
 * it has handled it.
 */
public class ConstructContractActivity extends BaseActivity implements View.OnClickListener {

    private Dialog deleteDialog;
    private TextView tv_proof_delete_cancel;
    private TextView tv_proof_delete_confirm;
    /**
     * A new downloader is created each time a signed contract is opened, and onPause closes its
     * dialog.
     */
    private ContractDownloader downloader;
    /**
     * While this is true, onResume skips its automatic refresh, so a refetch cannot overwrite a
     * proof that is still uploading.
     */
    public boolean isUploading = false;

    /**
     * onDestroy cancels this task when it is set.
     */
    private AsyncTask<Void, Void, IsSuccessEntity> uploadTask;
    /**
     * Request codes that onActivityResult matches to tell an album pick from a camera shot.
     */
    protected static final int CHOOSE_ALBUM = 40;
    protected static final int CHOOSE_CAMERA = 10;
    /**
     * The camera writes its photo to this file, and onActivityResult reads it back once the shot
     * succeeds.
     */
    protected File tempFile;

    /**
     * A pull-to-refresh list with an empty adapter, so the inflated header is its only content;
     * onComplete must be called to end each refresh.
     */
    private AutoListView alv_wrapper;
    /**
     * The most recently parsed contract list, filled in getMyEContract; proofCompatible scans it
     * for a proof it can borrow.
     */
    public ArrayList<ContractItemEntity> list;

    private RelativeLayout rl_proof;
    private TextView tv_state;
    private ImageView iv_proof_verify_delete;// 删除验证
    private ImageView iv_proof_verify;// 图片
    private ImageView iv_proof_add;// 添加照片
    private LinearLayout ll_contract;
    private TextView tv_contract_name;
    private TextView tv_sign_state;
    private TextView tv_sign_date;
    /**
     * Callbacks dismiss this dialog without checking for null, so callers assign it before calling
     * deleteProof or uploadProof.
     */
    protected Dialog processDialog;
    private Dialog uploadDialog;
    private TextView tv_proof_upload_dialog_photo;
    private TextView tv_proof_upload_dialog_album;
    private TextView tv_proof_upload_dialog_cancel;
    private Dialog noProofDialog;
    private TextView tv_no_proof_upload;
    private TextView tv_no_proof_contract;
    private Dialog verifyDialog;
    private TextView tv_proof_verifying_cancel;
    private TextView tv_proof_verifying_sign;

    /**
     * These values come from the intent extras; contractType picks the entry out of the fetched
     * list.
     */
    private String solvivoId = "";
    private String orderId = "";
    private String contractId = "";
    private String contractName = "";
    private String contractType = "";
    /**
     * The entry starts empty and is replaced by the list element that matches the type, which is
     * the same object held in list. Local edits such as path, proofpic and the state names are
     * therefore visible through list until the next fetch replaces it.
     */
    private ContractItemEntity contractEntity = new ContractItemEntity();
    /**
     * The error paths set this to false just before calling onPreExecuteProgress, so that call
     * skips initData and no new request fires; the flag is then reset to true at once.
     */
    private boolean needRefresh = true;//首次进入需要contract接口刷新

    /**
     * setView must run before fetchIntent, which sets the header bar, and findViews must run
     * before registerListener attaches listeners to the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_construct_contract_wrapper, 3);
        fetchIntent();
        findViews();
        registerListener();


    }

    /**
     * This runs on first entry and again on each return, for example from SignActivity, so sign
     * and proof state are refetched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isUploading){
            onPreExecuteProgress();// 刷新案件//上传中不自动刷新了
        }
    }

    /**
     * With needRefresh true this reloads the data. With false it only runs the base behaviour, and
     * the flag goes back to true for the next call.
     */
    @Override
    protected void onPreExecuteProgress() {
        super.onPreExecuteProgress();
        if (needRefresh) {
            initData();
        }
        needRefresh=true;
    }

    private void initData() {
        getMyEContract();

    }

    //查看大图
    private void openImageBrowser() {
        ArrayList<JiaJuAlbumDetailListOne> mValues = new ArrayList<JiaJuAlbumDetailListOne>();
        JiaJuAlbumDetailListOne value = new JiaJuAlbumDetailListOne();
        value.PicUrl = contractEntity.proofpic;
        mValues.add(value);
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, DecorateInspiratonPicActivity.class);
        mIntent.putExtra("picUrls", mValues);
        mContext.startActivity(mIntent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                                                        R.anim.push_left_out);
    }

    /**
     * The params go through RetrofitManager.buildDESMap before sending. The request runs on the io
     * scheduler and delivers to the main thread, so the callbacks can touch views directly.
     */
    private void getMyEContract() {
        HashMap<String, String> params = new HashMap<>();
        params.put("SolvivoID", solvivoId);
        params.put("OrderID", orderId);

        params.put("Method", "GetMyEContractList");
        params.put("Version", "v2.8.0");
        params.put("AppVersion", "1");
        params.put("messagename", "Gethandler_GetMyEContractList");
        RetrofitManager.builder().getApiInterface().
                CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ConstructContractActivity.this.toast(getResources().getString(R.string.net_error));
                        needRefresh=false;
                        onPreExecuteProgress();
                        onExecuteProgressError();
                        alv_wrapper.onComplete();
                    }

                    @Override
                    public void onNext(String rawResult) {
                        // Each "contractitem" element is parsed into a ContractItemEntity for the
                        // list, and the "root" element into an EContractEntity that carries
                        // issuccess.
                        Query<ContractItemEntity> result = XmlParserManager.getQuery(
                                rawResult,ContractItemEntity.class,"contractitem",EContractEntity.class,"root");

                        // Only issuccess "1" counts as success. Any other reply, or a failed
                        // parse, takes the same path as a network error.
                        if (result != null && result.getBean() != null && "1".equals(((EContractEntity) result.getBean()).issuccess)) {
                            list = result.getList();
                            // The first entry whose contracttype equals the requested type becomes
                            // contractEntity. If none matches, the user is told the contract does
                            // not exist and the activity closes.
                            if (findContractByType(list, contractType)) {
                                //修改合同状态UI、合同证据链状态UI等
                                changeUI();
                            } else {
                                Utils.toast(mContext,"此合同不存在");
                                finish();
                            }
                            onPostExecuteProgress();
                        } else {
                            ConstructContractActivity.this.toast(getResources().getString(R.string.net_error));
                            //本次不再重新请求
                            needRefresh=false;
                            onPreExecuteProgress();
                            onExecuteProgressError();
                        }
                        // This runs in both branches, so the pull-refresh indicator always stops.
                        alv_wrapper.onComplete();
                    }

                });
    }

    private void registerListener() {
        // A pull refresh calls initData directly and ignores needRefresh and isUploading.
        alv_wrapper.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        ll_contract.setOnClickListener(this);
        iv_proof_verify.setOnClickListener(this);
        iv_proof_add.setOnClickListener(this);
        iv_proof_verify_delete.setOnClickListener(this);
    }

    //刷新证据链和合同状态UI
    public void changeUI() {
        changeProofBlock();
        changeContractBlock();
    }

    /**
     * When OrderEContractActivity reports an upload in progress for this contract and it is not
     * signed, the state name is overridden to "提交中" on the local object only. onClick later reads
     * this value to block re-entry.
     */
    private void changeContractBlock() {
        if ((OrderEContractActivity.isUploading(contractEntity.contractid,contractEntity.contractname,mContext))&&!"1".equals(contractEntity.signstateid)){
            contractEntity.signstatename="提交中";
        }
        if (!StringUtils.isNullOrEmpty(contractEntity.contractname)) {
            tv_contract_name.setText(contractEntity.contractname);
        }
        if (!StringUtils.isNullOrEmpty(contractEntity.signstatename)) {
            tv_sign_state.setText(contractEntity.signstatename);
        }
        // Unsigned ("0") shows orange with no date. Signed ("1") shows grey, with the date only
        // when one exists and signtype is not "0" (offline). Any other id leaves colour and date
        // visibility as they were.
        if ("0".equals(contractEntity.signstateid)) {//未签
            tv_sign_date.setVisibility(View.GONE);
            tv_sign_state.setTextColor(Color.parseColor("#ff5500"));
        } else if ("1".equals(contractEntity.signstateid)) {//已经签名
            tv_sign_state.setTextColor(Color.parseColor("#666666"));
            if (!StringUtils.isNullOrEmpty(contractEntity.signdate)&&!"0".equals(contractEntity.signtype)) {
                tv_sign_date.setVisibility(View.VISIBLE);
                tv_sign_date.setText(contractEntity.signdate);
            } else {
                tv_sign_date.setVisibility(View.GONE);
            }
        }
    }

    //合同：点击状态触发-已签-预览 、-未签-签名、-审核-提示审核中、-线下-无
    private void signContract(ContractItemEntity e) {
        if ("1".equals(e.signstateid)) {//已签
            jumpToSignPage(e);
        } else {//未签
            //无证据链
            if ((StringUtils.isNullOrEmpty(contractEntity.proofpic))) {
                showNoProofDialog(e);
            } else {
                if ("审核成功".equals(contractEntity.proofstatename)) {
                    jumpToSignPage(e);
                } else if ("审核中".equals(contractEntity.proofstatename)) {
                    showVerifyingDialog(e);
                } else if ("审核失败".equals(contractEntity.proofstatename)) {
                    showNoProofDialog(e);
                }
            }
        }
    }

    /**
     * A new dialog is built on each call. Upload is refused for offline signing (signtype "0"),
     * and the other button goes to the sign page without a proof.
     */
    private void showNoProofDialog(final ContractItemEntity e) {
        noProofDialog = new Dialog(mContext, R.style.Theme_Light_Dialog);
        View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_e_contract_no_proof, null, false);
        tv_no_proof_upload = (TextView) content.findViewById(R.id.tv_no_proof_upload);
        tv_no_proof_contract = (TextView) content.findViewById(R.id.tv_no_proof_contract);
        noProofDialog.setContentView(content);
        tv_no_proof_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(contractEntity.signtype)) {//线下签约
                    Utils.toast(mContext,"您已经线下签约，不用再上传证据链信息了～");
                } else
                    showUploadDialog();
                noProofDialog.cancel();
            }
        });
        tv_no_proof_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSignPage(e);
                noProofDialog.cancel();
            }
        });
        noProofDialog.show();
    }

    //审核中：取消/继续签署
    private void showVerifyingDialog(final ContractItemEntity e) {
        verifyDialog = new Dialog(mContext, R.style.Theme_Light_Dialog);
        View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_e_contract_verifying, null, false);
        tv_proof_verifying_cancel = (TextView) content.findViewById(R.id.tv_proof_verifying_cancel);
        tv_proof_verifying_sign = (TextView) content.findViewById(R.id.tv_proof_verifying_sign);
        verifyDialog.setContentView(content);
        tv_proof_verifying_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyDialog.cancel();
            }
        });
        tv_proof_verifying_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSignPage(e);//点击继续签署跳转到签名界面
                verifyDialog.cancel();
            }
        });
        verifyDialog.show();
    }

    /**
     * Hands the contract's fields to SignActivity under capitalised keys. The proof URL is sent
     * twice, as "ProofPic" and "ProofChainPic", and OrderID comes from this activity rather than
     * from e.
     */
    private void jumpToSignPage(ContractItemEntity e) {
        Intent intent = new Intent();
        intent.putExtra("OrderID", orderId);
        intent.putExtra("ContractID", e.contractid);
        intent.putExtra("ContractType", e.contracttype);
        intent.putExtra("ContractName", e.contractname);
        intent.putExtra("SignStateName", e.signstatename);
        intent.putExtra("SignType", e.signtype);
        intent.putExtra("ProofPic", e.proofpic);
        intent.putExtra("LoanID", e.loanid);
        intent.putExtra("UserID", e.userid);
        intent.putExtra("SignStateID", e.signstateid);
        intent.putExtra("ProofChainPic", e.proofpic);
        intent.putExtra("ProofChainStatus", e.proofstatename);

        intent.putExtra("ContractUrl", e.contracturl);
        intent.setClass(mContext, SignActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * A proof counts as present when it has a picture and a state name and that state is not
     * "审核失败". Delete is hidden once the contract is signed, once the proof is approved, or while
     * an unsigned contract is uploading. Example: proofpic set, state "审核中", signstateid "0", no
     * upload gives a visible proof with a delete button.
     */
    public void changeProofBlock() {
        proofCompatible();
        if (!StringUtils.isNullOrEmpty(contractEntity.proofpic)&&!StringUtils.isNullOrEmpty(contractEntity.proofstatename)
                &&!"审核失败".equals(contractEntity.proofstatename)){//已提交或者正在提交中
            if ("1".equals(contractEntity.signstateid)||"审核成功".equals(contractEntity.proofstatename)||
                    (OrderEContractActivity.isUploading(contractEntity.contractid,contractEntity.contractname,mContext) && "0".equals(contractEntity.signstateid))){
                iv_proof_verify_delete.setVisibility(View.GONE);
            }else {
                iv_proof_verify_delete.setVisibility(View.VISIBLE);
            }
            rl_proof.setVisibility(View.VISIBLE);
            iv_proof_add.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(contractEntity.path)) {
                Glide.with(ConstructContractActivity.this).load("file://" + contractEntity.path).into(iv_proof_verify);
            } else {
                Glide.with(ConstructContractActivity.this).load(contractEntity.proofpic).into(iv_proof_verify);
            }
        } else {//未提交证据链
            rl_proof.setVisibility(View.GONE);
            iv_proof_add.setVisibility(View.VISIBLE);
            iv_proof_verify_delete.setVisibility(View.VISIBLE);
        }
        // An empty state name clears the label, so no stale text is left after clearProof.
        if (StringUtils.isNullOrEmpty(contractEntity.proofstatename)) {
            tv_state.setText("");
        } else
            tv_state.setText(contractEntity.proofstatename);

    }

    /**
     * An online-signed contract ("1"/"1") without its own proof borrows one. It copies the
     * picture, state id and state name from the first list entry of contracttype "0" or "1" that
     * was signed online and has both a picture and a state name. The break keeps only that first
     * match.
     */
    private void proofCompatible() {
        if (StringUtils.isNullOrEmpty(contractEntity.proofpic)&& "1".equals(contractEntity.signtype)&& "1".equals(contractEntity.signstateid)) {//没有proofpic，查看是否有代证据链合同proofpic
            for (ContractItemEntity e:list){
                if (("0".equals(e.contracttype)||"1".equals(e.contracttype))&& "1".equals(e.signtype)&&!StringUtils.isNullOrEmpty(e.proofpic)&&!StringUtils.isNullOrEmpty(e.proofstatename)){
                    contractEntity.proofpic=e.proofpic;
                    contractEntity.proofstateid=e.proofstateid;
                    contractEntity.proofstatename=e.proofstatename;
                    break;
                }
            }
        }
    }

    //从列表中查询出该类型的合同
    public boolean  findContractByType(ArrayList<ContractItemEntity> list, String contractType) {
        for (ContractItemEntity e : list) {
            if (contractType.equals(e.contracttype)) {
                contractEntity = e;
                return true;
            }
        }
        return false;
    }

    /**
     * The content layout is inflated as a non-selectable list header, and load-more is disabled,
     * so the only list gesture is pull-to-refresh.
     */
    private void findViews() {
        alv_wrapper = (AutoListView) findViewById(R.id.alv_wrapper);
        alv_wrapper.setLoadEnable(false);
        View header = LayoutInflater.from(mContext).inflate(R.layout.activity_construct_contract, null);
        rl_proof = (RelativeLayout) header.findViewById(R.id.rl_proof);
        tv_state = (TextView) header.findViewById(R.id.tv_state);
        iv_proof_verify = (ImageView) header.findViewById(R.id.iv_proof_verify);
        iv_proof_verify_delete = (ImageView) header.findViewById(R.id.iv_proof_verify_delete);
        iv_proof_add = (ImageView) header.findViewById(R.id.iv_proof_add);
        ll_contract = (LinearLayout) header.findViewById(R.id.ll_contract);
        tv_contract_name = (TextView) header.findViewById(R.id.tv_contract_name);
        tv_sign_state = (TextView) header.findViewById(R.id.tv_sign_state);
        tv_sign_date = (TextView) header.findViewById(R.id.tv_sign_date);

        alv_wrapper.addHeaderView(header, null, false);
        alv_wrapper.setAdapter(new EmptyAdapter());
    }

    /**
     * The extra keys here are camel-case and differ from the capitalised keys this activity sends
     * to SignActivity. The header falls back to a generic title when no contract name is passed.
     */
    private void fetchIntent() {
        Intent intent = getIntent();
        solvivoId = intent.getStringExtra("solvivoId");
        orderId = intent.getStringExtra("orderId");
        contractId = intent.getStringExtra("contractId");
        contractName = intent.getStringExtra("contractName");
        contractType = intent.getStringExtra("contractType");//从这里传入合同类型
        if (!StringUtils.isNullOrEmpty(contractName)) {
            setHeaderBar(contractName);
        } else {
            setHeaderBar("电子合同");
        }
    }

    //以下是验证业务相关
    public void showUploadDialog() {
        //验证图片dialog
        uploadDialog = new Dialog(mContext, R.style.Theme_Light_Dialog);
        View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_e_contract_upload_proof, null, false);
        tv_proof_upload_dialog_photo = (TextView) content.findViewById(R.id.tv_proof_upload_dialog_photo);
        tv_proof_upload_dialog_album = (TextView) content.findViewById(R.id.tv_proof_upload_dialog_album);
        tv_proof_upload_dialog_cancel = (TextView) content.findViewById(R.id.tv_proof_upload_dialog_cancel);
        final Window window = uploadDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        uploadDialog.setContentView(content);
        tv_proof_upload_dialog_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                相机
                tempFile = AlbumAndComera.getTempPath();
                // If no temp file can be made, only a toast appears and the dialog stays open so
                // the album can still be chosen.
                if (tempFile == null) {
                    toast("SD卡不可用");
                } else {
                    startActivityForResult(IntentUtils.createShotIntent(tempFile), CHOOSE_CAMERA);
                    uploadDialog.dismiss();
                }
            }
        });
        tv_proof_upload_dialog_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                相册
                startActivityForResult(new Intent().setClass(mContext, SelectPicsActivity.class).
                        putExtra("pics", new ArrayList()). // 传入已经选中的图片
                        putExtra("PIC_NUM", 1) //IMG限定图片
                        .putExtra("PICS_NUM", 0), CHOOSE_ALBUM);
                uploadDialog.dismiss();
            }
        });
        tv_proof_upload_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDialog.cancel();
            }
        });
        uploadDialog.show();
    }

    private void showDeleteDialog() {
        deleteDialog = new Dialog(mContext, R.style.Theme_Light_Dialog);
        View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_e_contract_proof_delete, null, false);
        tv_proof_delete_cancel = (TextView) content.findViewById(R.id.tv_proof_delete_cancel);
        tv_proof_delete_confirm = (TextView) content.findViewById(R.id.tv_proof_delete_confirm);
        deleteDialog.setContentView(content);
        tv_proof_delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.cancel();
            }
        });
        tv_proof_delete_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog must exist before deleteProof, because its callbacks dismiss
                // it.
                processDialog = Utils.showProcessDialog(mContext, "正在删除");
                deleteProof();
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }


    /**
     * Only a remote URL, one containing "http", is sent for deletion, with OperType "2". A
     * local-only or empty proof makes no request.
     */
    private void deleteProof() {
        String url = contractEntity.proofpic;
        if (!StringUtils.isNullOrEmpty(url) && url.contains("http")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("SolvivoID", solvivoId);
            params.put("OrderID", orderId);
            params.put("Version", "v2.8.0");
            params.put("messagename", "GetHandler_UploadMyProffChainPic");
            params.put("Method", "UploadMyProffChainPic");
            params.put("PicUrl", url);
            params.put("OperType", "2");
            params.put("ContractType", contractEntity.contracttype);
            RetrofitManager.builder().getApiInterface().
                    CommonStringRequest(RetrofitManager.buildDESMap(params),OkHttpConfiguration.getCacheHeader(params)).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            processDialog.dismiss();
                            ConstructContractActivity.this.toast("网络有一点小问题，麻烦重新尝试一下吧");
                        }

                        @Override
                        public void onNext(String rawResult) {

                            IsSuccessEntity result = null;
                            try {
                                // A parse failure leaves result null, which is then handled as a
                                // failed delete.
                                result = XmlParserManager.getBean(rawResult, IsSuccessEntity.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (result != null && "1".equals(result.issuccess)) {
                                // On success the proof fields are emptied, so the changeProofBlock
                                // call below switches the view back to the add button. On failure
                                // it redraws the unchanged proof.
                                clearProof();
                            } else {
                                ConstructContractActivity.this.toast("网络有一点小问题，麻烦重新尝试一下吧");
                            }
                            changeProofBlock();
                            processDialog.dismiss();
                        }
                    });

        }
    }

    private void uploadProof() {
        // isUploading is set before the path check and is reset when the upload or the request
        // ends; if path is null it stays true and onResume stops refreshing.
        isUploading = true;
        if (contractEntity.path != null) {

            HashMap<String, String> wapParamsCopy = new HashMap<String, String>();

            HashMap<String, String> wapParams = new HashMap<>();
            wapParams.put("messagename", "UploadFile");
            wapParams.put("OrderID", orderId);
            if (mApp.getUser_2() != null) {
                wapParams.put("SolvivoID", mApp.getUser_2().userid);
            } else {
                wapParams.put("SolvivoID", "");
            }
            // HttpApi.uploadFile runs on a background thread, and its returned url gates the
            // second request; only a result containing "http" is accepted.
            final String path = contractEntity.path;
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    return HttpApi.uploadFile(path);
                }

                @Override
                protected void onPostExecute(String url) {
            UtilsLog.e("proof", "uploadPIC: " + url);
            if (!StringUtils.isNullOrEmpty(url) && url.contains("http")) {
                // proofpic is set before registration so the changeProofBlock calls in the
                // callbacks see a proof. It is emptied again on any failure.
                contractEntity.proofpic = url;
                HashMap<String, String> params = new HashMap<>();
                params.put("SolvivoID", solvivoId);
                params.put("OrderID", orderId);
                params.put("Version", "v2.8.0");
                params.put("messagename", "GetHandler_UploadMyProffChainPic");
                params.put("Method", "UploadMyProffChainPic");
                params.put("PicUrl", url);
                // OperType "1" registers the uploaded URL as this contract type's proof, while
                // deleteProof sends "2" to remove it.
                params.put("OperType", "1");
                params.put("ContractType", contractEntity.contracttype);
                RetrofitManager.builder().getApiInterface().
                        CommonStringRequest(RetrofitManager.buildDESMap(params),OkHttpConfiguration.getCacheHeader(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            // A network failure clears the local proof and redraws, which brings
                            // the add button back so the user can retry.
                            @Override
                            public void onError(Throwable e) {
                                processDialog.dismiss();
                                isUploading = false;
                                clearProof();
                                changeProofBlock();
                                toast("刚刚网络开小差了，请重新上传证据链");
                            }

                            @Override
                            public void onNext(String rawResult) {

                                IsSuccessEntity result = null;
                                try {
                                    // Parse errors leave result null, so the registration is
                                    // treated as failed and the proof is cleared.
                                    result = XmlParserManager.getBean(rawResult, IsSuccessEntity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                changeProofBlock();
                                processDialog.dismiss();
                                isUploading = false;
                                if (result != null&&"1".equals(result.issuccess)) {
                                    // The state is set to under review locally, without a refetch;
                                    // the next refresh replaces it with the server's value.
                                    contractEntity.proofstatename="审核中";
                                }else {
                                    clearProof();
                                    toast("刚刚网络开小差了，请重新上传证据链");
                                }
                                changeProofBlock();

                                processDialog.cancel();
                            }
                        });

            } else {
                isUploading = false;
                processDialog.dismiss();
                toast("刚刚网络开小差了，请重新上传证据链");
            }
                }
            }.execute();
        }

    }

    /**
     * Only the server-side proof fields are emptied; path is kept, but changeProofBlock ignores it
     * once proofpic is empty.
     */
    public void clearProof() {
        contractEntity.proofpic = "";
        contractEntity.proofstateid = "";
        contractEntity.proofstatename = "";
    }

    /**
     * 刷新系统相册
     */
    private void refreshAlbum(String Path) {
        // Broadcasts a media-scanner request for the file so the new camera photo appears in the
        // system gallery.
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(Path));
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_ALBUM && resultCode == RESULT_OK) {
            if (data != null) {
                // Only the first picked image is used; its local path is uploaded and shown at
                // once as the preview before the upload finishes.
                ArrayList<ImageItem> pics = (ArrayList<ImageItem>) data.getSerializableExtra("pics");
                if (pics.size() > 0) {
                    ImageItem proof = pics.get(0);
                    if (proof != null && !StringUtils.isNullOrEmpty(proof.path)) {
                        contractEntity.path = proof.path;

                        // The progress dialog is shown before uploadProof because that method's
                        // callbacks dismiss it.
                        processDialog = Utils.showProcessDialog(mContext, "正在上传");
                        uploadProof();
                        iv_proof_verify.setImageBitmap(BitmapFactory.decodeFile(proof.path));
                    } else {
                        toast("无法获取图片路径");
                    }
                } else {
                    toast("未选择照片");
                }
            } else {
                toast("上传失败");
            }
        } else if (requestCode == CHOOSE_CAMERA && resultCode == RESULT_OK) {
            try {
                // A camera result is accepted only when the temp file has content. The path is
                // passed to AlbumAndComera.compressForupload before upload, and the early return
                // skips the failure toast.
                if (tempFile.length() > 0 && tempFile != null && tempFile.length() > 0) {
                    try {
                        String imgPath = tempFile.getAbsolutePath();
                        if (StringUtils.isNullOrEmpty(imgPath)) {
                        } else {
                            processDialog = Utils.showProcessDialog(mContext, "正在上传");
                            AlbumAndComera.compressForupload(imgPath);
                            contractEntity.path = imgPath;

                            // 刷新系统相册
                            refreshAlbum(imgPath);
                            uploadProof();
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            toast("上传失败");
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending task and empties the proof fields, and does both before the base
        // class tears down.
        if (uploadTask != null) {
            uploadTask.cancel(true);
        }
        clearProof();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_proof_verify:
                openImageBrowser();
                break;
            case R.id.iv_proof_verify_delete:
                showDeleteDialog();
                break;
            case R.id.iv_proof_add:
                if ("0".equals(contractEntity.signtype)) {//线下签约

                    toast("您已经线下签约，不用再上传证据链信息了～");
                } else
                    showUploadDialog();
                break;
            // Offline contracts (signtype "0") always go straight to the sign page. An unsigned
            // contract that is still being submitted only gets a wait hint. Unsigned ones
            // otherwise go through signContract, and signed ones are downloaded.
            case R.id.ll_contract:
                if ("0".equals(contractEntity.signtype)) {//线下签约
                    jumpToSignPage(contractEntity);
                    break;
                }
                if ("0".equals(contractEntity.signstateid)) {//合同未签署！合同提交中时，头部入口点击不处理
                    if ("提交中".equals(contractEntity.signstatename)){
                        Utils.toast(mContext,"提交过程15秒左右，请稍候查看~");
                        break;
                    }
                    signContract(contractEntity);
                } else if ("1".equals(contractEntity.signstateid)) {//已经签名
                    downloader = new ContractDownloader(this, contractEntity);
                    downloader.downloadContract();
                }
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (downloader != null) {
            downloader.cancelDownloadDialog();
        }
    }
}
