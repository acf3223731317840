/*
 * Empty package-private class with no fields or methods.
 */
package com.solveria.android.MyView;

class Placeholder {
}
