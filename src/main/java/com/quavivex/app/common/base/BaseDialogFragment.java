/*
 * Abstract base for dialog fragments, adding no members to androidx DialogFragment.
 */
package com.quavivex.app.common.base;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
}
