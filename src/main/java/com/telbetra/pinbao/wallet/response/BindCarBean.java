package com.telbetra.pinbao.wallet.response;

/**
 * 钱包信息（account/self/query/info）：是否已绑卡、是否仍为默认支付密码，以及绑定的卡
 */
public class BindCarBean {

    /**
     * isbind and isdefaultpass arrive as 0/1 numbers (the security settings screen reads the
     * same isdefaultpass as an int); the getters turn 1 into true.
     */
    public static class DataBean {
        private int isbind;
        private int isdefaultpass;
        private String accountname;
        private String accountno;
        private String bankname;

        public boolean isIsbind() {
            return isbind == 1;
        }

        public boolean getIsdefaultpass() {
            return isdefaultpass == 1;
        }

        public String getAccountname() {
            return accountname;
        }

        public String getAccountno() {
            return accountno;
        }

        public String getBankname() {
            return bankname;
        }
    }
}
