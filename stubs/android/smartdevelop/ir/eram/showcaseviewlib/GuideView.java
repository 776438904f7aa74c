/* Stand-in for the ShowCaseView (GuideView) library, which no registry here serves: a plain overlay
 * with the title and text below the target view (above it when there is no room below); a tap closes it
 * and calls the guide listener. */
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {
    private final View target;
    private final GuideListener listener;
    private final View box;

    private GuideView(Builder b) {
        super(b.context);
        target = b.target;
        listener = b.listener;
        // The overlay is a flat dim colour with no cut-out or highlight around the target, unlike
        // the real GuideView, which marks the target it points at.
        setBackgroundColor(0xB3000000);
        setClickable(true);
        LinearLayout box = new LinearLayout(b.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(24, 24, 24, 24);
        TextView title = new TextView(b.context);
        title.setText(b.title);
        title.setTextSize(b.titleSize);
        title.setTextColor(Color.BLACK);
        if (b.titleTypeface != null) title.setTypeface(b.titleTypeface);
        TextView content = new TextView(b.context);
        content.setText(b.content);
        content.setTextSize(b.contentSize);
        content.setTextColor(Color.DKGRAY);
        box.addView(title);
        box.addView(content);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (b.gravity == Gravity.center || target == null) lp.gravity = android.view.Gravity.CENTER;
        this.box = lp.gravity == android.view.Gravity.CENTER ? null : box; // the box that follows the target
        addView(box, lp);
        setOnClickListener(v -> dismiss());
    }

    /** The text goes below the target where it fits there, else above it (where the target is now). */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (box == null) return;
        int[] at = new int[2], me = new int[2];
        target.getLocationInWindow(at);
        getLocationInWindow(me);
        int above = at[1] - me[1], below = above + target.getHeight(), h = box.getMeasuredHeight();
        int y = below + h <= getHeight() ? below : Math.max(0, above - h);
        box.layout(0, y, box.getMeasuredWidth(), y + h);
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (listener != null) listener.onDismiss(target);
    }

    /** Shows the guide over the activity that holds the target, or over the given dialog. */
    public void show(Dialog dialog) {
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null && getContext() instanceof Activity) window = ((Activity) getContext()).getWindow();
        if (window == null) return;
        ((ViewGroup) window.getDecorView()).addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showOver(Dialog dialog) {
        show(dialog);
    }

    public static class Builder {
        private final Context context;
        private View target;
        private String title, content;
        private Gravity gravity = Gravity.auto;
        private int titleSize = 16, contentSize = 14;
        private Typeface titleTypeface;
        private GuideListener listener;

        public Builder(Context context) { this.context = context; }

        public Builder setTargetView(View view) { target = view; return this; }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setContentText(String text) { content = text; return this; }

        public Builder setGravity(Gravity gravity) { this.gravity = gravity; return this; }

        /**
         * The dismiss type is ignored, so any tap on the overlay closes it, while the real library
         * closes the guide according to the type given.
         */
        public Builder setDismissType(DismissType type) { return this; }

        public Builder setTitleTextSize(int size) { titleSize = size; return this; }

        public Builder setContentTextSize(int size) { contentSize = size; return this; }

        public Builder setTitleTypeFace(Typeface typeface) { titleTypeface = typeface; return this; }

        public Builder setGuideListener(GuideListener listener) { this.listener = listener; return this; }

        public GuideView build() { return new GuideView(this); }
    }
}
