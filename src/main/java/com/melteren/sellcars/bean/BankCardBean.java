/*
 * Holds the parsed reply: the outer bean carries the success flag and the two lists, and the
 * nested types describe one list entry each. Every accessor is plain. Their capitalized and
 * snake_case names follow the reply's keys, so renaming an accessor changes which key fills the
 * field.
 */
package com.melteren.sellcars.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to HttpService/GetOnlinePayBank: the banks that accept a new quick-pay card (Banks) and
 * the cards the user has already bound (FastBanks). The lists are null when their keys are absent.
 * Both element types are Serializable because the Banks list is handed to AddBankCardActivity in
 * a Bundle.
 */
public class BankCardBean {

    private boolean Succeed;
    private List<BanksBean> Banks;
    private List<FastBanksBean> FastBanks;

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }

    public List<BanksBean> getBanks() {
        return Banks;
    }

    public void setBanks(List<BanksBean> Banks) {
        this.Banks = Banks;
    }

    public List<FastBanksBean> getFastBanks() {
        return FastBanks;
    }

    public void setFastBanks(List<FastBanksBean> FastBanks) {
        this.FastBanks = FastBanks;
    }

    /**
     * A bank that can be chosen when binding a new card; Code is sent as gate_id.
     */
    public static class BanksBean implements Serializable {
        /**
         * Static nested class, so serializing an entry into a Bundle does not pull in an outer
         * BankCardBean.
         */
        private static final long serialVersionUID = 1L;

        private String Code;
        private String Name;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }

    /**
     * A card already bound for quick pay. The two agreement ids keep the reply's snake_case keys
     * and are sent back unchanged with every order on this card.
     */
    public static class FastBanksBean implements Serializable {
        /**
         * The fixed serialVersionUID keeps the stream id stable when fields are added, so an entry
         * serialized before such a change still reads back into this class.
         */
        private static final long serialVersionUID = 1L;

        private String Code;
        private String Name;
        /**
         * Kept exactly as the reply gives it; no formatting is applied here.
         */
        private String BankCardNo;
        private String Mobile;
        /**
         * Stays null when the reply leaves the key out, and so does usr_pay_agreement_id.
         */
        private String usr_busi_agreement_id;
        private String usr_pay_agreement_id;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getBankCardNo() {
            return BankCardNo;
        }

        public void setBankCardNo(String BankCardNo) {
            this.BankCardNo = BankCardNo;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getUsr_busi_agreement_id() {
            return usr_busi_agreement_id;
        }

        public void setUsr_busi_agreement_id(String usr_busi_agreement_id) {
            this.usr_busi_agreement_id = usr_busi_agreement_id;
        }

        public String getUsr_pay_agreement_id() {
            return usr_pay_agreement_id;
        }

        public void setUsr_pay_agreement_id(String usr_pay_agreement_id) {
            this.usr_pay_agreement_id = usr_pay_agreement_id;
        }
    }
}
