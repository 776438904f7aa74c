/*
 * Holds three int counters, each zero by default, with no accessors.
 */
package com.drareren.crickslab.Admin.Models;

public class VideoRanking {

    int likeCount;
    int shareCount;
    int viewedCount;
}
