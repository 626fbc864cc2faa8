package com.torroza.Core;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's fragments, the fragment counterpart of CoreActivity.
 */
public class CoreFragment extends Fragment {
}
