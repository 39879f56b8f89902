/*
 * Checks that the two AIDL data services give a bound client the logged-in user's profile, the
 * cookie store and a jump to the login screen. Each test logs in through AppStart and then binds
 * each service with bind(). bind() routes every call through a Binder that forwards raw
 * transactions to the service's own binder. The stubs therefore marshal arguments and results as
 * parcels instead of calling the service object directly. A fresh AppStart is built before each
 * test and stopped after it.
 */
package com.vallevel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.activity.EQLExtendLoginActivity_;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.IMainAidlInterface;
import com.vallevel.standard.activity.ISessionContentAidlInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

/**
 * The AIDL data services the live meeting and Zoom screens bind: they answer with what the logged-in
 * app holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AidlServicesTest {
    private AppStart app;

    @Before
    public void start() throws Exception {
        // A new AppStart per test; its app field is the context every bind and assertion uses.
        app = new AppStart();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Binds the service the way its clients do; the system hands them a binder of the service's
     * process, so each call travels as parcels.
     */
    private <T> T bind(Class<? extends Service> service, Function<IBinder, T> asInterface) throws Exception {
        Intent intent = new Intent(app.app, service);
        // The service is built and created by Robolectric, and onBind is called directly; the
        // result is the local binder that the wrapper below reaches through transact.
        IBinder local = Robolectric.setupService(service).onBind(intent);
        // A plain anonymous Binder has no attached interface, so asInterface finds no local
        // implementation and returns a proxy; that proxy writes every call and reply through
        // parcels.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
        // Registers the wrapper on the shadow application so that bindService for this intent
        // hands it to the connection.
        shadowOf(app.app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), remote);
        // A one-element array lets the anonymous connection hand the client back, because it can
        // only capture effectively final locals.
        Object[] bound = new Object[1];
        app.app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = asInterface.apply(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Waits until onServiceConnected has stored a client; the label names the service being
        // waited for.
        app.await(service.getSimpleName() + " bound", () -> bound[0] != null);
        @SuppressWarnings("unchecked") T client = (T) bound[0];
        return client;
    }

    @Test
    public void theDataServicesAnswerWithTheLoggedInUser() throws Exception {
        app.login("student.kim", "Kim#2024");
        IMainAidlInterface main = bind(AIDLService.class, IMainAidlInterface.MainAidlStub::asInterface);
        assertEquals("student.kim", CoreUtils.fromJson(main.getUserInfo(), UserProfile3.class).getUserName());
        // Reads the value of the first cookie in the application's store after login; the
        // service's cookie string must contain it.
        String cookie = EQLApplication.getInstance().getCookieStore().getCookies().get(0).getValue();
        assertTrue(main.getCookieStore().contains(cookie));

        ISessionContentAidlInterface content = bind(SessionContentAIDLService.class, ISessionContentAidlInterface.SessionContentAidlStub::asInterface);
        assertEquals("student.kim", CoreUtils.fromJson(content.getUserInfo(), UserProfile3.class).getUserName());
        assertEquals(2, content.getZoomType());
        // The call travels through the parcel path; its effect shows up as the next activity
        // started on the application.
        content.gotoLogin();
        assertEquals(EQLExtendLoginActivity_.class.getName(), shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());
    }
}
