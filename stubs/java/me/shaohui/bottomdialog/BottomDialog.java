// Stand-in for BottomDialog (me.shaohui.bottomdialog): a DialogFragment. Our code only declares
// fields of this type and calls dismiss() on them (inherited); nothing creates one.
package me.shaohui.bottomdialog;

import androidx.fragment.app.DialogFragment;

public class BottomDialog extends DialogFragment {
}
