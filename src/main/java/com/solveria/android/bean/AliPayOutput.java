/*
 * Adds nothing to AliMultiPayOutput; it only gives this response its own type.
 */
package com.solveria.android.bean;

public class AliPayOutput extends AliMultiPayOutput {
}
