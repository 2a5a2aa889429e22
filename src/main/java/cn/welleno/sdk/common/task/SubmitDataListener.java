/*
 * Outcome of role data sent by SubmitDataTask; success carries the game center.
 */
package cn.welleno.sdk.common.task;

import cn.welleno.sdk.gosdk.model.GameInfo;

public interface SubmitDataListener {
    void onSuccess(GameInfo gameInfo);

    void onFailure();
}
