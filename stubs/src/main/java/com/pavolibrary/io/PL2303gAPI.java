/* Stand-in for the display vendor's com.pavolibrary.io.PL2303gAPI (PL2303G USB-serial chip; not served by any
 * registry): same reading as UsbSerialAPI; called members only. */
package com.pavolibrary.io;

import java.io.InputStream;

public class PL2303gAPI extends UsbSerialAPI {
    public PL2303gAPI(InputStream in) {
        super(in);
    }
}
