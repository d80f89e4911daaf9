/*
 * Binds contract entries to rows of an Android list, showing each entry's name, sign state and
 * sign date. A tap on a row leads to a detail page, a signing page, a hint or a PDF download,
 * chosen by contract type, sign type and sign state. A private SharedPreferences store holds
 * per-contract timestamps. An entry stamped under 15 seconds ago shows as still submitting, and
 * the store is wiped at construction once its "NewTime" stamp is over 20 seconds old. Static
 * helpers build the local PDF path from name, reformatted sign date and id, to check for or delete
 * a downloaded file.
 */
package com.solvivo.decoration.app.mvp.order.econtract.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.econtract.CommercialContractPicActivity;
import com.solvivo.decoration.app.mvp.order.econtract.ConstructContractActivity;
import com.solvivo.decoration.app.mvp.order.econtract.OrderEContractActivity;
import com.solvivo.decoration.app.mvp.order.econtract.entity.ContractItemEntity;
import com.solvivo.decoration.app.mvp.order.econtract.entity.ContractURLEntity;
import com.solvivo.decoration.app.mvp.order.econtract.net.ContractDownloader;
import com.solvivo.decoration.app.mvp.order.econtract.signature.activity.MultSignActivity;
import com.solvivo.decoration.app.mvp.order.econtract.signature.activity.SignActivity;
import com.solvivo.decoration.app.net.NetManager;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EContractListAdapter extends BaseAdapter {

	/**
	 * The hosting activity, used to inflate rows, open preferences, show toasts and start
	 * activities.
	 */
	OrderEContractActivity context;

	float maxSize = 0;
	float loadedSize = 0;
	ArrayList<ContractItemEntity> list;
	private ArrayList<String> countDownList = new ArrayList<String>();
	
	
	private SharedPreferences pref;
	
	NetManager manager = null;
	/**
	 * Folder for downloaded contract PDFs on external storage; checkContract and removeContract
	 * build file names under it.
	 */
	public static final String CONTRACT_DIR =  Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/solvivo_decoration/solvivo_contracts";

	
	public AsyncTask<ContractItemEntity, String, ContractURLEntity> urlTask;

	String OrderID;
	String solvivoID;
	
	/**
	 * Replaced on each tap of a signed entry, so getDownloader returns the latest one, or null
	 * before any such tap.
	 */
	protected ContractDownloader downloader;

	public EContractListAdapter(OrderEContractActivity mContext,ArrayList<ContractItemEntity> contractList,String orderID,String solvivoID){
		context = mContext;
		list = contractList;
		OrderID = orderID;
		this.solvivoID = solvivoID;
		
		
		// Must be assigned before cleanPreferenceifNeed, which reads it.
		pref = context.getSharedPreferences("fifteenseconds", Context.MODE_PRIVATE);
		cleanPreferenceifNeed();
	}
	
	/**
	 * A missing "NewTime" reads as -1 and nothing is cleared. Example: stamp 100000, now 125000,
	 * difference 25000 exceeds 20000, so every key is removed.
	 */
	private void cleanPreferenceifNeed() {
		SharedPreferences.Editor editor = pref.edit();
		long newTime = pref.getLong("NewTime", -1);
		if(System.currentTimeMillis()- newTime> 20000 && newTime != -1){
			editor.clear();
			editor.commit();
		}
	}
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Rows are inflated once and their views cached in a ViewHolder tag; recycled rows reuse
		// it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_e_contract_item, null, false);

			holder = new ViewHolder();
			holder.tv_contract_item_state = (TextView) convertView
					.findViewById(R.id.tv_contract_item_state);
			holder.tv_contract_item_time = (TextView) convertView
					.findViewById(R.id.tv_contract_item_time);
			holder.tv_contract_item = (TextView) convertView
					.findViewById(R.id.tv_contract_item);
			holder.ll_contract_item = (LinearLayout) convertView
					.findViewById(R.id.ll_contract_item);
			holder.line = convertView.findViewById(R.id.v_contract_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
      // Runs on every call so a recycled row is fully rebound to the entry at this position.
      changeHolderByEntity(position, holder);
		return convertView;
	}

	private void changeHolderByEntity(final int position, ViewHolder holder) {
		final ContractItemEntity e = list.get(position);
		// The rename changes the entity itself, and happens before isUploading because that key is
		// built from the name.
		if("扣款授权委托书".equals(e.contractname)){
			e.contractname = "委托扣款授权书";
		}
		// Signed entries ("1") keep their state text; any other entry stamped within 15 seconds
		// gets the submitting label. The label is written onto the entity, so it stays after the
		// window until the list data is replaced.
		if(isUploading(e.contractid,e.contractname))
		{
			if(!"1".equals(e.signstateid))
			   e.signstatename = "提交中";
		}
		// The first row has no divider above it.
		if (position == 0) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}

		if (!StringUtils.isNullOrEmpty(e.contractname)) {
			holder.tv_contract_item.setText(e.contractname);
		} else {
			holder.tv_contract_item.setText("");
		}

		if (!StringUtils.isNullOrEmpty(e.signstatename)) {
			// Type "11" shows no state text; its sign date is shown further below instead.
			if ("11".equals(e.contracttype)) {
				holder.tv_contract_item_state.setText("");
			} else {
				holder.tv_contract_item_state.setText(e.signstatename);
			}
		} else {
			holder.tv_contract_item_state.setText("");
		}
		// Unsigned entries hide the time and use orange text; signed entries use grey and show the
		// date unless it is empty or sign type is "0".
		if ("0".equals(e.signstateid)) {
			holder.tv_contract_item_time.setVisibility(View.GONE);
			holder.tv_contract_item_state.setTextColor(Color
					.parseColor("#ff5500"));
		} else if ("1".equals(e.signstateid)) {
			holder.tv_contract_item_state.setTextColor(Color
					.parseColor("#666666"));
			if (StringUtils.isNullOrEmpty(e.signdate) || "0".equals(e.signtype)) {
				holder.tv_contract_item_time.setVisibility(View.GONE);
			} else {
				holder.tv_contract_item_time.setVisibility(View.VISIBLE);
				UtilsLog.e("hwy", "signdate " + e.signdate);
				holder.tv_contract_item_time.setText(e.signdate);
			}
		}
		// For type "11" the date is shown whenever present, whatever the sign state.
		if ("11".equals(e.contracttype)) {
			if (!StringUtils.isNullOrEmpty(e.signdate)) {
				holder.tv_contract_item_time.setVisibility(View.VISIBLE);
				holder.tv_contract_item_time.setText(e.signdate);
			}
		}
		// The listener captures this position's entity and is replaced on each bind.
		holder.ll_contract_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(e.contracttype)) {
					Analytics.trackEvent(UtilsLog.GA + "电子合同列表页", "点击",
							"设计合同", "1306");
					UmengUtil.TrackEvent(context, "2118");
				} else if ("装修合同".equals(e.contractname)) {
					Analytics.trackEvent(UtilsLog.GA + "列表-电子合同列表页",
							"点击", "装修合同", "1307");
					UmengUtil.TrackEvent(context, "2119");
				} else if ("1".equals(e.contracttype)) {
					Analytics.trackEvent(UtilsLog.GA + "电子合同列表页", "点击",
							"施工合同");
				} else if ("2".equals(e.contracttype)) {
					Analytics.trackEvent(UtilsLog.GA + "电子合同列表页", "点击",
							"借款合同");
				} else if ("3".equals(e.contracttype)) {
					Analytics.trackEvent(UtilsLog.GA + "电子合同列表页", "点击",
							"委托扣款授权书");
				}
				// Types "0" and "1" open the detail page. For others, sign type "0" always goes to
				// signing; unsigned entries show a wait hint while submitting, else sign; signed
				// entries download the PDF.
				if ("0".equals(e.contracttype) || "1".equals(e.contracttype)) {
					jumpToDetailPage(e);
				} else {
			
					if ("0".equals(e.signtype)) {
						signContract(e);
					} else if ("0".equals(e.signstateid)) {
						if ("提交中".equals(e.signstatename)) {
							Utils.toast(context, "提交过程需15秒左右，请稍候查看~");
						} else {
							signContract(e);
						}
					} else if ("1".equals(e.signstateid)) {
               		downloader = new ContractDownloader(context,e);
               		downloader.downloadContract();
					}
				}
			}
		});	
	
		
	}
	public ContractDownloader getDownloader()
	{
		return downloader;
	}
	protected void jumpToDetailPage(ContractItemEntity e) {
		Intent intent = new Intent(context, ConstructContractActivity.class);
		intent.putExtra("solvivoId", solvivoID).putExtra("orderId", OrderID)
				.putExtra("contractId", e.contractid)
				.putExtra("contractName", e.contractname)
				.putExtra("contractType", e.contracttype);
		context.startActivity(intent);
	}

	/**
	 * A missing key reads as -1, so the difference is the current time plus one, far over 15000,
	 * giving false. Example: stamp 100000, now 110000, difference 10000, so true.
	 */
	protected boolean isUploading(String contractid, String contractName) {
		long uploadingTime = pref.getLong(contractid+contractName, -1);
		if(System.currentTimeMillis()- uploadingTime<15000)
			return true;
		else return false;
	}

	private class ViewHolder {
		View line;
		TextView tv_contract_item_state;
		TextView tv_contract_item_time;
		TextView tv_contract_item;
		LinearLayout ll_contract_item;
	}
	
	
	/**
	 * The file name is name, "-", the sign date as yyyyMMddHHmmss, "-", id, ".pdf". An unparsable
	 * sign date returns false without touching the disk.
	 */
	public static boolean checkContract(ContractItemEntity e){	
		String date = transform(e);
		if(!StringUtils.isNullOrEmpty(date))
		  return	new File(CONTRACT_DIR + "/" +e.contractname +"-"+date + "-" + e.contractid
				+ ".pdf").exists();
		else return false;
	}
	
	
	/**
	 * Builds the same path as checkContract; the boolean result of delete is ignored.
	 */
	public static void removeContract(ContractItemEntity e){
		String date = transform(e);
    new File(CONTRACT_DIR + "/" +e.contractname +"-"+date + "-" + e.contractid
			+ ".pdf").delete();	
		
	}
	
	/**
	 * Turns "yyyy-MM-dd HH:mm:ss" into "yyyyMMddHHmmss" by parsing and reformatting. Any
	 * exception, including a null or badly formed signdate, leaves the result null.
	 */
	public static  String transform(ContractItemEntity e){

		String date= null;
	SimpleDateFormat ori = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat now = new SimpleDateFormat(
					"yyyyMMddHHmmss");
				try {
					 Date parsedDate= ori
							.parse(e.signdate);
					 date = now.format(parsedDate);
				} catch (Exception e1) {
				}
		return date;
		
	}
	
	
	/**
	 * Types "2" and "3" need an evidence picture before signing; without one a toast is shown and
	 * no page opens.
	 */
	private void signContract(ContractItemEntity e) {
	
		if(("2".equals(e.contracttype)||"3".equals(e.contracttype))&&StringUtils.isNullOrEmpty(e.proofpic)){
			Utils.toast(context, "请先上传证据链才能签署文件哦~");
			return;
		}
		jumpToSignPage(e);
	}
	
	/**
	 * The same rename as in binding, so the extras carry the replacement name.
	 */
	private void jumpToSignPage(ContractItemEntity e) {
		if("扣款授权委托书".equals(e.contractname)){
			e.contractname = "委托扣款授权书";
		}
		Intent intent = new Intent();
		intent.putExtra("OrderID", OrderID);
		intent.putExtra("ContractID", e.contractid);
		intent.putExtra("ContractType", e.contracttype);
		intent.putExtra("ContractName", e.contractname);
		intent.putExtra("SignStateName", e.signstatename);
		intent.putExtra("SignType", e.signtype);
		intent.putExtra("ProofPic", e.proofpic);
		intent.putExtra("LoanID", e.loanid);
		intent.putExtra("UserID", e.userid);
		intent.putExtra("SignStateID", e.signstateid);
		// The evidence picture is sent under both "ProofPic" and this key.
		intent.putExtra("ProofChainPic", e.proofpic);
		intent.putExtra("ProofChainStatus", e.proofstatename);
		intent.putExtra("ContractUrl", e.contracturl);
		intent.putExtra("OrderType", e.ordertype);
		
		// Branches are tried in order and the first match picks the page. Types "2"/"3" signed
		// with sign type "0" open the picture viewer with the contract URLs. Types "2"/"3"
		// unsigned with sign type "1" open multi-sign. Types "0" to "11", or the matching contract
		// name, open SignActivity.
		if (("2".equals(e.contracttype)||"3".equals(e.contracttype)) && "1".equals(e.signstateid) && "0".equals(e.signtype)) {
			intent.putExtra("title", e.contractname);
			intent.putExtra("urls", e.contracturl);
			intent.setClass(context, CommercialContractPicActivity.class);

		} else if (("2".equals(e.contracttype)||"3".equals(e.contracttype)) && "0".equals(e.signstateid) && "1".equals(e.signtype)) {
			intent.setClass(context, MultSignActivity.class);
		} else if ("1".equals(e.contracttype) || "0".equals(e.contracttype)
				|| "装修合同".equals(e.contractname)) {
			intent.setClass(context, SignActivity.class);
		} else if ("4".equals(e.contracttype) || "5".equals(e.contracttype)
				|| "6".equals(e.contracttype) || "7".equals(e.contracttype)
				|| "8".equals(e.contracttype)) {
			intent.setClass(context, SignActivity.class);
		} else if ("9".equals(e.contracttype) || "10".equals(e.contracttype)) {
			intent.setClass(context, SignActivity.class);
		} else if ("11".equals(e.contracttype)) {
			intent.setClass(context, SignActivity.class);
		}
		// The intent is started only when a branch set a class.
		if (intent.getComponent() != null) {
			context.startActivity(intent);
		}

	}
	
	/**
	 * Only the encoded slash and colon are replaced; any other percent escapes stay as they are.
	 * Neither pattern holds a regex special character, so replaceAll matches them literally.
	 */
	public String decodeSpecialSymbol(String url) {
		return url.replaceAll("%2F", "/").replaceAll("%3A", ":");
	}

}
