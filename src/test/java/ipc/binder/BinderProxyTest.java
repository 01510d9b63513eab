/*
 * Tests BinderProxy against a BinderStub. A proxy built with the stub's interface token gets back
 * the reply the stub's handleTransact wrote. A proxy with a different token gets a
 * SecurityException.
 */
package ipc.binder;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {
    @Test
    public void transactionReachesTheStubOnlyWithItsInterfaceToken() throws Exception {
        // The stub answers each call with "code:argument", so code 7 with "hi" must come back as
        // "7:hi".
        BinderStub stub = new BinderStub("test.Echo") {
            @Override
            public boolean handleTransact(int code, Parcel data, Parcel reply, int flags) {
                // The reply starts with the no-exception header. Because the test reads the string
                // straight away, the parcel returned by transact must already be positioned past
                // that header.
                reply.writeNoException();
                reply.writeString(code + ":" + data.readString());
                return true;
            }
        };
        BinderProxy proxy = new BinderProxy(stub, "test.Echo");
        // The request parcel comes from the proxy, and the test writes only its own argument into
        // it.
        Parcel data = proxy.obtainRequest();
        data.writeString("hi");
        Parcel reply = proxy.transact(7, data);
        assertEquals("7:hi", reply.readString());
        // Returns the reply parcel to Parcel's pool once it has been read.
        reply.recycle();

        // Same stub, different token.
        BinderProxy wrong = new BinderProxy(stub, "test.Other");
        Parcel request = wrong.obtainRequest();
        // Only the exception type is checked; no reply is read.
        assertThrows(SecurityException.class, () -> wrong.transact(7, request));
    }
}
