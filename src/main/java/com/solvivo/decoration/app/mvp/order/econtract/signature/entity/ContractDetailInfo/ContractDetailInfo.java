/*
 * Carries a contract-detail response as six public strings: a status flag, an error message, loan
 * and contract ids, a PDF path and the contract body text. toString joins all six for logging.
 */
package com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo;

import java.io.Serializable;

/**
 * 合同详情接口实体（在原生合同h5的情况下）
 * 
 */
public class ContractDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // "issuccess": "1",<!-- 1.成功 0.异常 2.出错 -->
    // "errormessage": "",<!-- 错误信息 -->
    // "loanid": "8",<!-- 贷款id -->
    // "contractid": "6",<!-- 合同id -->
    // "contractpdfurl": "",<!-- 台州返回合同pdf地址，使用不包括地区分站前面的部分，app端无需关心此参数 -->
    // "contractcontent": ""<!--贷款丶商接合同编写的合同内容，这个需与台州分站的合同相同 -->
    
    public String issuccess;
    /**
     * Read together with issuccess. Per the sample above, it is empty when the call succeeds.
     */
    public String errormessage;
    public String loanid;// 贷款id
    public String contractid;// 合同id
    public String contractpdfurl;// 台州返回合同pdf地址，使用不包括地区分站前面的部分
    public String contractcontent;// 贷款丶商接合同编写的合同内容，这个需与台州分站的合同相同
    
    @Override
    public String toString() {
        // Prints every field, including the full contract body, so the output can be very long.
        return "ContractDetailInfo [issuccess=" + issuccess + ", errormessage="
                + errormessage + ", loanid=" + loanid + ", contractid="
                + contractid + ", contractpdfurl=" + contractpdfurl
                + ", contractcontent=" + contractcontent + "]";
    }
    
}
