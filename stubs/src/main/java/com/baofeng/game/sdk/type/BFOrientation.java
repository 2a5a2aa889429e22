/*
 * STAND-IN for the Baofeng game SDK (a sign-in and billing service that cannot be had here):
 * only what the project calls.
 */
package com.baofeng.game.sdk.type;

public enum BFOrientation { HORIZONTAL, VERTICAL }
