// STAND-IN for the Downjoy SDK (sign-in and billing service that can't be had here).
package com.downjoy;

/** Answer of a Downjoy dialog: 2000 done, 2001 failed, 2002 cancelled, with the dialog's data. */
public interface CallbackListener {
    void callback(int resultCode, Object data);
}
