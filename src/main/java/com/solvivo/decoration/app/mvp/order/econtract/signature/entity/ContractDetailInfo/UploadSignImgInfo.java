/*
 * Holds the response to uploading a signature image: the result flag and message, plus the stored
 * image path and the keyword returned with it.
 */
package com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo;

/**
 * 上传签章图片返回实体
 * 
 */
public class UploadSignImgInfo {
    
    // result":"1", <!--接口返回状态,1为成功，0为失败-->
    // "message": "",<!--错误信息,成功返回为""-->
    // "ImgUrl": "",<!--正式服务器签章图片路径,以方便用于生成证丿PDF-->
    // "SignatureKeyword": ""<!--增加返回关键字-->
    public String result;
    public String message;
    
    /**
     * Capitalized field names follow the keys in the sample above.
     */
    public String ImgUrl;
    public String SignatureKeyword;
    
    @Override
    public String toString() {
        return "UploadSignImgInfo [result=" + result + ", message=" + message
                + ", ImgUrl=" + ImgUrl + ", SignatureKeyword="
                + SignatureKeyword + "]";
    }
    
}
