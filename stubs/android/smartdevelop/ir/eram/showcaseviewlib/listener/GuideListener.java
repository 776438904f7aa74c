/* Stand-in for the ShowCaseView (GuideView) library, which no registry here serves. */
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);
}
