/*
 * A Fragment subclass with no members, so it behaves exactly like Fragment.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.support.v4.app.Fragment;

public class PdfFragment2 extends Fragment {
}
