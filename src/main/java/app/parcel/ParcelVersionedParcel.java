package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * Each field is written as an int length, an int field id, then the payload. The length includes
 * its own two header ints.
 */
public class ParcelVersionedParcel extends VersionedParcel {
    /**
     * -1 means no field is open, so the first a() call writes nothing.
     */
    public int currentField = -1;
    public final int endPosition;
    public int currentFieldId = -1;
    public final String indent;
    public final Parcel parcel;
    public final SparseIntArray offsets = new SparseIntArray();
    public int readPosition = 0;
    public final int startPosition;

    public ParcelVersionedParcel(Parcel parcel2) {
        // Covers the parcel from its current position up to its data size.
        super(new h.e.a<String, Method>(), new h.e.a<String, Method>(), new h.e.a<String, Class>());
        this.parcel = parcel2;
        this.startPosition = parcel2.dataPosition();
        this.readPosition = this.startPosition;
        this.endPosition = parcel2.dataSize();
        this.indent = "";
    }

    @Override
    public void a() {
        int i = this.currentField;
        if (i >= 0) {
            // Write the field's length into the placeholder reserved when it was opened
            int i2 = this.offsets.get(i);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(i2);
            // Example: a field opened at 100 with the position now at 140 stores 40, which is 8
            // header bytes plus 32 payload bytes.
            this.parcel.writeInt(dataPosition - i2);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public VersionedParcel b() {
        Parcel parcel2 = this.parcel;
        int dataPosition = parcel2.dataPosition();
        int i = this.readPosition;
        // Until any field has been skipped, the child reaches to the parent's end. After that, it
        // stops at readPosition.
        if (i == this.startPosition) {
            i = this.endPosition;
        }
        return new ParcelVersionedParcel(parcel2, dataPosition, i, app.text.StringConcat.concat(new StringBuilder(), this.indent, "  "), this.a_5, this.b, this.c);
    }

    @Override
    public boolean h(int i) {
        // Skip over field headers until the requested field id is reached
        while (true) {
            int i2 = this.readPosition;
            if (i2 >= this.endPosition) {
                return this.currentFieldId == i;
            }
            if (this.currentFieldId == i) {
                return true;
            }
            if (String.valueOf(this.currentFieldId).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            this.parcel.setDataPosition(i2);
            int readInt = this.parcel.readInt();
            this.currentFieldId = this.parcel.readInt();
            // readPosition only moves forward, so a field that lies before the current one cannot
            // be reached again.
            this.readPosition += readInt;
        }
    }

    @Override
    public void l(int i) {
        a();
        this.currentField = i;
        // Records where the length placeholder sits so that a() can back-patch it later.
        this.offsets.put(i, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(i);
    }

    public ParcelVersionedParcel(Parcel parcel2, int i, int i2, String str, h.e.a<String, Method> aVar, h.e.a<String, Method> aVar2, h.e.a<String, Class> aVar3) {
        super(aVar, aVar2, aVar3);
        this.parcel = parcel2;
        this.startPosition = i;
        this.endPosition = i2;
        this.readPosition = this.startPosition;
        this.indent = str;
    }
}
