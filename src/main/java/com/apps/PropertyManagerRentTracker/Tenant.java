/*
 * Carries one tenant between screens and the database as plain mutable fields. It flattens itself
 * to and from an Android Parcel so it can travel inside an Intent. writeToParcel writes the fields
 * in one fixed sequence, and the Parcel constructor reads them back in exactly that sequence with
 * matching read and write kinds. Nothing else ties a value to its place in the parcel. CREATOR is
 * the hook the platform calls to run that constructor.
 */
package com.apps.PropertyManagerRentTracker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tenant row of the tenants table. Parcelable, handed on as the "tenant" extra. Dates are
 * dd/MM/yyyy text, the lease period "<count> <Days|Months|Years>" and the payment type a
 * position of Global.PAYMENT_TYPE_CONSTANT.
 */
public class Tenant implements Parcelable {

    private int id;
    private String fname;
    private String lname;
    private String building;
    /**
     * Held beside the building text. The two are set separately, and nothing in this class keeps
     * them in step.
     */
    private int buildingId;
    private String addr;
    private String city;
    private String state;
    private String zipcode;
    private String hphone;
    private String wphone;
    private String mobile;
    private String email;
    private String emergencyContact;
    private String emergencyContactNumber;
    private String emergencyContact2;
    private String emergencyContactNumber2;
    private double rent;
    private double deposit;
    /**
     * Text forms of rent and deposit. They have setters but no getters, so outside this class they
     * only travel through the parcel.
     */
    private String rentStr;
    private String depositStr;
    private String depositDate;
    private String moveInDate;
    private String leaseDate;
    private String leasePeriod;
    private int rentDay;
    /**
     * Because this is a position, reordering Global.PAYMENT_TYPE_CONSTANT changes the meaning of
     * values already stored.
     */
    private int paymentType;
    /**
     * An int rather than a boolean, and nothing here limits it to particular values.
     */
    private int movedOut;
    private String note;
    /**
     * Raw image bytes, and null is allowed. writeByteArray writes a null marker that
     * createByteArray turns back into null, so an absent image survives the round trip.
     */
    private byte[] photo;
    private byte[] image1;
    private byte[] image2;
    private byte[] image3;
    private byte[] image4;
    private byte[] image5;
    private String note1;
    private String note2;
    private String note3;
    private String note4;
    private String note5;

    /**
     * Leaves every field at its Java default: 0 for numbers, and null for text and images.
     */
    public Tenant() {
    }

