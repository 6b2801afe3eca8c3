/*
 * Passes a result callback through a Parcel. writeToParcel lazily creates a ReceiverStub and
 * writes its binder. CREATOR rebuilds a receiver on the other side, whose binder field is the
 * IResultReceiver proxy read back from the parcel. A send on the stub reaches handleResult, posted
 * through handler when handler is non-null. Because handler is final and null here, send calls
 * handleResult directly on the calling thread.
 */
package app.binder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

/**
 * Parcelable receiver whose results arrive through a binder callback.
 */
@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    public final Handler handler = null;
    public IResultReceiver binder;

    public ResultReceiver(Parcel parcel) {
        binder = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }

    /**
     * The body is empty here, so a delivered result has no effect unless this method is
     * overridden.
     */
    public void handleResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Locking makes concurrent writes share one stub instead of each creating its own, and
        // every later write reuses that same binder.
        synchronized (this) {
            if (binder == null) {
                binder = new ReceiverStub();
            }
            parcel.writeStrongBinder(binder.asBinder());
        }
    }

    public class ReceiverStub extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            ResultReceiver receiver = ResultReceiver.this;
            Handler handler = receiver.handler;
            if (handler != null) {
                handler.post(receiver.new ResultRunnable(resultCode, resultData));
            } else {
                receiver.handleResult(resultCode, resultData);
            }
        }
    }

    /**
     * Captures the code and bundle so handleResult can run later on the handler's thread with the
     * values from the original send.
     */
    public class ResultRunnable implements Runnable {
        public final int code;
        public final Bundle data;

        public ResultRunnable(int resultCode, Bundle resultData) {
            this.code = resultCode;
            this.data = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.handleResult(this.code, this.data);
        }
    }

    public static final Creator<ResultReceiver> CREATOR = new Creator() {
        @Override
        public ResultReceiver createFromParcel(Parcel parcel) {
            return new ResultReceiver(parcel);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
}
