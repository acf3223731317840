/*
 * Reuses WeightHintWatcher's behaviour unchanged; the only difference is which hint view is passed
 * in.
 */
package com.solveria.android.fragment;

import android.widget.TextView;

/**
 * Shows the value hint under its field only while the field is empty, as WeightHintWatcher does for the weight.
 */
class ValueHintWatcher extends WeightHintWatcher {

    ValueHintWatcher(PostSecondInternationalFragment owner, TextView hint) {
        super(owner, hint);
    }
}
