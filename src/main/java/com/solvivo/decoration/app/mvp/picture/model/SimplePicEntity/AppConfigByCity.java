/*
 * Holds per-city app configuration as public strings: a set of URL fields, fields named
 * has...content paired with matching ...contentcity fields, and the issuccess, errormessage and
 * cachemessage result fields. toString prints every field in declaration order.
 */
package com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing a
 * field changes it and breaks reading previously serialized instances.
 */
public class AppConfigByCity implements Serializable{
	/**
	 * Every value is a String, including those named like flags, so compare them as text; any
	 * field absent from the source stays null.
	 */
	public String sharecodeurl,zxjsqwapurl,gjyywapurl,defaultadurl,zsjurl,ispartnercity,isebscity,cangetcoupon,getcouponurl,
			indeximgurl,newindeximgurl,hasdecorationcompanycontent,hasdesignercontent,hasforemancontent,hasrealsitecontent,hasforumcontent,
			hasbeautifulpicturecontent,decorationcompanycontentcity,
			designercontentcity,foremancontentcity,realsitecontentcity,forumcontentcity,beautifulpicturecontentcity,
			issuccess,errormessage,cachemessage;

	@Override
	public String toString() {
		// A null field appears as the text "null" in this output.
		return "AppConfigByCity [sharecodeurl=" + sharecodeurl
				+ ", zxjsqwapurl=" + zxjsqwapurl + ", gjyywapurl=" + gjyywapurl
				+ ", defaultadurl=" + defaultadurl + ", zsjurl=" + zsjurl
				+ ", ispartnercity=" + ispartnercity + ", isebscity="
				+ isebscity + ", cangetcoupon=" + cangetcoupon
				+ ", getcouponurl=" + getcouponurl + ", indeximgurl="
				+ indeximgurl + ", newindeximgurl=" + newindeximgurl
				+ ", hasdecorationcompanycontent="
				+ hasdecorationcompanycontent + ", hasdesignercontent="
				+ hasdesignercontent + ", hasforemancontent="
				+ hasforemancontent + ", hasrealsitecontent="
				+ hasrealsitecontent + ", hasforumcontent=" + hasforumcontent
				+ ", hasbeautifulpicturecontent="
				+ hasbeautifulpicturecontent + ", decorationcompanycontentcity="
				+ decorationcompanycontentcity + ", designercontentcity="
				+ designercontentcity + ", foremancontentcity="
				+ foremancontentcity + ", realsitecontentcity="
				+ realsitecontentcity + ", forumcontentcity="
				+ forumcontentcity + ", beautifulpicturecontentcity="
				+ beautifulpicturecontentcity + ", issuccess=" + issuccess
				+ ", errormessage=" + errormessage + ", cachemessage="
				+ cachemessage + "]";
	}
}
