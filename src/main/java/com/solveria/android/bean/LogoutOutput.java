/*
 * Adds nothing to BaseOutput, so the logout response gets its own type with no new fields.
 */
package com.solveria.android.bean;

public class LogoutOutput extends BaseOutput {

}
