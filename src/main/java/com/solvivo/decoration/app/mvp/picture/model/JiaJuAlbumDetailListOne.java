/*
 * Holds one picture in an album's detail list together with its owner's profile. It can be passed
 * either by Java serialization or as an Android Parcel. Only part of the fields is parceled, and
 * writeToParcel and CREATOR must handle the same nineteen fields in the same order.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JiaJuAlbumDetailListOne implements Serializable,Parcelable {
    private static final long serialVersionUID = -3057609869345787959L;

	/**
	 * Several fields differ only by case, such as ID and id, Description and description,
	 * CompanyName and companyname, and isonline and IsOnline; each is a separate field.
	 */
	public String ID;
	public String id;
	public String Description;
	public String PContent;
	public String PicUrl;
	public String CreateTime;
	public String Type;
	public String ShareUrl;
	public String FavariteNum;
	
	public String description;
	public String RealName;
	public String CompanyName;
	public String companyname;
	public String MemberLogo;
	public String PicWidth;
	public String PicHeight;
	public String ServiceTypeName;
	public String isonline;
	public String IsOnline;
	public String IsDesigner;
	public String desigerName;
	public String SolvivoID;
	public String SolvivoName;
	public String pjScore;//评分
	public String ExtTel;

	public static final Creator<JiaJuAlbumDetailListOne> CREATOR = new Creator<JiaJuAlbumDetailListOne>() {
		@Override
		public JiaJuAlbumDetailListOne createFromParcel(Parcel source) {
			// Reads strings in exactly the order writeToParcel wrote them; adding, dropping or
			// moving a field on one side shifts every later value. ID, Description, CompanyName,
			// isonline and IsOnline are never written, so they come back null after a parcel round
			// trip.
			JiaJuAlbumDetailListOne detailListOne = new JiaJuAlbumDetailListOne();
			detailListOne.id = source.readString();
			detailListOne.PContent = source.readString();
			detailListOne.PicUrl = source.readString();
			detailListOne.CreateTime = source.readString();
			detailListOne.Type = source.readString();
			detailListOne.ShareUrl = source.readString();
			detailListOne.FavariteNum = source.readString();

			detailListOne.description = source.readString();
			detailListOne.desigerName = source.readString();
			detailListOne.SolvivoID = source.readString();
			detailListOne.SolvivoName = source.readString();
			detailListOne.MemberLogo = source.readString();
			detailListOne.RealName = source.readString();
			detailListOne.companyname = source.readString();
			detailListOne.pjScore = source.readString();
			detailListOne.ExtTel = source.readString();
			detailListOne.IsDesigner = source.readString();
			detailListOne.ServiceTypeName = source.readString();
			detailListOne.PicWidth = source.readString();
			detailListOne.PicHeight = source.readString();
			return detailListOne;
		}

		@Override
		public JiaJuAlbumDetailListOne[] newArray(int size) {
			return new JiaJuAlbumDetailListOne[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero, because the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes nineteen strings, nulls allowed, in the order CREATOR reads them back.
		dest.writeString(id);
		dest.writeString(PContent);
		dest.writeString(PicUrl);
		dest.writeString(CreateTime);
		dest.writeString(Type);
		dest.writeString(ShareUrl);
		dest.writeString(FavariteNum);

		dest.writeString(description);
		dest.writeString(desigerName);
		dest.writeString(SolvivoID);
		dest.writeString(SolvivoName);
		dest.writeString(MemberLogo);
		dest.writeString(RealName);
		dest.writeString(companyname);
		dest.writeString(pjScore);
		dest.writeString(ExtTel);
		dest.writeString(IsDesigner);
		dest.writeString(ServiceTypeName);
		dest.writeString(PicWidth);
		dest.writeString(PicHeight);
	}
}
