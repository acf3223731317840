/*
 * Adds no fields; callers only need BaseOutput's status and message.
 */
package com.solveria.android.bean;

public class ChangePwdOutput extends BaseOutput {

}
