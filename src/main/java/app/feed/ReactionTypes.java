/*
 * Reaction choices for the react button: a grey default like plus eight named reactions, each with
 * a hex color and a drawable.
 */
package app.feed;

import com.drareren.crickslab.R;

import com.amrdeveloper.reactbutton.Reaction;

public final class ReactionTypes {
    /**
     * Unlike the array entries, it takes an extra "Default" argument and uses a grey color with
     * its own icon.
     */
    public static Reaction defaultReaction = new Reaction("Like","Default","#616770", R.drawable.svg_like);
    public static Reaction[] reactionTypes = {
            new Reaction("Like","#0366d6", R.drawable.like),
            new Reaction("Love","#f0716b",R.drawable.love),
            new Reaction("Laughing","#f0ba15",R.drawable.laughing_face),
            new Reaction("Smile","#f0ba15",R.drawable.smily_face),
            new Reaction("Wow","#f0ba15",R.drawable.surprised),
            new Reaction("Crying","#f0ba15",R.drawable.crying),
            new Reaction("Sad","#fde99c", R.drawable.sad),
            new Reaction("Angry","#f15268",R.drawable.angry)
    };
}
