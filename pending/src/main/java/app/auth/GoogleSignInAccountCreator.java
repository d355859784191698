package app.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import y3.b_2;

/**
 * Rebuilds a GoogleSignInAccount from a parcel, reading fields by id until the end position
 * returned by b_2.o.
 */
public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b_2.o(parcel);
        String stringField2 = null;
        String stringField3 = null;
        String stringField4 = null;
        String stringField5 = null;
        Uri uri = null;
        String stringField7 = null;
        String stringField9 = null;
        ArrayList scopes = null;
        String stringField11 = null;
        String stringField12 = null;
        long longField8 = 0;
        int intField1 = 0;
        // Fields may arrive in any order; a field that never arrives keeps its default of null or
        // 0.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id; '\b', '\t', '\n'
            // and '\f' are ids 8, 9, 10 and 12.
            switch ((char) readInt) {
                case 1:
                    intField1 = b_2.k(parcel, readInt);
                    break;
                case 2:
                    stringField2 = b_2.c(parcel, readInt);
                    break;
                case 3:
                    stringField3 = b_2.c(parcel, readInt);
                    break;
                case 4:
                    stringField4 = b_2.c(parcel, readInt);
                    break;
                case 5:
                    stringField5 = b_2.c(parcel, readInt);
                    break;
                case 6:
                    uri = (Uri) b_2.b(parcel, readInt, Uri.CREATOR);
                    break;
                case 7:
                    stringField7 = b_2.c(parcel, readInt);
                    break;
                case '\b':
                    longField8 = b_2.l(parcel, readInt);
                    break;
                case '\t':
                    stringField9 = b_2.c(parcel, readInt);
                    break;
                case '\n':
                    scopes = b_2.e(parcel, readInt, Scope.CREATOR);
                    break;
                case 11:
                    stringField11 = b_2.c(parcel, readInt);
                    break;
                case '\f':
                    stringField12 = b_2.c(parcel, readInt);
                    break;
                // Ids without a case go to b_2.n instead of being stored, so an unexpected field
                // does not abort the loop.
                default:
                    b_2.n(parcel, readInt);
                    break;
            }
        }
        b_2.f(parcel, end);
        // Argument order follows the field ids from 1 through 12; swapping two String arguments
        // would compile and silently mix up the fields.
        return new GoogleSignInAccount(intField1, stringField2, stringField3, stringField4, stringField5, uri, stringField7, longField8, stringField9, scopes, stringField11, stringField12);
    }

    @Override
    public final Object[] newArray(int i) {
        // Parcelable.Creator requires this for building arrays of the type; the array has i empty
        // slots.
        return new GoogleSignInAccount[i];
    }
}
