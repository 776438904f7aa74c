/* Stand-in for the ShowCaseView (GuideView) library, which no registry here serves. */
package smartdevelop.ir.eram.showcaseviewlib.config;

/** What closes the guide: a tap anywhere. */
public enum DismissType { anywhere }
