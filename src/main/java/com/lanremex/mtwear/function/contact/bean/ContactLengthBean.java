/*
 * Holds two int lengths, one for a name and one for a number, set through the constructor or the
 * setters and read back through the getters; both start at zero.
 */
package com.lanremex.mtwear.function.contact.bean;

public class ContactLengthBean {

    private int nameLen;
    private int numLen;

    public ContactLengthBean() {
    }

    public ContactLengthBean(int nameLen, int numLen) {
        this.nameLen = nameLen;
        this.numLen = numLen;
    }

    public int getNameLen() {
        return nameLen;
    }

    public void setNameLen(int nameLen) {
        this.nameLen = nameLen;
    }

    public int getNumLen() {
        return numLen;
    }

    public void setNumLen(int numLen) {
        this.numLen = numLen;
    }
}
