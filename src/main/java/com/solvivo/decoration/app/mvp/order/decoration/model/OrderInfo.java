/*
 * Carries one order's details and display flags as plain String properties, each reached through a
 * getter and setter pair, and is Serializable so an instance can be passed whole between
 * components. No method reads another field or checks a value, so the fields are independent:
 * setting one never changes another, and a field stays null until its setter is called. toString
 * joins every field in declaration order for logging.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    /**
     * Fixed at 1 so that serialized instances stay readable after changes Java serialization
     * treats as compatible, such as adding a field. A removed or renamed field is not restored and
     * reads back as null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Field names start with a capital letter and are used exactly as they stand. Java
     * serialization and toString both go by these names, so renaming one changes its toString key
     * and drops its value from previously serialized data.
     */
    private String OrderId;
    private String NextOrderId;
    /**
     * Yes/no style fields such as this one are kept as raw Strings. Nothing here turns them into
     * booleans, so callers must compare the text themselves, and null means the value was never
     * set.
     */
    private String IsHasTemplate;
    private String HasDesignDraft;
    private String IsHasServiceTeam;
    private String HasOrderForm;
    private String EstateName;
    private String Area;
    /**
     * Amount, Paid and PayMoney are Strings as well. No rounding or numeric check happens here,
     * and any arithmetic needs the caller to parse them first.
     */
    private String Amount;
    private String Paid;
    private String IsSignCon;
    private String HasChat;
    private String YeZhuTrueName;
    private String ChatNO;
    private String OrderType;
    private String PayNoteName;
    private String PayTypeName;
    private String IsPayRecord;
    private String PayMoney;
    private String StatusName;
    private String IsShowDelBtn;
    private String IsShowESignature;
    private String IsJunGong;
    private String IsJunGongToast;
    private String IsSettlementPayment;
    /**
     * IsSuccess and ErrorMessage sit alongside the order data and, like every other field, are not
     * interpreted by this class.
     */
    private String IsSuccess;
    private String ErrorMessage;
    private String TrainsErrMsgAndroidIOS;
    private String IsShowMeasurementButton;
    private String IsShowCashPayment;

    /**
     * Static, so it is called on the class and returns the constant 1 regardless of any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

	public String getOrderId() {
		return OrderId;
	}

	/**
	 * The parameter is lowercase and the field is capitalized, so the bare assignment writes the
	 * field without needing this. The same holds for every setter below. Any value, null included,
	 * is stored as given.
	 */
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getNextOrderId() {
		return NextOrderId;
	}

	public void setNextOrderId(String nextOrderId) {
		NextOrderId = nextOrderId;
	}

	public String getIsHasTemplate() {
		return IsHasTemplate;
	}

	public void setIsHasTemplate(String isHasTemplate) {
		IsHasTemplate = isHasTemplate;
	}

	public String getHasDesignDraft() {
		return HasDesignDraft;
	}

	public void setHasDesignDraft(String hasDesignDraft) {
		HasDesignDraft = hasDesignDraft;
	}

	public String getIsHasServiceTeam() {
		return IsHasServiceTeam;
	}

	public void setIsHasServiceTeam(String isHasServiceTeam) {
		IsHasServiceTeam = isHasServiceTeam;
	}

	public String getHasOrderForm() {
		return HasOrderForm;
	}

	public void setHasOrderForm(String hasOrderForm) {
		HasOrderForm = hasOrderForm;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getPaid() {
		return Paid;
	}

	public void setPaid(String paid) {
		Paid = paid;
	}

	public String getIsSignCon() {
		return IsSignCon;
	}

	public void setIsSignCon(String isSignCon) {
		IsSignCon = isSignCon;
	}

	public String getHasChat() {
		return HasChat;
	}

	public void setHasChat(String hasChat) {
		HasChat = hasChat;
	}

	public String getYeZhuTrueName() {
		return YeZhuTrueName;
	}

	public void setYeZhuTrueName(String yeZhuTrueName) {
		YeZhuTrueName = yeZhuTrueName;
	}

	public String getChatNO() {
		return ChatNO;
	}

	public void setChatNO(String chatNO) {
		ChatNO = chatNO;
	}

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public String getPayNoteName() {
		return PayNoteName;
	}

	public void setPayNoteName(String payNoteName) {
		PayNoteName = payNoteName;
	}

	public String getPayTypeName() {
		return PayTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		PayTypeName = payTypeName;
	}

	public String getIsPayRecord() {
		return IsPayRecord;
	}

	public void setIsPayRecord(String isPayRecord) {
		IsPayRecord = isPayRecord;
	}

	public String getPayMoney() {
		return PayMoney;
	}

	public void setPayMoney(String payMoney) {
		PayMoney = payMoney;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public String getIsShowDelBtn() {
		return IsShowDelBtn;
	}

	public void setIsShowDelBtn(String isShowDelBtn) {
		IsShowDelBtn = isShowDelBtn;
	}

	public String getIsShowESignature() {
		return IsShowESignature;
	}

	public void setIsShowESignature(String isShowESignature) {
		IsShowESignature = isShowESignature;
	}

	public String getIsJunGong() {
		return IsJunGong;
	}

	public void setIsJunGong(String isJunGong) {
		IsJunGong = isJunGong;
	}

	public String getIsJunGongToast() {
		return IsJunGongToast;
	}

	public void setIsJunGongToast(String isJunGongToast) {
		IsJunGongToast = isJunGongToast;
	}

	public String getIsSettlementPayment() {
		return IsSettlementPayment;
	}

	public void setIsSettlementPayment(String isSettlementPayment) {
		IsSettlementPayment = isSettlementPayment;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public String getTrainsErrMsgAndroidIOS() {
		return TrainsErrMsgAndroidIOS;
	}

	public void setTrainsErrMsgAndroidIOS(String trainsErrMsgAndroidIOS) {
		TrainsErrMsgAndroidIOS = trainsErrMsgAndroidIOS;
	}

	public String getIsShowMeasurementButton() {
		return IsShowMeasurementButton;
	}

	public void setIsShowMeasurementButton(String isShowMeasurementButton) {
		IsShowMeasurementButton = isShowMeasurementButton;
	}

	public String getIsShowCashPayment() {
		return IsShowCashPayment;
	}

	public void setIsShowCashPayment(String isShowCashPayment) {
		IsShowCashPayment = isShowCashPayment;
	}

	/**
	 * Builds the text by concatenation, so a null field shows as the word null inside the quotes,
	 * for example OrderId='null'. A field added above must be appended here by hand to appear.
	 */
	@Override
	public String toString() {
		return "OrderInfo{" +
				"OrderId='" + OrderId + '\'' +
				", NextOrderId='" + NextOrderId + '\'' +
				", IsHasTemplate='" + IsHasTemplate + '\'' +
				", HasDesignDraft='" + HasDesignDraft + '\'' +
				", IsHasServiceTeam='" + IsHasServiceTeam + '\'' +
				", HasOrderForm='" + HasOrderForm + '\'' +
				", EstateName='" + EstateName + '\'' +
				", Area='" + Area + '\'' +
				", Amount='" + Amount + '\'' +
				", Paid='" + Paid + '\'' +
				", IsSignCon='" + IsSignCon + '\'' +
				", HasChat='" + HasChat + '\'' +
				", YeZhuTrueName='" + YeZhuTrueName + '\'' +
				", ChatNO='" + ChatNO + '\'' +
				", OrderType='" + OrderType + '\'' +
				", PayNoteName='" + PayNoteName + '\'' +
				", PayTypeName='" + PayTypeName + '\'' +
				", IsPayRecord='" + IsPayRecord + '\'' +
				", PayMoney='" + PayMoney + '\'' +
				", StatusName='" + StatusName + '\'' +
				", IsShowDelBtn='" + IsShowDelBtn + '\'' +
				", IsShowESignature='" + IsShowESignature + '\'' +
				", IsJunGong='" + IsJunGong + '\'' +
				", IsJunGongToast='" + IsJunGongToast + '\'' +
				", IsSettlementPayment='" + IsSettlementPayment + '\'' +
				", IsSuccess='" + IsSuccess + '\'' +
				", ErrorMessage='" + ErrorMessage + '\'' +
				", TrainsErrMsgAndroidIOS='" + TrainsErrMsgAndroidIOS + '\'' +
				", IsShowMeasurementButton='" + IsShowMeasurementButton + '\'' +
				", IsShowCashPayment='" + IsShowCashPayment + '\'' +
				'}';
	}
}
