/*
 * Manages one overlay window through WindowManager. The constructor builds full-screen, centred
 * layout parameters, and the caller then supplies a View with setView and adds, removes or checks
 * it. windowType chooses the window type and flags only when initLayoutParams runs; the
 * constructor calls it once, so a later change to windowType takes effect only if initLayoutParams
 * is called again.
 */
package app.services;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renlavia.app.cleaner.MyApp;

public class FloatingWindow {

    public WindowManager.LayoutParams layoutParams;
    public View view;
    /**
     * 5002 selects the accessibility overlay type. 5001 and 5002 add extra flags. Any other value
     * uses the application overlay type with the base flags.
     */
    public int windowType = 5000;
    public final WindowManager windowManager = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);

    public FloatingWindow() {
        initLayoutParams();
    }


    public final void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.x = 0;
        layoutParams.y = 0;
        if (windowType == 5002){
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        }else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        if (windowType == 5001 || windowType == 5002){
            // Besides the base flags, these let touches outside the window reach windows behind it
            // and keep key focus away from the window.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }else {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean addView() {
        // Returns false without touching WindowManager when no view has been set.
        if (windowManager == null || layoutParams == null || view == null) {
            return false;
        }
        // Adding a view that is already attached makes WindowManager throw, so callers can check
        // isViewAttached first.
        windowManager.addView(view, layoutParams);
        return true;
    }

    public void removeView() {
        if (windowManager != null && view != null) {
            // Removal is synchronous. The view reference is kept, so addView can attach the same
            // view again.
            windowManager.removeViewImmediate(view);
        }
    }

    public boolean isViewAttached() {
        // Attachment is judged by whether the view currently has a parent.
        return windowManager != null && view != null && view.getParent()!=null;
    }
}
