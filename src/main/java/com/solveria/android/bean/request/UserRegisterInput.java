/*
 * Gives registration requests their own type with exactly UserLoginInput's fields.
 */
package com.solveria.android.bean.request;

public class UserRegisterInput extends UserLoginInput {

}
