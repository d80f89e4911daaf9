/*
 * Holds the typed money reply that MyMoneyRequest receives from the Retrofit converter and passes
 * to the listener unchanged. The top level carries server time and a message. The nested
 * ContentEntity carries the balance figures and a tip, all as strings, so callers must parse any
 * numbers themselves. Fields are private and read or written only through the getters and setters.
 */
package com.solvivo.decoration.app.mvp.mine.model;

public class MyMoneyInfo {

    private String ServerTime;
    private String Message;
    private ContentEntity Content;

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public ContentEntity getContent() {
        return Content;
    }

    public void setContent(ContentEntity Content) {
        this.Content = Content;
    }

    /**
     * Content is printed through ContentEntity's own toString, which nests its output inside this
     * one.
     */
    @Override
    public String toString() {
        return "MyMoneyInfo{" +
                "ServerTime='" + ServerTime + '\'' +
                ", Message='" + Message + '\'' +
                ", Content=" + Content +
                '}';
    }

    /**
     * Every amount is a String, so callers must convert it before comparing or adding it, and must
     * handle null or non-numeric text themselves.
     */
    public static class ContentEntity {
        /**
         * Balance : 1
         * BalanceForFreeze : 1
         * BalanceForTotal : 1
         * BalanceForKiting : 1
         * LowestQuantity : 0
         * Tips : 你的充值赠送金额超过50%，则无法提现哦，你需要有效参与提现活动哈。点击
         */

        private String Balance;
        private String BalanceForFreeze;
        private String BalanceForTotal;
        private String BalanceForKiting;
        private String LowestQuantity;
        private String Tips;

        public String getBalance() {
            return Balance;
        }

        public void setBalance(String Balance) {
            this.Balance = Balance;
        }

        public String getBalanceForFreeze() {
            return BalanceForFreeze;
        }

        public void setBalanceForFreeze(String BalanceForFreeze) {
            this.BalanceForFreeze = BalanceForFreeze;
        }

        public String getBalanceForTotal() {
            return BalanceForTotal;
        }

        public void setBalanceForTotal(String BalanceForTotal) {
            this.BalanceForTotal = BalanceForTotal;
        }

        public String getBalanceForKiting() {
            return BalanceForKiting;
        }

        public void setBalanceForKiting(String BalanceForKiting) {
            this.BalanceForKiting = BalanceForKiting;
        }

        public String getLowestQuantity() {
            return LowestQuantity;
        }

        public void setLowestQuantity(String LowestQuantity) {
            this.LowestQuantity = LowestQuantity;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String Tips) {
            this.Tips = Tips;
        }

        /**
         * Amounts are printed unquoted while Tips is quoted, so in logs a null amount looks the
         * same as the text "null".
         */
        @Override
        public String toString() {
            return "ContentEntity{" +
                    "Balance=" + Balance +
                    ", BalanceForFreeze=" + BalanceForFreeze +
                    ", BalanceForTotal=" + BalanceForTotal +
                    ", BalanceForKiting=" + BalanceForKiting +
                    ", LowestQuantity=" + LowestQuantity +
                    ", Tips='" + Tips + '\'' +
                    '}';
        }
    }
}
