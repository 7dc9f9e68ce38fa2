// Stand-in for a non-public Material date-picker internal, reached by no job of the app; compile-only.
package com.google.android.material.datepicker;

public class n_2 {
    public void n() {
    }
}
