/*
 * STAND-IN for the Wandoujia games SDK (a sign-in and billing service that can't be had here):
 * only what cn.welleno.sdk.wandoujia calls.
 */
package com.wandoujia.mariosdk.plugin.api.model.model;

/** The outcome of a payment, handed to OnPayFinishedListener. */
public final class PayResult {
}
