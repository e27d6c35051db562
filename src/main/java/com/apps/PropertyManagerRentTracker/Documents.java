package com.apps.PropertyManagerRentTracker;

/**
 * The documents row: twenty slots, each a note and an image. DatabaseHandler reads and writes
 * them one by one; ViewDocuments walks them by slot number (1 to 20).
 */
public class Documents {

    private int id;
    private final String[] notes = new String[20];
    private final byte[][] images = new byte[20][];

    public int getId() {
        return id;
    }

    public String getNote(int slot) {
        return notes[slot - 1];
    }

    public void setNote(int slot, String note) {
        notes[slot - 1] = note;
    }

    public byte[] getImage(int slot) {
        return images[slot - 1];
    }

    public void setImage(int slot, byte[] image) {
        images[slot - 1] = image;
    }

    public String getNote1() {
        return notes[0];
    }

    public void setNote1(String note) {
        notes[0] = note;
    }

    public byte[] getImage1() {
        return images[0];
    }

    public void setImage1(byte[] image) {
        images[0] = image;
    }

    public String getNote2() {
        return notes[1];
    }

    public void setNote2(String note) {
        notes[1] = note;
    }

    public byte[] getImage2() {
        return images[1];
    }

    public void setImage2(byte[] image) {
        images[1] = image;
    }

    public String getNote3() {
        return notes[2];
    }

    public void setNote3(String note) {
        notes[2] = note;
    }

    public byte[] getImage3() {
        return images[2];
    }

    public void setImage3(byte[] image) {
        images[2] = image;
    }

    public String getNote4() {
        return notes[3];
    }

    public void setNote4(String note) {
        notes[3] = note;
    }

    public byte[] getImage4() {
        return images[3];
    }

    public void setImage4(byte[] image) {
        images[3] = image;
    }

    public String getNote5() {
        return notes[4];
    }

    public void setNote5(String note) {
        notes[4] = note;
    }

    public byte[] getImage5() {
        return images[4];
    }

    public void setImage5(byte[] image) {
        images[4] = image;
    }

    public String getNote6() {
        return notes[5];
    }

    public void setNote6(String note) {
        notes[5] = note;
    }

    public byte[] getImage6() {
        return images[5];
    }

    public void setImage6(byte[] image) {
        images[5] = image;
    }

    public String getNote7() {
        return notes[6];
    }

    public void setNote7(String note) {
        notes[6] = note;
    }

    public byte[] getImage7() {
        return images[6];
    }

    public void setImage7(byte[] image) {
        images[6] = image;
    }

    public String getNote8() {
        return notes[7];
    }

    public void setNote8(String note) {
        notes[7] = note;
    }

    public byte[] getImage8() {
        return images[7];
    }

    public void setImage8(byte[] image) {
        images[7] = image;
    }

    public String getNote9() {
        return notes[8];
    }

    public void setNote9(String note) {
        notes[8] = note;
    }

    public byte[] getImage9() {
        return images[8];
    }

    public void setImage9(byte[] image) {
        images[8] = image;
    }

    public String getNote10() {
        return notes[9];
    }

    public void setNote10(String note) {
        notes[9] = note;
    }

    public byte[] getImage10() {
        return images[9];
    }

    public void setImage10(byte[] image) {
        images[9] = image;
    }

    public String getNote11() {
        return notes[10];
    }

    public void setNote11(String note) {
        notes[10] = note;
    }

    public byte[] getImage11() {
        return images[10];
    }

    public void setImage11(byte[] image) {
        images[10] = image;
    }

    public String getNote12() {
        return notes[11];
    }

    public void setNote12(String note) {
        notes[11] = note;
    }

    public byte[] getImage12() {
        return images[11];
    }

    public void setImage12(byte[] image) {
        images[11] = image;
    }

    public String getNote13() {
        return notes[12];
    }

    public void setNote13(String note) {
        notes[12] = note;
    }

    public byte[] getImage13() {
        return images[12];
    }

    public void setImage13(byte[] image) {
        images[12] = image;
    }

    public String getNote14() {
        return notes[13];
    }

    public void setNote14(String note) {
        notes[13] = note;
    }

    public byte[] getImage14() {
        return images[13];
    }

    public void setImage14(byte[] image) {
        images[13] = image;
    }

    public String getNote15() {
        return notes[14];
    }

    public void setNote15(String note) {
        notes[14] = note;
    }

    public byte[] getImage15() {
        return images[14];
    }

    public void setImage15(byte[] image) {
        images[14] = image;
    }

    public String getNote16() {
        return notes[15];
    }

    public void setNote16(String note) {
        notes[15] = note;
    }

    public byte[] getImage16() {
        return images[15];
    }

    public void setImage16(byte[] image) {
        images[15] = image;
    }

    public String getNote17() {
        return notes[16];
    }

    public void setNote17(String note) {
        notes[16] = note;
    }

    public byte[] getImage17() {
        return images[16];
    }

    public void setImage17(byte[] image) {
        images[16] = image;
    }

    public String getNote18() {
        return notes[17];
    }

    public void setNote18(String note) {
        notes[17] = note;
    }

    public byte[] getImage18() {
        return images[17];
    }

    public void setImage18(byte[] image) {
        images[17] = image;
    }

    public String getNote19() {
        return notes[18];
    }

    public void setNote19(String note) {
        notes[18] = note;
    }

    public byte[] getImage19() {
        return images[18];
    }

    public void setImage19(byte[] image) {
        images[18] = image;
    }

    public String getNote20() {
        return notes[19];
    }

    public void setNote20(String note) {
        notes[19] = note;
    }

    public byte[] getImage20() {
        return images[19];
    }

    public void setImage20(byte[] image) {
        images[19] = image;
    }
}
