/* Stand-in for the ReadMoreOption text helper (not served here): cuts a long text to a set length and adds a
   "more" link that shows the whole text, which then ends in a "less" link. Only what the app calls. */
package readmore;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class ReadMoreOption {
    private final int textLength;
    private final String moreLabel;
    private final String lessLabel;
    private final int moreLabelColor;
    private final int lessLabelColor;
    private final boolean labelUnderLine;

    private ReadMoreOption(Builder builder) {
        textLength = builder.textLength;
        moreLabel = builder.moreLabel;
        lessLabel = builder.lessLabel;
        moreLabelColor = builder.moreLabelColor;
        lessLabelColor = builder.lessLabelColor;
        labelUnderLine = builder.labelUnderLine;
    }

    /** Shows text in the view, cut to the set length with a "more" link when it is longer. */
    public void addReadMoreTo(TextView textView, CharSequence text) {
        if (text == null || text.length() <= textLength) {
            textView.setText(text);
            return;
        }
        showShort(textView, text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showShort(TextView textView, CharSequence text) {
        SpannableStringBuilder shown = new SpannableStringBuilder(text.subSequence(0, textLength)).append("... ");
        appendLink(shown, moreLabel, moreLabelColor, () -> showFull(textView, text));
        textView.setText(shown);
    }

    private void showFull(TextView textView, CharSequence text) {
        SpannableStringBuilder shown = new SpannableStringBuilder(text).append(" ");
        appendLink(shown, lessLabel, lessLabelColor, () -> showShort(textView, text));
        textView.setText(shown);
    }

    private void appendLink(SpannableStringBuilder shown, String label, int color, Runnable onClick) {
        int start = shown.length();
        shown.append(label);
        shown.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(labelUnderLine);
            }
        }, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static class Builder {
        private int textLength = 100;
        private String moreLabel = "read more";
        private String lessLabel = "read less";
        private int moreLabelColor;
        private int lessLabelColor;
        private boolean labelUnderLine;

        public Builder(Context context) {
        }

        public Builder textLength(int length) {
            textLength = length;
            return this;
        }

        public Builder moreLabel(String label) {
            moreLabel = label;
            return this;
        }

        public Builder lessLabel(String label) {
            lessLabel = label;
            return this;
        }

        public Builder moreLabelColor(int color) {
            moreLabelColor = color;
            return this;
        }

        public Builder lessLabelColor(int color) {
            lessLabelColor = color;
            return this;
        }

        public Builder labelUnderLine(boolean underline) {
            labelUnderLine = underline;
            return this;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}
