/*
 * Converts stored reaction keys to Reaction objects from ReactionTypes, and reaction display names
 * to those keys.
 */
package com.drareren.crickslab.HomeScreens.SocialFeed;

import app.feed.ReactionTypes;
import com.amrdeveloper.reactbutton.Reaction;

public final class ReactionMapper {

    /**
     * Matches the key ignoring case, so "LOVE" gives reactionTypes[1]; null and unknown keys get
     * ReactionTypes.defaultReaction, since equalsIgnoreCase(null) is false.
     */
    static Reaction toReactionType(String reactionValue) {
        if("like".equalsIgnoreCase(reactionValue)){
            return ReactionTypes.reactionTypes[0];
        }
        if("love".equalsIgnoreCase(reactionValue)){
            return ReactionTypes.reactionTypes[1];
        }
        if("laughingFace".equalsIgnoreCase(reactionValue)){
            return ReactionTypes.reactionTypes[2];
        }
        if("smilyFace".equalsIgnoreCase(reactionValue)){
            return ReactionTypes.reactionTypes[3];
        }
        if("surprised".equalsIgnoreCase(reactionValue)){
            return ReactionTypes.reactionTypes[4];
        }
        if("crying".equalsIgnoreCase(reactionValue)){
            return ReactionTypes.reactionTypes[5];
        }
        if("sad".equalsIgnoreCase(reactionValue)){
            return ReactionTypes.reactionTypes[6];
        }
        if("angry".equalsIgnoreCase(reactionValue)){
            return ReactionTypes.reactionTypes[7];
        }
        return ReactionTypes.defaultReaction;
    }

    /**
     * Case-sensitive, unlike toReactionType: "Wow" gives "surprised" but "wow" gives the empty
     * string, as does null. Passing the result to toReactionType maps "Wow" to "surprised" and
     * then to reactionTypes[4]; the empty string maps to the default reaction.
     */
    static String toReactionKey(String reaction) {
        if("Like".equals(reaction)){
            return "like";
        }
        if("Love".equals(reaction)){
            return "love";
        }
        if("Laughing".equals(reaction)){
            return "laughingFace";
        }
        if("Smile".equals(reaction)){
            return "smilyFace";
        }
        if("Wow".equals(reaction)){
            return "surprised";
        }
        if("Crying".equals(reaction)){
            return "crying";
        }
        if("Sad".equals(reaction)){
            return "sad";
        }
        if("Angry".equals(reaction)){
            return "angry";
        }
        return "";
    }
}
