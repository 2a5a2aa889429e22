/*
 * STAND-IN for the Baidu game SDK (a sign-in and billing service that cannot be had here):
 * only what the project calls.
 */
package com.baidu.gamesdk;

/** Every answer of the SDK: a result code, its description and the call's data. */
public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