    /**
     * Must read the same kinds in the same order as writeToParcel writes them. A field added at a
     * different position on one side makes every later field read from the wrong bytes. Swapping a
     * readDouble for a readString has the same effect.
     */
    protected Tenant(Parcel in) {
        id = in.readInt();
        fname = in.readString();
        lname = in.readString();
        building = in.readString();
        buildingId = in.readInt();
        addr = in.readString();
        city = in.readString();
        state = in.readString();
        zipcode = in.readString();
        hphone = in.readString();
        wphone = in.readString();
        mobile = in.readString();
        email = in.readString();
        emergencyContact = in.readString();
        emergencyContactNumber = in.readString();
        emergencyContact2 = in.readString();
        emergencyContactNumber2 = in.readString();
        rent = in.readDouble();
        deposit = in.readDouble();
        rentStr = in.readString();
        depositStr = in.readString();
        depositDate = in.readString();
        moveInDate = in.readString();
        leaseDate = in.readString();
        leasePeriod = in.readString();
        rentDay = in.readInt();
        paymentType = in.readInt();
        movedOut = in.readInt();
        note = in.readString();
        // All six image arrays travel whole in the parcel. Large photos therefore count against
        // the Binder transaction size when a Tenant is put in an Intent.
        photo = in.createByteArray();
        image1 = in.createByteArray();
        image2 = in.createByteArray();
        image3 = in.createByteArray();
        image4 = in.createByteArray();
        image5 = in.createByteArray();
        note1 = in.readString();
        note2 = in.readString();
        note3 = in.readString();
        note4 = in.readString();
        note5 = in.readString();
    }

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

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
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

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getEmergencyContactNumber() {
        return emergencyContactNumber;
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public String getEmergencyContact2() {
        return emergencyContact2;
    }

    public void setEmergencyContact2(String emergencyContact2) {
        this.emergencyContact2 = emergencyContact2;
    }

    public String getEmergencyContactNumber2() {
        return emergencyContactNumber2;
    }

    public void setEmergencyContactNumber2(String emergencyContactNumber2) {
        this.emergencyContactNumber2 = emergencyContactNumber2;
    }

    public double getRent() {
        return rent;
    }

    public void setRent(double rent) {
        this.rent = rent;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setRentStr(String rentStr) {
        this.rentStr = rentStr;
    }

    public void setDepositStr(String depositStr) {
        this.depositStr = depositStr;
    }

    public String getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(String depositDate) {
        this.depositDate = depositDate;
    }

    public String getMoveInDate() {
        return moveInDate;
    }

    public void setMoveInDate(String moveInDate) {
        this.moveInDate = moveInDate;
    }

    public String getLeaseDate() {
        return leaseDate;
    }

    public void setLeaseDate(String leaseDate) {
        this.leaseDate = leaseDate;
    }

    public String getLeasePeriod() {
        return leasePeriod;
    }

    public void setLeasePeriod(String leasePeriod) {
        this.leasePeriod = leasePeriod;
    }

    public int getRentDay() {
        return rentDay;
    }

    public void setRentDay(int rentDay) {
        this.rentDay = rentDay;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getMovedOut() {
        return movedOut;
    }

    public void setMovedOut(int movedOut) {
        this.movedOut = movedOut;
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

    public byte[] getImage4() {
        return image4;
    }

    public void setImage4(byte[] image4) {
        this.image4 = image4;
    }

    public byte[] getImage5() {
        return image5;
    }

    public void setImage5(byte[] image5) {
        this.image5 = image5;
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

    public String getNote4() {
        return note4;
    }

    public void setNote4(String note4) {
        this.note4 = note4;
    }

    public String getNote5() {
        return note5;
    }

    public void setNote5(String note5) {
        this.note5 = note5;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not consulted. The sequence below is the layout the Parcel constructor reads
        // back.
        dest.writeInt(id);
        dest.writeString(fname);
        dest.writeString(lname);
        dest.writeString(building);
        dest.writeInt(buildingId);
        dest.writeString(addr);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipcode);
        dest.writeString(hphone);
        dest.writeString(wphone);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(emergencyContact);
        dest.writeString(emergencyContactNumber);
        dest.writeString(emergencyContact2);
        dest.writeString(emergencyContactNumber2);
        dest.writeDouble(rent);
        dest.writeDouble(deposit);
        dest.writeString(rentStr);
        dest.writeString(depositStr);
        dest.writeString(depositDate);
        dest.writeString(moveInDate);
        dest.writeString(leaseDate);
        dest.writeString(leasePeriod);
        dest.writeInt(rentDay);
        dest.writeInt(paymentType);
        dest.writeInt(movedOut);
        dest.writeString(note);
        dest.writeByteArray(photo);
        dest.writeByteArray(image1);
        dest.writeByteArray(image2);
        dest.writeByteArray(image3);
        dest.writeByteArray(image4);
        dest.writeByteArray(image5);
        dest.writeString(note1);
        dest.writeString(note2);
        dest.writeString(note3);
        dest.writeString(note4);
        dest.writeString(note5);
    }

    /**
     * The platform looks up this public static field by name when unparcelling. newArray supplies
     * typed arrays when Tenants are read as an array.
     */
    public static final Creator<Tenant> CREATOR = new Creator<Tenant>() {
        @Override
        public Tenant createFromParcel(Parcel in) {
            return new Tenant(in);
        }

        @Override
        public Tenant[] newArray(int size) {
            return new Tenant[size];
        }
    };
}
