package cn.welleno.sdk.common;

/**
 * Activation of the game with the server.
 */
final class ActivationRequest extends SignedRequest {
    ActivationRequest(String appId, String channelId, String usesSdk) {
        super(appId, channelId, usesSdk);
    }
}
