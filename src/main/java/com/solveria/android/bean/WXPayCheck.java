/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.solveria.android.bean;

public class WXPayCheck {

}
