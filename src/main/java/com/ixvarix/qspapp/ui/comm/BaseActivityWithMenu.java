/*
 * Gives activities a drop-down navigation menu in a popup window that is built on demand by
 * showMenu and anchored under a given view. Each of the four menu entries shares one click
 * listener, which asks HiApplication to switch to a home tab by index and then closes the popup.
 * The popup is held in one field that showMenu, the click listener and the key and touch listeners
 * all check and dismiss, so a second call to showMenu while it is open closes it instead of
 * opening another.
 */
package com.ixvarix.qspapp.ui.comm;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;

public class BaseActivityWithMenu extends BaseActivity {

    private PopupWindow mainMenuWin;

    /**
     * Maps each menu entry to a tab index passed to goHome: home 0, category 1, shopping cart 2,
     * profile 3; ids not listed fall through and only dismiss the popup.
     */
    private View.OnClickListener onNavMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvMenuHome:
                    // go home page
                    ((HiApplication) getApplication()).goHome(0);
                    break;
                case R.id.tvMenuCategory:
                    // go category page
                    ((HiApplication) getApplication()).goHome(1);
                    break;
                case R.id.tvMenuShoppingCert:
                    // go shopping cart page
                    ((HiApplication) getApplication()).goHome(2);
                    break;
                case R.id.tvMenuProfile:
                    // go profile page
                    ((HiApplication) getApplication()).goHome(3);
                    break;
            }

            // The field is not cleared here, but the next showMenu sees isShowing() false and
            // builds a fresh popup.
            if (null != mainMenuWin && mainMenuWin.isShowing())
                mainMenuWin.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * No-op overrides of BaseActivity hooks, left for subclasses to fill in.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /**
     * The suppression covers the deprecated setBackgroundDrawable call below.
     */
    @SuppressWarnings("deprecation")
    protected void showMenu(View v) {
        // Acts as a toggle: a visible menu is closed and nothing new is built.
        if (null != mainMenuWin && mainMenuWin.isShowing())
            mainMenuWin.dismiss();
        else {
            // init view
            View menuView = getLayoutInflater().inflate(R.layout.ly_nav_menu, null);
            menuView.findViewById(R.id.tvMenuHome).setOnClickListener(onNavMenuClickListener);
            menuView.findViewById(R.id.tvMenuCategory).setOnClickListener(onNavMenuClickListener);
            menuView.findViewById(R.id.tvMenuShoppingCert).setOnClickListener(onNavMenuClickListener);
            menuView.findViewById(R.id.tvMenuProfile).setOnClickListener(onNavMenuClickListener);
            mainMenuWin = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            mainMenuWin.setOutsideTouchable(true);
            mainMenuWin.setAnimationStyle(R.style.AnimationFade);
            mainMenuWin.setFocusable(true);
            mainMenuWin.setBackgroundDrawable(null);

            // The menu view must be focusable in touch mode to receive the back key through the
            // key listener below.
            menuView.setFocusableInTouchMode(true);
            menuView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back consumes the event whether or not the popup was showing, so it never
                    // reaches the activity while the menu view has focus.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (null != mainMenuWin && mainMenuWin.isShowing())
                            mainMenuWin.dismiss();

                        return true;
                    }
                    return false;
                }
            });

            // Any touch on the menu view itself closes the popup and drops the reference;
            // returning false leaves the event unconsumed.
            menuView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (null != mainMenuWin && mainMenuWin.isShowing()) {
                        mainMenuWin.dismiss();
                        mainMenuWin = null;
                    }
                    return false;
                }
            });
            // Shows the menu 85 px left of and 2 px below the anchor's bottom-left corner.
            mainMenuWin.showAsDropDown(v, -85, 2);
            // Once shown, the content has been measured, so the popup is resized to that height
            // and update() applies it.
            mainMenuWin.setHeight(mainMenuWin.getContentView().getMeasuredHeight());
            mainMenuWin.update();
        }
    }

}
