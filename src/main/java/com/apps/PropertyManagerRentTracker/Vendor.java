/*
 * Holds one vendor's fields as a plain mutable bean with nothing beyond getters and setters.
 * Unlike Tenant it does not implement Parcelable, so it cannot be placed directly in an Intent
 * extra as it is. Its photo and image arrays, notes and contact fields are all optional and start
 * as null.
 */
package com.apps.PropertyManagerRentTracker;

/**
 * A vendor row of the vendors table.
 */
public class Vendor {

    /**
     * Zero until a caller sets it, because nothing in this class assigns it.
     */
    private int id;
    private String fname;
    private String lname;
    private String website;
    private String addr;
    private String city;
    private String state;
    private String zipcode;
    private String hphone;
    private String wphone;
    private String mobile;
    private String email;
    /**
     * Both misc and insured are ints rather than booleans, and nothing here limits them to 0 or 1.
     */
    private int misc;
    private int insured;
    private String note;
    /**
     * Image bytes kept beside image1 to image3, and any of them may be null. The getters return
     * the stored array itself rather than a copy. A caller that changes the contents of a returned
     * array changes this vendor too.
     */
    private byte[] photo;
    private byte[] image1;
    private byte[] image2;
    private byte[] image3;
    /**
     * Three extra notes kept separate from note, each optional.
     */
    private String note1;
    private String note2;
    private String note3;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getHphone() {
        return hphone;
    }

    public void setHphone(String hphone) {
        this.hphone = hphone;
    }

    public String getWphone() {
        return wphone;
    }

    public void setWphone(String wphone) {
        this.wphone = wphone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getMisc() {
        return misc;
    }

    public void setMisc(int misc) {
        this.misc = misc;
    }

    public int getInsured() {
        return insured;
    }

    public void setInsured(int insured) {
        this.insured = insured;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public byte[] getImage1() {
        return image1;
    }

    public void setImage1(byte[] image1) {
        this.image1 = image1;
    }

    public byte[] getImage2() {
        return image2;
    }

    public void setImage2(byte[] image2) {
        this.image2 = image2;
    }

    public byte[] getImage3() {
        return image3;
    }

    public void setImage3(byte[] image3) {
        this.image3 = image3;
    }

    public String getNote1() {
        return note1;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public String getNote3() {
        return note3;
    }

    public void setNote3(String note3) {
        this.note3 = note3;
    }
}
