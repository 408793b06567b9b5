/*
 * A plain Gson data holder with sixteen String fields, each bound by @SerializedName to an
 * upper-case JSON key such as SERVICE_NO or BARCODE. It has no logic: Gson fills the fields
 * through the implicit no-argument constructor, and every getter and setter reads or stores
 * exactly one field. Any key absent from the JSON leaves its field null, so callers should expect
 * null from every getter.
 */
package com.calnevia.mywalton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IMEItacker {

    /**
     * The Java field name can change freely, but the annotation string must match the JSON key
     * exactly, including its case.
     */
    @SerializedName("SERVICE_NO")
    @Expose
    private String sERVICENO;
    @SerializedName("CUST_MOBILE")
    @Expose
    private String cUSTMOBILE;
    @SerializedName("CUST_NAME")
    @Expose
    private String cUSTNAME;
    @SerializedName("CUST_MOBILE_ALTR")
    @Expose
    private String cUSTMOBILEALTR;
    @SerializedName("SERVICE_CENTER")
    @Expose
    private String sERVICECENTER;
    @SerializedName("ITEM_NAME")
    @Expose
    private String iTEMNAME;
    @SerializedName("BARCODE")
    @Expose
    private String bARCODE;
    /**
     * Dates are stored as raw text with no parsing; any conversion to a date type is left to the
     * caller.
     */
    @SerializedName("CREATED_DATE")
    @Expose
    private String cREATEDDATE;
    @SerializedName("DELIVERY_DATE")
    @Expose
    private String dELIVERYDATE;
    /**
     * The status fields are free-form strings, not enums, so comparisons must match the exact text
     * the JSON contains.
     */
    @SerializedName("BILL_STATUS")
    @Expose
    private String bILLSTATUS;
    @SerializedName("WARRANTY_STATUS")
    @Expose
    private String wARRANTYSTATUS;
    @SerializedName("SERVICE_STATUS")
    @Expose
    private String sERVICESTATUS;
    @SerializedName("FAULTY_PARTS_STATUS")
    @Expose
    private String fAULTYPARTSSTATUS;
    @SerializedName("MODEL")
    @Expose
    private String mODEL;
    /**
     * Because every field is a String, a JSON number such as 12 is read by Gson as the text "12".
     */
    @SerializedName("PRODUCT")
    @Expose
    private String pRODUCT;
    @SerializedName("PROBLEMS")
    @Expose
    private String pROBLEMS;

    /**
     *
     * @return
     * The sERVICENO
     */
    public String getSERVICENO() {
        // Returns null if the JSON had no SERVICE_NO key or set it to null.
        return sERVICENO;
    }

    /**
     *
     * @param sERVICENO
     * The SERVICE_NO
     */
    public void setSERVICENO(String sERVICENO) {
        // Nothing is validated. A null or empty value is stored as given, and a null is left out
        // of Gson output unless serializeNulls is enabled.
        this.sERVICENO = sERVICENO;
    }

    /**
     *
     * @return
     * The cUSTMOBILE
     */
    public String getCUSTMOBILE() {
        return cUSTMOBILE;
    }

    /**
     *
     * @param cUSTMOBILE
     * The CUST_MOBILE
     */
    public void setCUSTMOBILE(String cUSTMOBILE) {
        this.cUSTMOBILE = cUSTMOBILE;
    }

    /**
     *
     * @return
     * The cUSTNAME
     */
    public String getCUSTNAME() {
        return cUSTNAME;
    }

    /**
     *
     * @param cUSTNAME
     * The CUST_NAME
     */
    public void setCUSTNAME(String cUSTNAME) {
        this.cUSTNAME = cUSTNAME;
    }

    /**
     *
     * @return
     * The cUSTMOBILEALTR
     */
    public String getCUSTMOBILEALTR() {
        // CUST_MOBILE and CUST_MOBILE_ALTR are separate fields; neither getter falls back to the
        // other when one is null.
        return cUSTMOBILEALTR;
    }

    /**
     *
     * @param cUSTMOBILEALTR
     * The CUST_MOBILE_ALTR
     */
    public void setCUSTMOBILEALTR(String cUSTMOBILEALTR) {
        this.cUSTMOBILEALTR = cUSTMOBILEALTR;
    }

    /**
     *
     * @return
     * The sERVICECENTER
     */
    public String getSERVICECENTER() {
        return sERVICECENTER;
    }

    /**
     *
     * @param sERVICECENTER
     * The SERVICE_CENTER
     */
    public void setSERVICECENTER(String sERVICECENTER) {
        this.sERVICECENTER = sERVICECENTER;
    }

    /**
     *
     * @return
     * The iTEMNAME
     */
    public String getITEMNAME() {
        return iTEMNAME;
    }

    /**
     *
     * @param iTEMNAME
     * The ITEM_NAME
     */
    public void setITEMNAME(String iTEMNAME) {
        this.iTEMNAME = iTEMNAME;
    }

    /**
     *
     * @return
     * The bARCODE
     */
    public String getBARCODE() {
        // When the barcode arrives as a JSON string, leading zeros such as those in "0012"
        // survive, because the value is never converted to a number.
        return bARCODE;
    }

    /**
     *
     * @param bARCODE
     * The BARCODE
     */
    public void setBARCODE(String bARCODE) {
        this.bARCODE = bARCODE;
    }

    /**
     *
     * @return
     * The cREATEDDATE
     */
    public String getCREATEDDATE() {
        // Both date getters return text in whatever format the JSON used; comparing two dates as
        // strings orders them correctly only if that format sorts as text, for example yyyy-MM-dd.
        return cREATEDDATE;
    }

    /**
     *
     * @param cREATEDDATE
     * The CREATED_DATE
     */
    public void setCREATEDDATE(String cREATEDDATE) {
        this.cREATEDDATE = cREATEDDATE;
    }

    /**
     *
     * @return
     * The dELIVERYDATE
     */
    public String getDELIVERYDATE() {
        return dELIVERYDATE;
    }

    /**
     *
     * @param dELIVERYDATE
     * The DELIVERY_DATE
     */
    public void setDELIVERYDATE(String dELIVERYDATE) {
        this.dELIVERYDATE = dELIVERYDATE;
    }

    /**
     *
     * @return
     * The bILLSTATUS
     */
    public String getBILLSTATUS() {
        return bILLSTATUS;
    }

    /**
     *
     * @param bILLSTATUS
     * The BILL_STATUS
     */
    public void setBILLSTATUS(String bILLSTATUS) {
        this.bILLSTATUS = bILLSTATUS;
    }

    /**
     *
     * @return
     * The wARRANTYSTATUS
     */
    public String getWARRANTYSTATUS() {
        return wARRANTYSTATUS;
    }

    /**
     *
     * @param wARRANTYSTATUS
     * The WARRANTY_STATUS
     */
    public void setWARRANTYSTATUS(String wARRANTYSTATUS) {
        this.wARRANTYSTATUS = wARRANTYSTATUS;
    }

    /**
     *
     * @return
     * The sERVICESTATUS
     */
    public String getSERVICESTATUS() {
        return sERVICESTATUS;
    }

    /**
     *
     * @param sERVICESTATUS
     * The SERVICE_STATUS
     */
    public void setSERVICESTATUS(String sERVICESTATUS) {
        this.sERVICESTATUS = sERVICESTATUS;
    }

    /**
     *
     * @return
     * The fAULTYPARTSSTATUS
     */
    public String getFAULTYPARTSSTATUS() {
        return fAULTYPARTSSTATUS;
    }

    /**
     *
     * @param fAULTYPARTSSTATUS
     * The FAULTY_PARTS_STATUS
     */
    public void setFAULTYPARTSSTATUS(String fAULTYPARTSSTATUS) {
        this.fAULTYPARTSSTATUS = fAULTYPARTSSTATUS;
    }

    /**
     *
     * @return
     * The mODEL
     */
    public String getMODEL() {
        // MODEL and PRODUCT are independent strings; nothing keeps them consistent with each other
        // or with ITEM_NAME.
        return mODEL;
    }

    /**
     *
     * @param mODEL
     * The MODEL
     */
    public void setMODEL(String mODEL) {
        this.mODEL = mODEL;
    }

    /**
     *
     * @return
     * The pRODUCT
     */
    public String getPRODUCT() {
        return pRODUCT;
    }

    /**
     *
     * @param pRODUCT
     * The PRODUCT
     */
    public void setPRODUCT(String pRODUCT) {
        this.pRODUCT = pRODUCT;
    }

    /**
     *
     * @return
     * The pROBLEMS
     */
    public String getPROBLEMS() {
        // PROBLEMS is a single string, so several problems arrive joined however the JSON joined
        // them; nothing here splits it.
        return pROBLEMS;
    }

    /**
     *
     * @param pROBLEMS
     * The PROBLEMS
     */
    public void setPROBLEMS(String pROBLEMS) {
        // Like every setter in this class, it only assigns the field; nothing is notified, so any
        // view showing the old value must be refreshed by the caller.
        this.pROBLEMS = pROBLEMS;
    }

}
