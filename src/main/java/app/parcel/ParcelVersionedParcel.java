/*
 * Adapts VersionedParcel to an Android Parcel, framing each field as a length int, an id int and
 * then the payload. setOutputField reserves the length slot and records its position in offsets.
 * closeField, called by the next setOutputField or directly, back-patches that slot. readField
 * walks these headers from readPosition, jumping by each stored length, until the requested id is
 * found. createSubParcel hands out a nested view over the same parcel and caches, and value reads
 * and writes go straight to the Parcel, so reads must follow the write order.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel {
    /**
     * -1 means no field is open, so the first closeField() call writes nothing.
     */
    public int currentField = -1;
    /**
     * Exclusive bound for readField's header walk; for a top-level instance it is the parcel's
     * data size at construction.
     */
    public final int endPosition;
    /**
     * Id from the last header readField consumed; it is -1 before any header is read.
     */
    public int currentFieldId = -1;
    public final String indent;
    public final Parcel parcel;
    /**
     * Maps a field id to the position of its length slot; writing the same id twice keeps the
     * later position.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    /**
     * Position of the next field header that readField will read.
     */
    public int readPosition = 0;
    public final int startPosition;

    /**
     * Covers the parcel from its current position to the end of its data, with fresh reflection
     * caches.
     */
    public ParcelVersionedParcel(Parcel parcel) {
        super(new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
        this.parcel = parcel;
        this.startPosition = parcel.dataPosition();
        this.readPosition = this.startPosition;
        this.endPosition = parcel.dataSize();
        this.indent = "";
    }

    @Override
    public void closeField() {
        int field = this.currentField;
        if (field >= 0) {
            // Write the field's length into the placeholder reserved when it was opened
            int fieldStart = this.offsets.get(field);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(fieldStart);
            // The length counts the 8 header bytes too: a field opened at 100 whose payload ends
            // at 120 stores 20, which readField adds to the header position to reach the next
            // header.
            this.parcel.writeInt(dataPosition - fieldStart);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        // readPosition already points past the field just found, so the sub-parcel ends at the
        // next field's header. With no field read yet, it spans to endPosition. Passing the caches
        // lets nested objects reuse the parent's lookups.
        int end = this.readPosition;
        if (end == this.startPosition) {
            end = this.endPosition;
        }
        return new ParcelVersionedParcel(parcel, dataPosition, end, this.indent + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public boolean readField(int fieldId) {
        // Skip over field headers until the requested field id is reached
        while (true) {
            int position = this.readPosition;
            // At the end of the range only a field that is already current can match, which lets
            // the last field still be found.
            if (position >= this.endPosition) {
                return this.currentFieldId == fieldId;
            }
            if (this.currentFieldId == fieldId) {
                return true;
            }
            // Stops early with false when the current id's decimal text sorts after the requested
            // one's, e.g. current 5 and requested 3, since "5" sorts after "3".
            if (String.valueOf(this.currentFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Reads the header at readPosition, leaving the parcel just past its id so the payload
            // read comes next. It then moves readPosition on to the following header.
            this.parcel.setDataPosition(position);
            int fieldSize = this.parcel.readInt();
            this.currentFieldId = this.parcel.readInt();
            this.readPosition += fieldSize;
        }
    }

    @Override
    public void setOutputField(int fieldId) {
        closeField();
        this.currentField = fieldId;
        // Records where the length placeholder sits so that closeField() can back-patch it later.
        this.offsets.put(fieldId, this.parcel.dataPosition());
        // Zero placeholder for the length, overwritten by closeField once the payload is written.
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    /**
     * Nested view bounded by startPosition inclusive and endPosition exclusive, reusing the
     * caller's caches.
     */
    public ParcelVersionedParcel(Parcel parcel, int startPosition, int endPosition, String indent, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = this.startPosition;
        this.indent = indent;
    }

    // The payloads are the Parcel's own reads and writes.
    @Override
    protected void writeByteArray(byte[] bytes) {
        // Writes its own length ahead of Parcel's array, with -1 marking null, which readByteArray
        // checks before allocating.
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    protected void writeByteArray(byte[] bytes, int offset, int len) {
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes, offset, len);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    protected void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, parcel, 0);
    }

    @Override
    protected void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    protected void writeLong(long value) {
        parcel.writeLong(value);
    }

    @Override
    protected void writeFloat(float value) {
        parcel.writeFloat(value);
    }

    @Override
    protected void writeDouble(double value) {
        parcel.writeDouble(value);
    }

    @Override
    protected void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    protected void writeStrongBinder(IBinder value) {
        parcel.writeStrongBinder(value);
    }

    @Override
    protected void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    protected void writeBoolean(boolean value) {
        // Stored as an int; readBoolean treats any nonzero value as true.
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    protected void writeStrongInterface(IInterface value) {
        parcel.writeStrongInterface(value);
    }

    @Override
    protected void writeBundle(Bundle value) {
        parcel.writeBundle(value);
    }

    @Override
    protected int readInt() {
        return parcel.readInt();
    }

    @Override
    protected long readLong() {
        return parcel.readLong();
    }

    @Override
    protected float readFloat() {
        return parcel.readFloat();
    }

    @Override
    protected double readDouble() {
        return parcel.readDouble();
    }

    @Override
    protected String readString() {
        return parcel.readString();
    }

    @Override
    protected IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    protected byte[] readByteArray() {
        int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    protected CharSequence readCharSequence() {
        // Pairs with TextUtils.writeToParcel in writeCharSequence.
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Parcelable> T readParcelable() {
        // Resolves the stored class through this class's own class loader.
        return (T) parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    protected Bundle readBundle() {
        return parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    protected boolean readBoolean() {
        return parcel.readInt() != 0;
    }
}
