/*
 * Defines a cross-process interface with four string getters and the Binder plumbing that carries
 * them between processes. A service subclasses MainAidlStub and implements the getters, and a
 * client passes the IBinder it receives to asInterface. asInterface returns either that same local
 * object or a MainAidlProxy. The proxy turns each getter into a blocking transact call carrying
 * the DESCRIPTOR token and a fixed transaction code. On the service side, onTransact checks the
 * token, runs the matching getter and writes the result back, so both sides must agree on
 * DESCRIPTOR and the codes.
 */
package com.vallevel.standard.activity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMainAidlInterface extends IInterface {
    /**
     * Abstract so the service supplies the four getters; the constructor registers this object
     * under DESCRIPTOR, which is what lets asInterface hand back the object itself when caller and
     * service share a process.
     */
    public static abstract class MainAidlStub extends Binder implements IMainAidlInterface {
        private static class MainAidlProxy implements IMainAidlInterface {
            /**
             * Static fallback consulted by every proxy getter when transact reports the code was
             * not handled; a static field starts as null, and while it is null the proxy goes on
             * to read the reply.
             */
            public static IMainAidlInterface defaultImpl;
            private IBinder remote;
            MainAidlProxy(IBinder remote) {
                this.remote = remote;
            }
            public IBinder asBinder() {
                return remote;
            }
            /**
             * Pattern shared by all four getters: obtain pooled parcels, write the token, make a
             * synchronous call (flags 0), rethrow any exception the remote wrote, then read one
             * string; the finally block returns both parcels to the pool even when readException
             * throws or the fallback returns early.
             */
            public String getUserInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(MainAidlStub.TRANSACTION_getUserInfo, data, reply, 0);
                    // A false status means the remote did not handle this code; only then, and
                    // only if a default implementation is set, is its answer used instead of the
                    // reply.
                    if (!_status && MainAidlStub.getDefaultImpl() != null) {
                        return MainAidlStub.getDefaultImpl().getUserInfo();
                    }
                    reply.readException();
                    _result = reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
            public String getCookieStore() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(MainAidlStub.TRANSACTION_getCookieStore, data, reply, 0);
                    if (!_status && MainAidlStub.getDefaultImpl() != null) {
                        return MainAidlStub.getDefaultImpl().getCookieStore();
                    }
                    reply.readException();
                    _result = reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }


            public String getSystemSettingPath() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(MainAidlStub.TRANSACTION_getSystemSettingPath, data, reply, 0);
                    if (!_status && MainAidlStub.getDefaultImpl() != null) {
                        return MainAidlStub.getDefaultImpl().getSystemSettingPath();
                    }
                    reply.readException();
                    _result = reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
            public String getLiveSession() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(MainAidlStub.TRANSACTION_getLiveSession, data, reply, 0);
                    if (!_status && MainAidlStub.getDefaultImpl() != null) {
                        return  MainAidlStub.getDefaultImpl().getLiveSession();
                    }
                    reply.readException();
                    _result = reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
        /**
         * Must equal the string the peer writes and enforces; with a different value
         * enforceInterface rejects the call and queryLocalInterface finds no local object.
         */
        private static final String DESCRIPTOR = "com.vallevel.standard.activity.IMainAidlInterface";
        /**
         * Codes start at FIRST_CALL_TRANSACTION to stay clear of system codes such as
         * INTERFACE_TRANSACTION; proxy and stub both switch on these constants, so renumbering
         * breaks callers built against the old numbers.
         */
        static final int TRANSACTION_getUserInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getSystemSettingPath = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getCookieStore = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getLiveSession = (IBinder.FIRST_CALL_TRANSACTION + 3);
        public static IMainAidlInterface getDefaultImpl() {
            return MainAidlStub.MainAidlProxy.defaultImpl;
        }
        public MainAidlStub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Returns null for a null binder, the registered object itself when it lives in this
         * process, and otherwise a new proxy on every call.
         */
        public static IMainAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && ((iin instanceof IMainAidlInterface))) {
                return (IMainAidlInterface) iin;
            }
            return new MainAidlStub.MainAidlProxy(obj);
        }
        public IBinder asBinder() {
            return this;
        }
        /**
         * Runs in the service process for each incoming call: a known code has its token checked,
         * the subclass getter called, and a no-exception marker written before the string, which
         * is the order the proxy reads them in.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query without any token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getUserInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getUserInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getCookieStore:
                    data.enforceInterface(DESCRIPTOR);
                    String cookieStoreResult = getCookieStore();
                    reply.writeNoException();
                    reply.writeString(cookieStoreResult);
                    return true;
                case TRANSACTION_getSystemSettingPath:
                    data.enforceInterface(DESCRIPTOR);
                    String settingPathResult = getSystemSettingPath();
                    reply.writeNoException();
                    reply.writeString(settingPathResult);
                    return true;
                case TRANSACTION_getLiveSession:
                    data.enforceInterface(DESCRIPTOR);
                    String liveSessionResult = getLiveSession();
                    reply.writeNoException();
                    reply.writeString(liveSessionResult);
                    return true;
            }
            // Codes not listed fall to Binder's default handling, which returns false for codes it
            // does not know; that false is the status the proxy tests.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * Declaration order here does not set transaction numbers; the constants in MainAidlStub do.
     */
    public String getCookieStore() throws RemoteException;
    public  String getLiveSession() throws RemoteException;

    public String getSystemSettingPath() throws RemoteException;

    public String getUserInfo() throws RemoteException;
}
