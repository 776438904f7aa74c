package com.drareren.crickslab.Models;

/** Body of the device token update. */
public class NewRefreshToken {
}
