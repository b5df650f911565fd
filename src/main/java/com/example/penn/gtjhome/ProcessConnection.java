/*
 * Declares a Binder interface that defines no calls of its own, so a bound connection only
 * establishes that the two processes are linked. Stub is the object a service returns. asInterface
 * hands a caller the Stub itself when it lives in the same process, and otherwise wraps the binder
 * in Proxy.
 */
package com.example.penn.gtjhome;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ProcessConnection extends IInterface{

	public abstract static class Stub extends Binder implements com.example.penn.gtjhome.ProcessConnection{
		private static final String DESCRIPTOR = "com.example.penn.gtjhome.ProcessConnection";
		public Stub(){
			// Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface return
			// this object directly within the same process.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * @param binder the binder to wrap
		 * @return the local ProcessConnection if the binder has one, otherwise a proxy for it
		 */
		public static com.example.penn.gtjhome.ProcessConnection  asInterface(IBinder binder){
			// A null binder yields null instead of a Proxy around nothing.
			if(binder == null)return null;
			IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
			if (localInterface != null && localInterface instanceof com.example.penn.gtjhome.ProcessConnection) {
			     return ((com.example.penn.gtjhome.ProcessConnection)localInterface);
			   }
			return new com.example.penn.gtjhome.ProcessConnection.Stub.Proxy(binder);
		}
		
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				// The reply carries DESCRIPTOR, so a remote caller can check which interface it
				// has reached.
				reply.writeString(DESCRIPTOR);
				return true;
			default:
				break;
			}
			// No custom transaction codes exist, so every other code goes to Binder's default
			// handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		
		@Override
		public IBinder asBinder() {
			return this;
		}
		private static class Proxy implements ProcessConnection
		{
			private IBinder mRemote;
			
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			@Override
			public IBinder asBinder() {
				// Returns the wrapped remote binder, not the Proxy itself.
				return mRemote;
			}
			
			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}
		}
	}
	
}
