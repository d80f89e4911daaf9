/*
 * Turns a NoifyEntity into a screen launch. JumpType "0" picks a screen by the `Jump` key, "1"
 * opens ExtraParam in the in-app browser, "-2" opens the last `|`-separated part of opcontentmsg,
 * and an empty JumpType routes by opusertype. Each branch only fills the intent. A single step at
 * the end adds FLAG_ACTIVITY_NEW_TASK and starts the intent only if it resolves. A case that sets
 * no target class therefore opens nothing.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Context;
import android.content.Intent;

import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskDetailActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.JiajuProblemListActivity;
import com.solvivo.decoration.app.mvp.launch.MainTabActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.DecorateOrderActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.NodeEvaluationActivity;
import com.solvivo.decoration.app.mvp.order.econtract.OrderEContractActivity;
import com.solvivo.decoration.app.mvp.order.mydiary.ui.JiaJuDecorateDiaryListActivity;
import com.solvivo.decoration.app.mvp.order.serviceteam.JiaJuServiceTeamActivity;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.third.umpush.NoifyEntity;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;

public class NotifyToApp {

	/**
	 * `order` must be non-null; its fields are read at once.
	 */
	public static void notifyToApp(Context mContext, NoifyEntity order) {
		Intent intent = new Intent();
			// Comparing on the literal means a null JumpType skips these branches and reaches the
			// empty-type branch.
			if("0".equals(order.JumpType)){
				if("ftxzxindex".equals(order.Jump)){
					intent.setClass(mContext, MainTabActivity.class);
					intent.putExtra("from", "notify");
					intent.putExtra("to", "home");
				}else if("ftxzxorderList".equals(order.Jump)){
					intent.setClass(mContext, MainTabActivity.class);
					intent.putExtra("from", "notify");
					intent.putExtra("to", "myorder");
				}else if("fzxprogress".equals(order.Jump)){
					intent.setClass(mContext, JiaJuDecorateDiaryListActivity.class);
					intent.putExtra("from", "notify");
					// Extra key names differ in case from branch to branch (OrderID, orderID,
					// orderid), and so does the source field (ExtraParam or orderid).
					intent.putExtra("OrderID", order.ExtraParam);
				}else if("ftxzxpayinfo".equals(order.Jump)){
					intent.setClass(mContext, JiaJuPayDetailActivity.class);
					intent.putExtra("from", "notify");
					intent.putExtra("orderID", order.orderid);
				}else if("ftxzxservicelist".equals(order.Jump)){
					intent.setClass(mContext, JiaJuServiceTeamActivity.class);
					intent.putExtra("from", "notify");
					intent.putExtra("orderid", order.ExtraParam);
				}else if("ftxzxanq".equals(order.Jump)){
					intent.setClass(mContext, JiajuProblemListActivity.class);
					intent.putExtra("from", "notify");
				}else if("noteevaluate".equals(order.Jump)){
					intent.setClass(mContext, NodeEvaluationActivity.class);
					intent.putExtra("from", "notify");
					if(!StringUtils.isNullOrEmpty(order.ExtraParam)){
						// ExtraParam is split on a literal `|`, first part as orderId and second
						// as noteId. "A|B" gives orderId A and noteId B. A value with no `|` sets
						// both to empty strings.
						String[] split = order.ExtraParam.split("\\|");
						if(split.length>=2){
							intent.putExtra("noteId", split[1]);
							intent.putExtra("orderId", split[0]);
						}else{
							intent.putExtra("orderId", "");
							intent.putExtra("noteId", "");
						}
					}else{
						intent.putExtra("orderId", "");
						intent.putExtra("noteId", "");
					}
				}else if("ftxzxanq".equals(order.Jump)){
					intent.setClass(mContext, SolviVoBrowserActivity.class);
					intent.putExtra("from", "notify");
					intent.putExtra("url", order.ExtraParam);
					intent.putExtra("useWapTitle", true);
				}else if("wenda".equalsIgnoreCase(order.Jump)){
					intent.setClass(mContext, SolviVoBrowserActivity.class);
					intent.putExtra("url", URLWapConfig.getIntegralshop()+"&project=fangzhuangxiu-app-android");
					intent.putExtra("userWapTitle", true);
					intent.putExtra("from", "myPoint");
					intent.putExtra("headerTitle", "积分商城");
				}else if("askdetail".equalsIgnoreCase(order.Jump)){
					// With an empty orderid no class is set, so nothing launches.
					if(!StringUtils.isNullOrEmpty(order.orderid)){
						intent.setClass(mContext, BaikeAskDetailActivity.class);
						intent.putExtra("id", order.orderid);
					}
				}else if("fzxEcontractList".equalsIgnoreCase(order.Jump)){
					if(!StringUtils.isNullOrEmpty(order.ExtraParam)){
						intent.setClass(mContext, OrderEContractActivity.class);
						intent.putExtra("OrderID", order.ExtraParam);
					}
				}
			}else if("1".equals(order.JumpType)){
				intent.setClass(mContext, SolviVoBrowserActivity.class);
				intent.putExtra("from", "notify");
				intent.putExtra("url", order.ExtraParam);
				intent.putExtra("useWapTitle", true);
			}else if("-2".equals(order.JumpType)){
				String url = "";
				if(!StringUtils.isNullOrEmpty(order.opcontentmsg)){
					// The URL is the last piece: "a|b|c" gives "c". A message without `|` is used
					// whole.
					String[] list = order.opcontentmsg.split("\\|");
					if(list!=null&&list.length>0){
						url = list[list.length-1];
					}
					if(!StringUtils.isNullOrEmpty(url)){
						intent.setClass(mContext, SolviVoBrowserActivity.class);
						intent.putExtra("from", "notify");
						intent.putExtra("url", url);
						intent.putExtra("useWapTitle", true);
					}
				}
			}else if(StringUtils.isNullOrEmpty(order.JumpType)){ 
			// no jump type: route by the operator user type
			if(!StringUtils.isNullOrEmpty(order.opusertype)){
				// Only these four codes set a target; any other code launches nothing.
				if(order.opusertype.equals("c_101")){
					intent.setClass(mContext, DecorateOrderActivity.class);
					intent.putExtra("from", "notify");
					intent.putExtra("OrderID", order.orderid);
				}else if(order.opusertype.equals("c_102")){
					intent.setClass(mContext, JiaJuServiceTeamActivity.class);
					intent.putExtra("from", "notify");
					intent.putExtra("orderid", order.orderid);
				}else if(order.opusertype.equals("c_103")){
					intent.setClass(mContext,OrderEContractActivity.class);
					intent.putExtra("OrderID", order.orderid);
				}
				else if(order.opusertype.equals("c_104")){
					intent.setClass(mContext,JiaJuDecorateDiaryListActivity.class);
					intent.putExtra("OrderID", order.orderid);
				}
			}
		}
		// Needed because the context may be a receiver or application context, and starting an
		// activity from one of those requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Guards against ActivityNotFoundException when no branch set a target or the target
		// cannot be resolved.
		if (intent.resolveActivity(mContext.getPackageManager()) != null) {
			mContext.startActivity(intent);
		}
	}
}
