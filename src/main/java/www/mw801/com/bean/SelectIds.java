/*
 * Parcelable wrapper around one int selection id, so the id can be put in an Intent or Bundle and
 * rebuilt on the other side.
 */
package www.mw801.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectIds implements Parcelable {
    private int selectId;
    public SelectIds() {
    }
    public SelectIds(int selectId) {
        this.selectId = selectId;
    }
    public int getSelectId() {
        return selectId;
    }
    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the int is written. The Parcel constructor must read fields in the same order, so
        // any added field needs a matching write here and read there.
        dest.writeInt(this.selectId);
    }
    protected SelectIds(Parcel in) {
        this.selectId = in.readInt();
    }
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray only
     * allocates the array and leaves its entries null.
     */
    public static final Creator<SelectIds> CREATOR = new Creator<SelectIds>() {
        @Override
        public SelectIds createFromParcel(Parcel source) {
            return new SelectIds(source);
        }
        @Override
        public SelectIds[] newArray(int size) {
            return new SelectIds[size];
        }
    };
}
