/*
 * Outcome of a logout request, as LogoutTaskCallback reports it.
 */
package cn.welleno.sdk.common.task;

public interface LogoutListener {
    void onSuccess();

    void onFailure();
}
