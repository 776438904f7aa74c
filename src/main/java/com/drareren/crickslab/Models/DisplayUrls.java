package com.drareren.crickslab.Models;

/**
 * The display-size copies of a player's extracted images, under the same keys as the images
 * themselves (left, right, bowling, default, batting).
 */
public class DisplayUrls extends ExtractImagesModel {
}
