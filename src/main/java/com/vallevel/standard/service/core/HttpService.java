/*
 * Runs the app's local servers as an Android service: each start stops any previous socket, HTTP
 * and search server, builds new ones on the current local address with fixed thread pools, and
 * broadcasts whether all of them came up. The broadcast receivers are created in onCreate,
 * registered in onStart and unregistered in onDestroy. After startup the service sends a GET to
 * its own HTTP port and hands the outcome to ResultResponseHandler; when startup failed, it calls
 * broadcastServiceStatus directly. The static lastLocalAddress holds the address of the last fully
 * successful start, so the next status broadcast can report whether the host changed.
 */
package com.vallevel.standard.service.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.nanohttpd.BoundRunner;
import com.loopj.android.http.AsyncHttpClient;

import app.http.IHttpService;
import app.http2.Route;
import app.session.DiscoveryServer;

import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.Executors;

public class HttpService extends Service {
	public static String statusSuffix = ".broadcast.service.status";
	public static String studentStatusSuffix = ".student.service.status";
	public static String studentUrlSuffix = ".student.service.url";
	public static String studentChangedSuffix = ".student.service.changed";
	public static String studentOldUrlSuffix = ".student.service.old.url";
	public static String studentDestroySuffix = ".student.service.destroy";
	public static String hostStatusSuffix = ".broadcast.service.host.status";
	public static String hostValueSuffix = ".service.host.value";
	public static String remoteHostStatusSuffix = ".broadcast.service.remote.host.status";
	/**
	 * Static Hashtable, so every instance shares it and its methods are synchronized.
	 */
	public static Hashtable<String, Route> sessionTable = new Hashtable<String, Route>();
 	 RouterServer httpServer;
 	 MainHttpServer socketServer;
 	 FileServeHandler fileServer;
 	 DiscoveryServer searchServer;
	 BroadcastReceiver statusReceiver;
	 BroadcastReceiver remoteHostReceiver;
	 private IHttpService.HttpServiceStub binder = new RemoteTestStub(this);
	 public static boolean utilsInitialized = false;
	 /**
	  * Static, so it survives across starts and instances; it is written only after a start where
	  * every server came up.
	  */
	 static String  lastLocalAddress;
	 /**
	  * Does nothing until MainHttpServer has a user list.
	  */
	 final void broadcastStatus(){
		 if(MainHttpServer.getUserList()!=null){
			 MainHttpServer.getUserList().sendBroadcast();
		 }
	 }

	 public String getHostname(){
		 if(socketServer!=null)
			 return socketServer.getHostname();
		 return null;
	 }

