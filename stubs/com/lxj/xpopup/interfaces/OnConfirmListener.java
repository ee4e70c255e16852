// Stand-in for XPopup (com.lxj.xpopup), which is not served here.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
