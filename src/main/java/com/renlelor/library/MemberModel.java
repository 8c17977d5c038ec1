/*
 * A Parcelable pair of member id and name; MemberPickerActivity builds these from JSON records and
 * returns the chosen one as the "member" result extra.
 */
package com.renlelor.library;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberModel implements Parcelable {

    public int id;
    public String name;

    public MemberModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads the int and then the string, the order writeToParcel writes them; changing one order
     * without the other breaks every unparcelled member.
     */
    public MemberModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<MemberModel> CREATOR = new Creator<MemberModel>() {
        @Override
        public MemberModel createFromParcel(Parcel in) {
            return new MemberModel(in);
        }

        @Override
        public MemberModel[] newArray(int size) {
            return new MemberModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(name);
    }
}