	/**
	 * The host value extra carries the socket server's hostname when started is true and null
	 * otherwise, so listeners can tell that the host went away.
	 */
	public void broadcastHostStatus(boolean started){
		Intent intent = new Intent(Utils.getActionPrefix(Utils.context)+hostStatusSuffix);
		intent.putExtra(Utils.getActionPrefix(Utils.context)+hostValueSuffix, started?getHostname():null);
		Utils.context.sendBroadcast(intent);
	}
	/**
	 * When the servers started, issues a GET to this device's own HTTP port at /api/client/connect
	 * with a 3 s connect timeout and up to 2 retries 1 s apart, passing the start flag and
	 * previous address to ResultResponseHandler; otherwise it broadcasts the failed status at
	 * once.
	 */
	void connectRemote(final boolean isStarted,final String lastUrl){
		if (isStarted){
			String url  = String.format("http://%1$s:%2$s/api/client/connect",Utils.getLocalAddress(),Utils.getHttpPort());

			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.setSSLSocketFactory(CustomSSLSocketFactory.getSocketFactory());
			httpClient.setConnectTimeout(3000);
			httpClient.setMaxRetriesAndTimeout(2, 1000);
			httpClient.get(Utils.context,url, null, new ResultResponseHandler(HttpService.this,isStarted,lastUrl));
		}else{
			broadcastServiceStatus(isStarted,lastUrl);
		}
	}
	/**
	 * Reports a change when there is no previous address or when it differs, ignoring case, from
	 * the current socket hostname; for example, null gives true.
	 */
	public boolean isHostChanged(String lastLocalAddress){
		String hostname = getHostname();
		if(lastLocalAddress==null||(!lastLocalAddress.equalsIgnoreCase(hostname))){
			return true;
		}
		return false;
	}
	/**
	 * Sent only once an HTTP server object exists; the status is 1 for started and 2 for not, the
	 * URL extra holds the current local address, and a null previous address is sent as an empty
	 * string.
	 */
	public void broadcastServiceStatus(boolean isStarted,String lastUrl){
		if (httpServer!=null){
			Intent intent =  new Intent(Utils.getActionPrefix(Utils.context)+statusSuffix);
			intent.putExtra(Utils.getActionPrefix(Utils.context)+studentStatusSuffix, isStarted ? 1 : 2);
			intent.putExtra(Utils.getActionPrefix(Utils.context)+studentUrlSuffix,Utils.getLocalAddress());
			intent.putExtra(Utils.getActionPrefix(Utils.context)+studentChangedSuffix,isHostChanged(lastUrl));
			intent.putExtra(Utils.getActionPrefix(Utils.context)+studentOldUrlSuffix,lastUrl==null?"":lastUrl);
			Utils.context.sendBroadcast(intent);
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// The receivers are built here but registered in onStart, with filters made from the Utils
		// action prefix.
		statusReceiver = new ServiceControlReceiver(this);
		remoteHostReceiver = new ContextActionReceiver(this);
		// A failure to start either companion service is swallowed, so service creation still
		// completes.
		try{
			startService(new Intent(this,LaunchService.class));
		}catch(Exception ex){
			ex.printStackTrace();
		}

		try{
			startService(new Intent(this,BootBroadcastService.class));
		}catch(Exception ex){
		}
	}

	@Override
	public void onDestroy() {

		Log.w("VallevelService","httpService stop 1");

		MainHttpServer.getUserList().clear();
		// Each server is stopped and then nulled, so getHostname and a later onStart find none
		// left.
		if(socketServer!=null){
			socketServer.stop();
			socketServer = null;
            Log.w("VallevelService","The socket server stop.");
		}

		if(httpServer!=null){
			httpServer.stop();
			httpServer = null;
            Log.w("VallevelService","The http server stop.");
		}

		if(fileServer != null){
			fileServer.stop();
			fileServer = null;
            Log.w("VallevelService","The file server stop.");
		}

		if(searchServer!=null){
			searchServer.shutdown();
			searchServer = null;
            Log.w("VallevelService","The search server stop.");
		}

		// Announces the host as stopped with a null host value, then tells students the service is
		// being destroyed.
		broadcastHostStatus(false);

		try{
			sendBroadcast(new Intent(Utils.getActionPrefix(Utils.context)+studentDestroySuffix));
		}catch (Exception ex){
		}

		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, as when onStart never ran or its registration failed; that exception is
		// ignored here.
		try {
			unregisterReceiver(statusReceiver);
		}catch (Exception ex){
		}

		try {
			unregisterReceiver(remoteHostReceiver);
		}catch (Exception ex){
		}
		super.onDestroy();
		Log.w("VallevelService","httpService stop 2");
	}


	@Override
	public void onStart(Intent intent, int startId) {
		Log.w("VallevelService","httpService start 1");
		super.onStart(intent, startId);
		// Initializes the shared Utils context, settings and config before the Utils calls below
		// read them.
		if(!utilsInitialized){
			Utils.context = getApplicationContext();
			Utils.initSettings(getApplicationContext());
			Utils.loadConfig(getApplicationContext());
			Utils.setupService(this,Utils.getServiceSetting(Utils.context));
		}
		try {
			IntentFilter filter = new IntentFilter(Utils.getActionPrefix(Utils.context)+".connection.manager.broadcast.get");
			registerReceiver(statusReceiver, filter);
		} catch (Exception e) {

		}
		try {
			IntentFilter filter = new IntentFilter(Utils.getActionPrefix(Utils.context)+remoteHostStatusSuffix);
			registerReceiver(remoteHostReceiver, filter);
		} catch (Exception e) {

		}
		// Pool size per server: 100, raised to 300 when the web part had not yet been configured
		// and is configured now.
		int WEB_THREAD_COUNT= 100;
		Utils.refreshState();
		if(!Utils.webConfigured){
			Utils.configureWeb(Utils.context);
			WEB_THREAD_COUNT = 300;
		}
		Log.w("VallevelService","web thread count is "+WEB_THREAD_COUNT);
		String localAddress = Utils.getLocalAddress();
		boolean isStarted = false;
		
		// Without a local address no server can bind, so only a stopped host status is broadcast,
		// and servers from an earlier start keep running.
		if (localAddress==null) {
			Log.w("VallevelService", "localAddress is null");
			broadcastHostStatus(isStarted);
			return;
		}
		// Any previous server is stopped before it is replaced, so it does not keep running
		// alongside the new one.
		if(socketServer!=null)
			socketServer.stop();
		socketServer = new MainHttpServer(localAddress,Utils.getSocketPort());

		try {
			socketServer.setAsyncRunner(new BoundRunner(Executors
                    .newFixedThreadPool(WEB_THREAD_COUNT)));
			// Passes 86,400,000 ms, that is 24 hours.
			socketServer.start(86400000);
			Log.w("VallevelService","The socket server  start.");
			// isStarted is set to true only here, and the HTTP and search steps can only reset it,
			// so all three servers must start for a started status.
			isStarted = true;
		} catch (IOException ioe) {
            Log.w("VallevelService","The socket server could not start."+ioe.getMessage());
		}

		if(httpServer!=null)
			httpServer.stop();
		httpServer = new RouterServer(localAddress,Utils.getHttpPort());
		try {
			httpServer.setAsyncRunner(new BoundRunner(Executors
                    .newFixedThreadPool(WEB_THREAD_COUNT)));
			httpServer.start();
			Log.w("VallevelService","The http server  start.");

		} catch (IOException ioe) {
            Log.w("VallevelService","The http server could not start."+ioe.getMessage());
			isStarted = false;
		}
		try {
			if(searchServer!=null)
				searchServer.shutdown();
			searchServer = new ServerEventAdapter(this,Utils.getSearchPort());
			searchServer.start();

            Log.w("VallevelService","The search server start.");
		} catch (Exception ioe) {
            Log.w("VallevelService","The search server could not start."+ioe.getMessage());
			isStarted = false;
		}

		// Example: the socket and HTTP servers start but the search server throws, so isStarted is
		// false and listeners get a null host value.
		broadcastHostStatus(isStarted);
		// The previous address is copied before lastLocalAddress may be overwritten below, so the
		// status compares the new host with the old one.
		String lastUrl = null;
		if(lastLocalAddress!=null)
			 lastUrl = new String(lastLocalAddress);
 		connectRemote(isStarted,lastUrl);
		broadcastStatus();
		// Only a full success records the address, so after a failed start the next start still
		// compares against the last good address.
		if(isStarted){
			lastLocalAddress = localAddress;
		}
		Log.w("VallevelService","httpService start 2");
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, 1, startId);
	}
}
