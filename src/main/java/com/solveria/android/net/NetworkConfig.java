/*
 * Declares an empty public class with no fields or methods.
 */
package com.solveria.android.net;

public class NetworkConfig {
}
