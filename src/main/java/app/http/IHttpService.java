/*
 * Defines a Binder interface with one call that takes a string and returns a string. It also
 * defines an abstract stub that registers itself under its descriptor and routes incoming
 * transactions to request.
 */
package app.http;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHttpService extends IInterface{

	public String request(String param) throws RemoteException;
	
	abstract class HttpServiceStub extends Binder implements IHttpService{
		
		public HttpServiceStub(){
			this.attachInterface(this, "com.vallevel.standard.service.IHttpService");
		}
		
		@Override  
	    public IBinder asBinder() {  
	        return this;  
	    }  

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			String _descriptor = "com.vallevel.standard.service.IHttpService";
			
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(_descriptor);  
	            return true;  
			// Code 1 checks the caller's interface token, reads one string, calls request, then
			// writes the no-exception marker followed by the result. The client must write and
			// read in this same order.
			case 1:
				data.enforceInterface(_descriptor);
				String param = data.readString();
				String result = this.request(param);
				reply.writeNoException();  
                reply.writeString(result);
				return true;
			default:
				break;
			}
			
			// Codes other than the interface query and 1 fall through to Binder's default
			// handling.
			return super.onTransact(code, data, reply, flags);
		}
		
	}

}
