/*
 * Opens the fragment's receipt-type chooser dialog when the empty-list image is tapped.
 */
package com.telratec.topmotor.ui;

import android.view.View;

final class EmptyImageClickListener implements View.OnClickListener {

    final ReceiptsFragment fragment;

    EmptyImageClickListener(ReceiptsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showTypeDialog();
    }
}
