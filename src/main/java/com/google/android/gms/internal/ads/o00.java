package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class o00 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = c5.c_2.o(parcel);
        String second = null;
        String first = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                first = c5.c_2.d(parcel, readInt);
            } else if (c != '\u0002') {
                c5.c_2.n(parcel, readInt);
            } else {
                second = c5.c_2.d(parcel, readInt);
            }
        }
        c5.c_2.h(parcel, end);
        return new n00(first, second);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new n00[i];
    }
}
