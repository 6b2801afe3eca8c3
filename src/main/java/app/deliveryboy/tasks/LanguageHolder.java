/*
 * Keeps one LanguageBottomSheetFragment reference in a public field so other objects can reach it.
 */
package app.deliveryboy.tasks;

import app.delivery.ui.LanguageBottomSheetFragment;

public class LanguageHolder {

    public LanguageBottomSheetFragment fragment;

    public LanguageHolder(LanguageBottomSheetFragment fragment) {
        this.fragment = fragment;
    }
}
