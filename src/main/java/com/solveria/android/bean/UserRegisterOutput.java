/*
 * Gives registration results their own type with exactly the fields of UserLoginOutput.
 */
package com.solveria.android.bean;

public class UserRegisterOutput extends UserLoginOutput {

}
