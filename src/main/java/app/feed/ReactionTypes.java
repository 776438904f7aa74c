package app.feed;

import com.drareren.crickslab.R;

import app.reactions.ReactionType;

public final class ReactionTypes {
    /**
     * Shown before any reaction is picked. Unlike the list below, it passes an extra "Default"
     * argument and uses its own drawable.
     */
    public static ReactionType defaultReaction = new ReactionType("Like","Default","#616770", R.drawable.svg_like);
    /**
     * Several entries share one color, so only the name and the drawable tell them apart.
     */
    public static ReactionType[] reactionTypes = {
            new ReactionType("Like","#0366d6", R.drawable.like),
            new ReactionType("Love","#f0716b",R.drawable.love),
            new ReactionType("Laughing","#f0ba15",R.drawable.laughing_face),
            new ReactionType("Smile","#f0ba15",R.drawable.smily_face),
            new ReactionType("Wow","#f0ba15",R.drawable.surprised),
            new ReactionType("Crying","#f0ba15",R.drawable.crying),
            new ReactionType("Sad","#fde99c", R.drawable.sad),
            new ReactionType("Angry","#f15268",R.drawable.angry)
    };
}
