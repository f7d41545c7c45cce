package app.cleaner.callback;

import android.view.View;

/** The click listener the bindings set on their views: it tells the binding which view was clicked. */
public class CallbackListener implements View.OnClickListener {
    private final ClickCallback listener;
    private final int sourceId;

    public CallbackListener(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }
}
