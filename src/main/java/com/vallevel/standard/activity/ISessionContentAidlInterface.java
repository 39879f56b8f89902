/*
 * Declares a cross-process interface of eight string getters, one int getter and one void action,
 * together with the Binder stub and proxy that carry them. A service process extends
 * SessionContentAidlStub and implements the ten methods, and a client turns the IBinder it
 * receives into this interface through asInterface. Each proxy call packs the DESCRIPTOR token
 * into a pooled parcel and sends it synchronously under a fixed code. It then reads back an
 * exception marker followed by the result, while onTransact on the service side performs those
 * steps in reverse. Proxy and stub share only DESCRIPTOR, the transaction codes and the static
 * defaultImpl.
 */
package com.vallevel.standard.activity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISessionContentAidlInterface extends IInterface {
    /**
     * Nested in an interface, so it is implicitly public and static even without modifiers;
     * subclasses supply the ten methods, and the constructor registers the instance so
     * same-process callers get it back directly.
     */
    abstract class SessionContentAidlStub extends Binder implements ISessionContentAidlInterface {
        /**
         * Stands in for a binder owned by another process; every method blocks its caller until
         * the service replies, so calling one from a thread that must stay responsive waits on the
         * remote side.
         */
        private static class SessionContentAidlProxy implements ISessionContentAidlInterface {
            private IBinder remote;
            SessionContentAidlProxy(IBinder _remote) {
                this.remote = _remote;
            }
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Template for the string getters below: two pooled parcels, token first, a blocking
             * transact with flags 0, then readException before readString so a remote failure
             * surfaces as an exception rather than a bogus string; finally recycles both parcels
             * on every path, including the early fallback return.
             */
            public String getUserInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(SessionContentAidlStub.TRANSACTION_getUserInfo, data, reply, 0);
                    // Status false means the service did not handle the code; a non-null
                    // defaultImpl then answers locally and the reply parcel is left unread.
                    if (!_status && SessionContentAidlStub.getDefaultImpl() != null) {
                        return SessionContentAidlStub.getDefaultImpl().getUserInfo();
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
            /**
             * Same sequence as getUserInfo, sent under FIRST_CALL_TRANSACTION + 1.
             */
            public String getSchoolInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(SessionContentAidlStub.TRANSACTION_getSchoolInfo, data, reply, 0);
                    if (!_status && SessionContentAidlStub.getDefaultImpl() != null) {
                        return SessionContentAidlStub.getDefaultImpl().getSchoolInfo();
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
                    boolean _status = remote.transact(SessionContentAidlStub.TRANSACTION_getSystemSettingPath, data, reply, 0);
                    if (!_status && SessionContentAidlStub.getDefaultImpl() != null) {
                        return  SessionContentAidlStub.getDefaultImpl().getSystemSettingPath();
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
                    boolean _status = remote.transact(SessionContentAidlStub.TRANSACTION_getCookieStore, data, reply, 0);
                    if (!_status && SessionContentAidlStub.getDefaultImpl() != null) {
                        return SessionContentAidlStub.getDefaultImpl().getCookieStore();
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
            /**
             * Same sequence as the other getters, sent under FIRST_CALL_TRANSACTION + 4.
             */
            public String getSession() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(SessionContentAidlStub.TRANSACTION_getSession, data, reply, 0);
                    if (!_status && SessionContentAidlStub.getDefaultImpl() != null) {
                        return SessionContentAidlStub.getDefaultImpl().getSession();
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
            public String getColorConfigs() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(SessionContentAidlStub.TRANSACTION_getColorConfigs, data, reply, 0);
                    if (!_status && SessionContentAidlStub.getDefaultImpl() != null) {
                        return SessionContentAidlStub.getDefaultImpl().getColorConfigs();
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
            public String getCultures() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(SessionContentAidlStub.TRANSACTION_getCultures, data, reply, 0);
                    if (!_status && SessionContentAidlStub.getDefaultImpl() != null) {
                        return SessionContentAidlStub.getDefaultImpl().getCultures();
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
            public String getCustomLabels() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(SessionContentAidlStub.TRANSACTION_getCustomLabels, data, reply, 0);
                    if (!_status && SessionContentAidlStub.getDefaultImpl() != null) {
                        return SessionContentAidlStub.getDefaultImpl().getCustomLabels();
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

            /**
             * A void call is still synchronous: the client waits for the service to finish, and
             * readException reports a remote failure, but no result is read.
             */
            public void gotoLogin() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(SessionContentAidlStub.TRANSACTION_gotoLogin, data, reply, 0);
                    if (!_status && SessionContentAidlStub.getDefaultImpl() != null) {
                        // The fallback returns nothing, so an explicit return is needed to skip
                        // reading the reply.
                        SessionContentAidlStub.getDefaultImpl().gotoLogin();
                        return;
                    }
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same flow as the string getters except the result is read with readInt, which must
             * pair with the writeInt in onTransact.
             */
            public int getZoomType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(SessionContentAidlStub.TRANSACTION_getZoomType, data, reply, 0);
                    if (!_status && SessionContentAidlStub.getDefaultImpl() != null) {
                        return SessionContentAidlStub.getDefaultImpl().getZoomType();
                    }
                    reply.readException();
                    _result = reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Shared fallback read through getDefaultImpl; being static, it exists before any
             * proxy is built and holds null until something assigns it.
             */
            public static ISessionContentAidlInterface defaultImpl;
        }
        /**
         * Token written by every proxy call and checked by every handled case in onTransact;
         * changing it on one side only makes every call fail that check.
         */
        private static final String DESCRIPTOR = "com.vallevel.standard.activity.ISessionContentAidlInterface";
        /**
         * Both sides switch on these constants, so a method is reached only when client and
         * service agree on its number; gotoLogin is +8 and getZoomType +9, unlike their order
         * among the interface declarations, so these numbers and not declaration order define the
         * protocol.
         */
        static final int TRANSACTION_getUserInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getSchoolInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getSystemSettingPath = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getCookieStore = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getSession = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getColorConfigs = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getCultures = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getCustomLabels = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getZoomType = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_gotoLogin = (IBinder.FIRST_CALL_TRANSACTION + 8);

        /**
         * Returns the proxy's static fallback, which may be null.
         */
        public static ISessionContentAidlInterface getDefaultImpl() {
            return SessionContentAidlProxy.defaultImpl;
        }

        /**
         * attachInterface is what later makes queryLocalInterface return this object for the same
         * DESCRIPTOR.
         */
        public SessionContentAidlStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out; a binder registered in this process under DESCRIPTOR is cast and
         * used directly with no parceling, and anything else, including a local object that does
         * not implement this interface, is wrapped in a new proxy.
         */
        public static ISessionContentAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && ((iin instanceof ISessionContentAidlInterface))) {
                return (ISessionContentAidlInterface) iin;
            }
            return new SessionContentAidlProxy(obj);
        }

        /**
         * The stub is its own binder, unlike the proxy, which returns the remote one.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatch in the service process: every handled call code enforces the token first, so a
         * parcel carrying another interface's token gets a SecurityException before any method
         * runs; results follow writeNoException because the proxy calls readException before
         * reading.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Standard descriptor query, answered without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getUserInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getUserInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getSchoolInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String schoolInfo = getSchoolInfo();
                    reply.writeNoException();
                    reply.writeString(schoolInfo);
                    return true;
                case TRANSACTION_getSystemSettingPath:
                    data.enforceInterface(DESCRIPTOR);
                    String systemSettingPath = getSystemSettingPath();
                    reply.writeNoException();
                    reply.writeString(systemSettingPath);
                    return true;
                case TRANSACTION_getCookieStore:
                    data.enforceInterface(DESCRIPTOR);
                    String cookieStore = getCookieStore();
                    reply.writeNoException();
                    reply.writeString(cookieStore);
                    return true;
                case TRANSACTION_getSession:
                    data.enforceInterface(DESCRIPTOR);
                    String session = getSession();
                    reply.writeNoException();
                    reply.writeString(session);
                    return true;
                case TRANSACTION_getColorConfigs:
                    data.enforceInterface(DESCRIPTOR);
                    String colorConfigs = getColorConfigs();
                    reply.writeNoException();
                    reply.writeString(colorConfigs);
                    return true;
                case TRANSACTION_getCultures:
                    data.enforceInterface(DESCRIPTOR);
                    String cultures = getCultures();
                    reply.writeNoException();
                    reply.writeString(cultures);
                    return true;
                case TRANSACTION_getCustomLabels:
                    data.enforceInterface(DESCRIPTOR);
                    String customLabels = getCustomLabels();
                    reply.writeNoException();
                    reply.writeString(customLabels);
                    return true;
                // Nothing is written after the marker, which matches the proxy, since it reads
                // only the exception status for gotoLogin.
                case TRANSACTION_gotoLogin:
                    data.enforceInterface(DESCRIPTOR);
                    gotoLogin();
                    reply.writeNoException();
                    return true;
                // Written as an int so that readInt on the proxy consumes exactly this value.
                case TRANSACTION_getZoomType:
                    data.enforceInterface(DESCRIPTOR);
                    int zoomType = getZoomType();
                    reply.writeNoException();
                    reply.writeInt(zoomType);
                    return true;
            }
            // Unhandled codes go to Binder's default, which gives the false status that triggers
            // the proxy's fallback.
            return super.onTransact(code, data, reply, flags);
        }
    }
    /**
     * Implemented by the service's stub subclass and by the proxy; the string results may be null,
     * since writeString and readString carry null strings.
     */
    String getUserInfo() throws RemoteException;
    String getSchoolInfo() throws RemoteException;
    String getSystemSettingPath() throws RemoteException;
    String getCookieStore() throws RemoteException;
    String getSession() throws RemoteException;
    String getColorConfigs() throws RemoteException;
    String getCultures() throws RemoteException;
    String getCustomLabels() throws RemoteException;
    int getZoomType() throws RemoteException;
    void gotoLogin() throws RemoteException;
}
