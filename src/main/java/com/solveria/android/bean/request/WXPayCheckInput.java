/*
 * Adds no fields, so a request built from it carries only what BaseInput holds.
 */
package com.solveria.android.bean.request;

public class WXPayCheckInput extends BaseInput {
}
