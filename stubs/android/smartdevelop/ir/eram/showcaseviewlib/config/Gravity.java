/* Stand-in for the ShowCaseView (GuideView) library, which no registry here serves. */
package smartdevelop.ir.eram.showcaseviewlib.config;

/** Where the message box sits: beside the target, or centred. */
public enum Gravity { auto, center }
