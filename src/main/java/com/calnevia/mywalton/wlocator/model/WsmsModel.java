/*
 * Holds one location record: an Integer id and eight nullable String fields, with a getter and
 * setter for each. Four constructors fill different subsets: the two-argument one sets only id and
 * name, while the others set type, name, email, address and coordinates, adding phone and then
 * division. Any field a constructor skips stays null until its setter is called, so readers must
 * expect null. toString joins the fields into one line.
 */
package com.calnevia.mywalton.wlocator.model;

public class WsmsModel {

    /**
     * Null on records built by any constructor except the two-argument one, unless setmWsmsId is
     * called.
     */
    Integer mWsmsId = null;
    String mWType = null;
    String mWsmsName = null;
    String mWsmsEmail = null;
    String mWsmsPhone = null;
    String mWsmsAddress = null;
    String mWsmsDivision = null;
    /**
     * Latitude and longitude are kept as text, so a caller needing numbers must parse them, e.g.
     * "23.8" to a double.
     */
    String mWsmsLatitude = null;
    String mWsmsLongitude = null;

    /**
     * Only id and name are set here, so every other getter returns null.
     */
    public WsmsModel(Integer mWsmsId, String mWsmsName) {
        this.mWsmsId = mWsmsId;
        this.mWsmsName = mWsmsName;
    }

    /**
     * Leaves id, phone and division null.
     */
    public WsmsModel(String mWType, String mWsmsName, String mWsmsEmail, String mWsmsAddress, String mWsmsLatitude, String mWsmsLongitude) {
        this.mWType = mWType;
        this.mWsmsName = mWsmsName;
        this.mWsmsEmail = mWsmsEmail;
        this.mWsmsAddress = mWsmsAddress;
        this.mWsmsLatitude = mWsmsLatitude;
        this.mWsmsLongitude = mWsmsLongitude;
    }

    /**
     * Adds phone to the six-argument form, while id and division stay null.
     */
    public WsmsModel(String mWType, String mWsmsName, String mWsmsEmail, String mWsmsPhone, String mWsmsAddress, String mWsmsLatitude, String mWsmsLongitude) {
        this.mWType = mWType;
        this.mWsmsName = mWsmsName;
        this.mWsmsEmail = mWsmsEmail;
        this.mWsmsPhone = mWsmsPhone;
        this.mWsmsAddress = mWsmsAddress;
        this.mWsmsLatitude = mWsmsLatitude;
        this.mWsmsLongitude = mWsmsLongitude;
    }

    /**
     * Sets every field except the id.
     */
    public WsmsModel(String mWType, String mWsmsName, String mWsmsEmail, String mWsmsPhone, String mWsmsAddress, String mWsmsDivision, String mWsmsLatitude, String mWsmsLongitude) {
        this.mWType = mWType;
        this.mWsmsName = mWsmsName;
        this.mWsmsEmail = mWsmsEmail;
        this.mWsmsPhone = mWsmsPhone;
        this.mWsmsAddress = mWsmsAddress;
        this.mWsmsDivision = mWsmsDivision;
        this.mWsmsLatitude = mWsmsLatitude;
        this.mWsmsLongitude = mWsmsLongitude;
    }

    public Integer getmWsmsId() {
        return mWsmsId;
    }

    public void setmWsmsId(Integer mWsmsId) {
        this.mWsmsId = mWsmsId;
    }

    public String getmWType() {
        return mWType;
    }

    public void setmWType(String mWType) {
        this.mWType = mWType;
    }

    public String getmWsmsName() {
        return mWsmsName;
    }

    public void setmWsmsName(String mWsmsName) {
        this.mWsmsName = mWsmsName;
    }

    public String getmWsmsEmail() {
        return mWsmsEmail;
    }

    public void setmWsmsEmail(String mWsmsEmail) {
        this.mWsmsEmail = mWsmsEmail;
    }

    public String getmWsmsPhone() {
        return mWsmsPhone;
    }

    public void setmWsmsPhone(String mWsmsPhone) {
        this.mWsmsPhone = mWsmsPhone;
    }

    public String getmWsmsAddress() {
        return mWsmsAddress;
    }

    public void setmWsmsAddress(String mWsmsAddress) {
        this.mWsmsAddress = mWsmsAddress;
    }

    public String getmWsmsDivision() {
        return mWsmsDivision;
    }

    public void setmWsmsDivision(String mWsmsDivision) {
        this.mWsmsDivision = mWsmsDivision;
    }

    public String getmWsmsLatitude() {
        return mWsmsLatitude;
    }

    public void setmWsmsLatitude(String mWsmsLatitude) {
        this.mWsmsLatitude = mWsmsLatitude;
    }

    public String getmWsmsLongitude() {
        return mWsmsLongitude;
    }

    public void setmWsmsLongitude(String mWsmsLongitude) {
        this.mWsmsLongitude = mWsmsLongitude;
    }

    @Override
    public String toString() {
        // Null fields appear as the text "null", division is not printed, and labels start with
        // "e" rather than "m".
        return "WsmsModel [eWsmsId=" + mWsmsId + ", eWType=" + mWType + ", eWsmsName=" + mWsmsName + ", eWsmsEmail=" + mWsmsEmail
                + ", eWsmsPhone=" + mWsmsPhone + ", eWsmsAddress=" + mWsmsAddress + ", eWsmsLatitude=" + mWsmsLatitude + ", eWsmsLongitude=" + mWsmsLongitude + "]";
    }

}
