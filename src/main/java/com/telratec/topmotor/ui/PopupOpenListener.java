/*
 * Opens the fragment's receipt-type chooser dialog when the empty-list text is tapped.
 */
package com.telratec.topmotor.ui;

import android.view.View;

final class PopupOpenListener implements View.OnClickListener {

    final ReceiptsFragment fragment;

    PopupOpenListener(ReceiptsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showTypeDialog();
    }
}
