/*
 * Carries a contract-detail response that adds a list of signature placements to the contract
 * fields. Its status pair is result and message instead of issuccess and errormessage. Each
 * Signaturelist entry places one signature on the PDF by keyword, alignment, offset and page.
 */
package com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 合同详情接口实体（在非h5的原生合同的情况下）
 * 
 */
public class MultContractDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // "result":"1", <!--接口返回状态,1为成功，0为失败-->
    // "message": "",<!--错误信息,成功返回为""-->
    // "loanid": "55",<!--贷款id-->
    // "contractid": "7",<!--合同id-->
    // "contractcontent": "",<!--贷款丶商接合同编写的合同内容，这个需与台州分站的合同相同-->
    // "contractpdfurl": "",<!--返回PDF合同地址,不用加上HOST-->
    // "signaturelist": [
    // {
    // "type":"1",
    // "keyword":"卖方100",
    // "alignmethod":"right",
    // "offset":"125,-125",
    // "pagenum":"0"
    // },
    // {
    // "type":"2",
    // "keyword":"请协助办理还款业务",
    // "alignmethod":"right",
    // "offset":"470,-15",
    // "pagenum":"0"
    // }]
    
    public String result;
    public String message;
    
    public String loanid;
    public String contractid;
    public String contractcontent;
    public String contractpdfurl;
    /**
     * One entry per signature to place; the sample above shows two, of type 1 and type 2.
     */
    public List<Signaturelist> signaturelist;
    
    @Override
    public String toString() {
        // The list is printed through List.toString, which calls each Signaturelist's own
        // toString.
        return "MultContractDetailInfo [result=" + result + ", message="
                + message + ", loanid=" + loanid + ", contractid=" + contractid
                + ", contractcontent=" + contractcontent + ", contractpdfurl="
                + contractpdfurl + ", signaturelist=" + signaturelist + "]";
    }
    
}
